package com.syneto.piceaconnector;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.robolectric.Robolectric;

/**
 * Stand-in for the phone's media provider where the app reads it: the media-scanner state
 * (MediaStore.getMediaScannerUri()), which a phone with no scan running answers with no cursor.
 * Robolectric's own media fake has no such table.
 */
public final class IdleMediaProvider extends ContentProvider {
    /** Puts this provider under the "media" authority for the current test or run. */
    public static void install() {
        Robolectric.buildContentProvider(IdleMediaProvider.class).create("media");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
