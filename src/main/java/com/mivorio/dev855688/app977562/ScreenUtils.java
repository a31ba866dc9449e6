/*
 * Reads display facts from resources: the shorter screen side in pixels, and whether the
 * orientation is landscape.
 */
package com.mivorio.dev855688.app977562;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public final class ScreenUtils {
    private ScreenUtils() {
    }

    /** The display's width in portrait: the smaller side of its metrics. */
    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // A 1080 by 1920 display gives 1080 in either orientation.
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    /** Columns adapt to the view's width in landscape. */
    public static boolean useAdaptiveColumns(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
