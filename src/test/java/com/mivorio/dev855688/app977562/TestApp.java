/*
 * Helpers shared by the Robolectric tests. They start activities from the manifest and from
 * captured intents, poll the main looper for off-thread work, and operate long-press context menus
 * through the AlertDialog they open. They also check share and set-as chooser intents against the
 * bundled assets and the public pictures folder. For the set-as flow, indexInMediaStore must run
 * before the viewer copies the photo, and assertSetsAs then reads both the copied file and the
 * recorded broadcasts.
 */
package com.mivorio.dev855688.app977562;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Starts the app's screens as Android does, and waits for what loads off the main thread. */
final class TestApp {
    private TestApp() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the manifest's launcher activity. */
    @SuppressWarnings("unchecked")
    static ActivityController<Activity> launch() throws ClassNotFoundException {
        // The package manager resolves the launcher entry from the manifest. setup() then drives
        // the activity through create, start and resume.
        Intent intent = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Class<Activity> type = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Starts the activity that the given intent, as an activity started it, names. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> ActivityController<T> start(Intent intent) throws ClassNotFoundException {
        // Needs an explicit intent: a null component fails at getClassName. A class that is not an
        // activity fails at the cast or the build.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        // Runs at most 500 rounds of idling plus a 10 ms sleep, so at least five seconds before
        // giving up. A timeout returns silently, leaving the verdict to the caller's next
        // assertion.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One last idle runs anything the completed load posted in the meantime.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ImageView thumbnail(RecyclerView recycler, int position) {
        // Null is returned through findViewHolderForAdapterPosition when the row is not laid out.
        return recycler.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.thumbnail);
    }

    /** Long-presses the view and gives the titles of the context menu that opens. */
    static List<String> contextMenu(View view) {
        view.performLongClick();
        // The context menu opens as a dialog only after the main looper runs, and the cast fails
        // if the latest dialog is not an AlertDialog.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            titles.add(list.getItemAtPosition(i).toString());
        }
        return titles;
    }

    /** Long-presses the view and picks the context menu item of that title. */
    static void pickFromContextMenu(View view, int title) {
        // indexOf gives -1 for an absent title, which the assertion turns into a test failure
        // rather than a click at -1.
        int index = contextMenu(view).indexOf(app().getString(title));
        assertTrue(index >= 0);
        // This is the same dialog that contextMenu just opened.
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        shadowOf(list).performItemClick(index);
        // Idling runs whatever the menu pick queued, such as starting the share chooser.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String photoFile(int index) {
        // File names share indices with the title and caption arrays.
        return app().getResources().getStringArray(R.array.Gallery203265_photo_files)[index];
    }

    /** The chooser shares that photo's asset through the app's provider. */
    static void assertSharesPhoto(Intent chooser, int index) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        // The asset path here must match the one assertSetsAs opens, and the photo index picks the
        // file name.
        assertEquals(Uri.parse("content://com.mivorio.dev855688.app977562.provider.FileAssetProvider/"
                + "Gallery203265/gallery_977562_855688_203265/" + photoFile(index)),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    static File wallpaperFile(String copy) {
        return new File(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Free Fire Wallpapers"), copy);
    }

    /**
     * Gives the wallpaper folder's file a MediaStore row, as the media scanner does. Robolectric's
     * media provider refuses an insert that sets _data, as the app's does: it is set by update.
     */
    static void indexInMediaStore(String copy) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, copy);
        Uri row = app().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // Clearing the values makes the update write only the data path.
        values.clear();
        values.put(MediaStore.Images.Media.DATA, wallpaperFile(copy).getAbsolutePath());
        app().getContentResolver().update(row, values, null, null);
    }

    /** The chooser offers a MediaStore row of the photo copied to that file of the wallpaper folder. */
    static void assertSetsAs(Intent chooser, int index, String copy) throws Exception {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The "media" authority means the chooser hands over a MediaStore row rather than a file
        // or provider URI.
        assertEquals("media", attach.getData().getAuthority());
        File file = wallpaperFile(copy);
        try (InputStream asset = app().getAssets().open("Gallery203265/gallery_977562_855688_203265/" + photoFile(index))) {
            // The copy must equal the bundled asset byte for byte.
            assertArrayEquals(readAll(asset), Files.readAllBytes(file.toPath()));
        }
        boolean scanned = false;
        // Every recorded broadcast is checked and the matches are ORed together, so the order and
        // any unrelated broadcasts do not matter.
        for (Intent broadcast : shadowOf(app()).getBroadcastIntents()) {
            scanned |= Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(broadcast.getAction())
                    && file.getPath().equals(broadcast.getData().getPath());
        }
        assertTrue(scanned);
    }

    static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // read returns -1 at the end, and only the n bytes actually read are written. A 10000-byte
        // asset reads as 4096, 4096, then 1808 bytes.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
