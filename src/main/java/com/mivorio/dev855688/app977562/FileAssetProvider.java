/*
 * Content provider that serves the app's bundled assets, mapping a URI path without its leading
 * slash to an asset name. query returns one row with display name, the asset length when it can be
 * read, a fixed image/jpeg type and the last path segment as data. The open methods return an
 * AssetFileDescriptor from AssetManager.openFd, while insert, update and delete change nothing.
 */
package com.mivorio.dev855688.app977562;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {
    /**
     * Set in onCreate, which the platform calls before the other provider callbacks.
     */
    private AssetManager assetManager;

    @Override
    public boolean onCreate() {
        this.assetManager = getContext().getAssets();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        long length = 0;
        // Drops the leading slash: a path of /photos/a.jpg becomes photos/a.jpg.
        String path = uri.getPath().substring(1);
        if (path != null) {
            try {
                // openFd fails for assets stored compressed or missing, and length then stays 0.
                AssetFileDescriptor descriptor = this.assetManager.openFd(path);
                if (descriptor != null) {
                    length = descriptor.getLength();
                    try {
                        // Opened only to read the length, so it is closed at once; a close failure
                        // is ignored.
                        descriptor.close();
                    } catch (IOException e) {
                    }
                }
            } catch (IOException e) {
                length = 0;
            }
        }
        // A length of 0 means unknown, so _size is omitted rather than reported as 0; a 2048-byte
        // asset yields a row with size 2048.
        MatrixCursor cursor = length == 0 ? new MatrixCursor(new String[]{"_display_name", "mime_type", "_data"}) : new MatrixCursor(new String[]{"_display_name", "_size", "mime_type", "_data"});
        if (length == 0) {
            cursor.addRow(new Object[]{uri.getLastPathSegment(), "image/jpeg", uri.getLastPathSegment()});
        } else {
            cursor.addRow(new Object[]{uri.getLastPathSegment(), length, "image/jpeg", uri.getLastPathSegment()});
        }
        return cursor;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        String path = uri.getPath().substring(1);
        if (path == null) {
            throw new FileNotFoundException(buildOpenErrorMessage(uri));
        }
        try {
            // The caller owns and must close the returned descriptor; openFd failures surface as
            // FileNotFoundException.
            return this.assetManager.openFd(path);
        } catch (IOException e) {
            throw new FileNotFoundException(buildOpenErrorMessage(uri));
        }
    }

    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle bundle) throws FileNotFoundException {
        // Ignores mimeTypeFilter and the bundle, giving the same descriptor as openAssetFile.
        String path = uri.getPath().substring(1);
        if (path == null) {
            throw new FileNotFoundException(buildOpenErrorMessage(uri));
        }
        try {
            return this.assetManager.openFd(path);
        } catch (IOException e) {
            throw new FileNotFoundException(buildOpenErrorMessage(uri));
        }
    }

    /**
     * Builds the message from unable_to_open_file with the URI as its argument, using the
     * application instance.
     */
    private static String buildOpenErrorMessage(Uri uri) {
        return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, uri);
    }

    @Override
    public String getType(Uri uri) {
        // Every URI reports image/jpeg whatever the asset holds.
        return "image/jpeg";
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        return 0;
    }
}
