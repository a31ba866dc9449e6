/*
 * Static helpers used by the base activity: the theme it sets before super.onCreate, and the
 * up-button handling that its options callback tries first.
 */
package com.mivorio.dev855688.app977562;

import android.app.Activity;
import android.content.Context;
import android.view.MenuItem;

public final class AppConfig {
    private AppConfig() {
    }

    /** The application's theme as the manifest gives it. */
    public static int getThemeId(Context context) {
        return context.getApplicationInfo().theme;
    }

    /** The up button finishes the activity; any other item is left to the caller. */
    public static boolean handleOptionsItem(Activity activity, MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            activity.finish();
            // Returning true keeps the base activity from passing the item on to the framework.
            return true;
        }
        return false;
    }
}
