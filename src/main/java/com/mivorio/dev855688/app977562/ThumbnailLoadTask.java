/*
 * Runs as an AsyncTask. doInBackground opens the asset through the loader's application context,
 * decodes it and puts it in the loader's cache; onPostExecute then sets it on the view. A failed
 * decode or an IOException yields null, and then nothing is cached or shown.
 */
package com.mivorio.dev855688.app977562;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

/**
 * Decodes an asset off the main thread into the ImageLoader's cache, then sets it on its view if
 * the view's tag still names that asset (views are reused).
 */
public class ThumbnailLoadTask extends AsyncTask<Void, Void, BitmapDrawable> {
    /**
     * Weak, so a pending task does not keep the view of a destroyed screen alive.
     */
    private final WeakReference<ImageView> imageViewRef;
    private final String assetPath;
    private final ImageLoader imageLoader;

    public ThumbnailLoadTask(ImageView imageView, String assetPath) {
        this.imageViewRef = new WeakReference<>(imageView);
        this.assetPath = assetPath;
        this.imageLoader = ImageLoader.getInstance(imageView.getContext());
    }

    @Override
    protected BitmapDrawable doInBackground(Void... params) {
        try (InputStream in = this.imageLoader.context.getAssets().open(this.assetPath)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                return null;
            }
            BitmapDrawable drawable = new BitmapDrawable(this.imageLoader.context.getResources(), bitmap);
            // Stored from the background thread; LruCache's methods are synchronized.
            this.imageLoader.put(this.assetPath, drawable);
            return drawable;
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(BitmapDrawable drawable) {
        ImageView imageView = this.imageViewRef.get();
        // Skipped when the view has been collected, or has been rebound to another asset so that
        // its tag differs or is null.
        if (drawable != null && imageView != null && this.assetPath.equals(imageView.getTag())) {
            imageView.setImageDrawable(drawable);
        }
    }
}
