/*
 * Runs the launcher screen under Robolectric with native graphics. Once the last thumbnail has a
 * drawable, it counts the attached rows whose thumbnails have drawables. It then draws the decor
 * view into a bitmap, saves it as a PNG, and prints the title, the count and the file path.
 */
package com.mivorio.dev855688.app977562;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's start under Robolectric, its stand-in host (README: start command; not part of the
 * test run): starts the manifest's launcher activity, waits for its thumbnails, prints the
 * screen's title and how many thumbnails show, and saves a picture of the window.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Activity activity = TestApp.launch().get();
        RecyclerView recycler = activity.findViewById(R.id.recycler);
        int count = recycler.getAdapter().getItemCount();
        // Waits until the thumbnail at the last adapter position has a drawable.
        TestApp.await(() -> TestApp.thumbnail(recycler, count - 1).getDrawable() != null);
        int shown = 0;
        // Only attached children are counted, so when more photos exist than fit on screen, the
        // number shown can be less than count.
        for (int i = 0; i < recycler.getChildCount(); i++) {
            if (((android.widget.ImageView) recycler.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() != null) {
                shown++;
            }
        }
        View window = activity.getWindow().getDecorView();
        // Sized to the laid-out decor view; a zero width or height would make createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        // The path is relative to the working directory, so the target folder must already exist.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + activity.getTitle());
        System.out.println("Thumbnails shown: " + shown + " of " + count);
        System.out.println("Picture: target/start.png");
    }
}
