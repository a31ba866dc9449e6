package android.app.wallpaper;

/**
 * Empty stand-in for an SDK 36 class that Robolectric 4.18.1's WallpaperManager shadow names; on
 * SDK 35 WallpaperManager does not load without it.
 */
public final class WallpaperDescription {
}
