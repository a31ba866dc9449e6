/*
 * Keeps one decoded-photo cache for the whole app. loadBitmap answers from the cache, or starts
 * the given ThumbnailLoadTask, which decodes the asset and stores the result back through put.
 */
package com.mivorio.dev855688.app977562;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.LruCache;

/**
 * One loader for the app: keeps decoded photos in a memory cache keyed by asset path.
 */
public final class ImageLoader {
    private static ImageLoader instance;

    final Context context;
    /**
     * The capacity is an eighth of the heap limit, and sizeOf counts bitmap bytes. With a 256 MB
     * limit, about 32 MB of pixels are kept before the least recently used entries are evicted.
     */
    private final LruCache<String, BitmapDrawable> cache = new LruCache<String, BitmapDrawable>(
            (int) (Runtime.getRuntime().maxMemory() / 8)) {
        @Override
        protected int sizeOf(String key, BitmapDrawable value) {
            return value.getBitmap().getByteCount();
        }
    };

    private ImageLoader(Context context) {
        // Keeping only the application context stops the singleton from holding an activity alive.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so that two first callers cannot create two instances; the context passed on
     * later calls is ignored.
     */
    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader(context);
        }
        return instance;
    }

    /** Returns the cached photo, or runs the task, which decodes and sets it later, and returns null. */
    public BitmapDrawable loadBitmap(String assetPath, ThumbnailLoadTask task) {
        BitmapDrawable cached = this.cache.get(assetPath);
        if (cached != null) {
            return cached;
        }
        task.execute();
        return null;
    }

    void put(String assetPath, BitmapDrawable drawable) {
        this.cache.put(assetPath, drawable);
    }
}
