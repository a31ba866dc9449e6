/*
 * Checks, through the application's package manager, whether some activity takes an image set-as
 * request or the system set-wallpaper action, and starts the latter.
 */
package com.mivorio.dev855688.app977562;

import android.app.Activity;
import android.content.Intent;

public final class WallpaperHelper {
    private WallpaperHelper() {
    }

    /** Whether an app takes a "set as" request for an image. */
    public static boolean supportsChooser() {
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.setType("image/*");
        return resolves(intent);
    }

    /** Whether the platform's own set-wallpaper screen is there. */
    public static boolean isFallbackAvailable() {
        return resolves(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    public static void launchFallback(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }

    private static boolean resolves(Intent intent) {
        // Needs MivorioApplication.onCreate to have run, because getInstance returns null before
        // that.
        return intent.resolveActivity(MivorioApplication.getInstance().getPackageManager()) != null;
    }
}
