/*
 * Reads assets through the app's content provider via the ContentResolver, as another app would.
 * It covers an existing photo's openable columns and type, its bytes compared with the asset
 * itself, and a missing photo's query and failed open.
 */
package com.mivorio.dev855688.app977562;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.FileNotFoundException;
import java.io.InputStream;

@RunWith(RobolectricTestRunner.class)
public class FileAssetProviderTest {
    /**
     * An asset path; the provider URI is the authority followed by this path.
     */
    private static final String PHOTO = "Gallery203265/gallery_977562_855688_203265/photo_2.jpg";

    private static Uri uri(String path) {
        return Uri.parse("content://com.mivorio.dev855688.app977562.provider.FileAssetProvider/" + path);
    }

    @Test
    public void anotherAppReadsTheSharedPhotosNameSizeTypeAndBytes() throws Exception {
        ContentResolver resolver = TestApp.app().getContentResolver();
        byte[] photo;
        try (InputStream asset = TestApp.app().getAssets().open(PHOTO)) {
            // Read directly from the asset manager to serve as the expected bytes.
            photo = TestApp.readAll(asset);
        }
        try (Cursor cursor = resolver.query(uri(PHOTO), null, null, null, null)) {
            cursor.moveToFirst();
            assertEquals("photo_2.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(photo.length, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
            // The type column is looked up by its literal name, since OpenableColumns has no
            // constant for it.
            assertEquals("image/jpeg", cursor.getString(cursor.getColumnIndex("mime_type")));
        }
        assertEquals("image/jpeg", resolver.getType(uri(PHOTO)));
        try (InputStream in = resolver.openInputStream(uri(PHOTO))) {
            assertArrayEquals(photo, TestApp.readAll(in));
        }
    }

    @Test
    public void aMissingPhotoHasNoSizeAndFailsToOpenWithTheAppsMessage() throws Exception {
        ContentResolver resolver = TestApp.app().getContentResolver();
        Uri missing = uri("Gallery203265/none.jpg");
        try (Cursor cursor = resolver.query(missing, null, null, null, null)) {
            cursor.moveToFirst();
            assertEquals("none.jpg", cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            // A missing file's cursor still has a display name, taken from the last path segment,
            // but no SIZE column at all.
            assertEquals(-1, cursor.getColumnIndex(OpenableColumns.SIZE));
        }
        try (AssetFileDescriptor descriptor = resolver.openAssetFileDescriptor(missing, "r")) {
            // Reaching this line means the open succeeded, which fails the test.
            fail();
        } catch (FileNotFoundException e) {
            // The message must be the app's unable_to_open_file string formatted with the
            // requested URI.
            assertEquals(TestApp.app().getString(R.string.unable_to_open_file, missing), e.getMessage());
        }
    }
}
