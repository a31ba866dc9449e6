/*
 * Sets the banner container's visibility from the activity's own ads flag. Both entry points come
 * down to the same check, and a null layout is left alone.
 */
package com.mivorio.dev855688.app977562;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Stand-in for an ad network, which this app lacks: it loads no ad, and shows the banner container
 * only when the activity's ads are on, else hides it.
 */
public final class AdBannerHelper {
    private AdBannerHelper() {
    }

    public static void loadBanner(MivorioActivity activity, LinearLayout layout) {
        if (layout != null) {
            layout.setVisibility(activity.isAdsEnabled() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The placement is ignored, so every placement gets the same visibility rule.
     */
    public static void showBanner(MivorioActivity activity, LinearLayout layout, AdConfig.Placement placement) {
        loadBanner(activity, layout);
    }

    /** Nothing to do without an ad network. */
    public static void onContentCreated() {
    }
}
