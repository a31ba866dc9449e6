/*
 * Answers whether the wallpaper may be set, using the system WallpaperManager reached through the
 * application instance, and builds a chooser that shares the app.
 */
package com.mivorio.dev855688.app977562;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;

public final class FeatureCheck {
    private FeatureCheck() {
    }

    /** True where this device or its policy lets no app set the wallpaper. */
    public static boolean isWallpaperDisabled() {
        // Needs MivorioApplication.onCreate to have run, because getInstance returns null until
        // then.
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(MivorioApplication.getInstance());
        return !wallpaperManager.isWallpaperSupported() || !wallpaperManager.isSetWallpaperAllowed();
    }

    /** A chooser sharing the app: its name and its store link. */
    public static Intent createShareIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The shared text is the app's label, a space, and then a store link built from the
        // package name.
        intent.putExtra(Intent.EXTRA_TEXT, context.getApplicationInfo().loadLabel(context.getPackageManager())
                + " market://details?id=" + context.getPackageName());
        return Intent.createChooser(intent, context.getString(R.string.share_using));
    }
}
