/*
 * Registers a ContentProvider under the "media" authority whose queries return one row per path in
 * the static pictures list, with each column filled by its name, and whose call() hands back a
 * fixed image content URI. install() must run before the activity under test queries, and because
 * it empties the list, tests add their paths after it.
 */
package com.lanlelio.activity.snapshot;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/**
 * Stands in for the device's media store ("media" authority), which Robolectric lacks: it lists the
 * picture files a test puts in {@link #pictures} (one album, "Camera") and answers the file scan that
 * a camera intent with a file output triggers.
 */
public class MediaStoreStandIn extends ContentProvider {
    /**
     * Static so tests fill it directly; it is shared by every instance and keeps its entries
     * between tests until install() clears it.
     */
    public static final List<String> pictures = new ArrayList<>();

    public static void install() {
        pictures.clear();
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Bundle out = new Bundle();
        // The same URI comes back whatever method or argument is passed.
        out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/0"));
        return out;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // The caller's projection sets the cursor's columns, so a projection must be given; only
        // the requested columns are filled.
        MatrixCursor cursor = new MatrixCursor(projection);
        for (int i = 0; i < pictures.size(); i++) {
            Object[] row = new Object[projection.length];
            for (int c = 0; c < projection.length; c++) {
                switch (projection[c]) {
                    // Ids are 1-based row positions as strings, so the first picture is id "1".
                    case "_id": case "image_id": row[c] = String.valueOf(i + 1); break;
                    case "_data": row[c] = pictures.get(i); break;
                    case "bucket_id": row[c] = "1"; break;
                    case "bucket_display_name": row[c] = "Camera"; break;
                    // Any other column gets the file name after the last slash: a path
                    // "/tmp/code1.jpg" gives "code1.jpg".
                    default: row[c] = pictures.get(i).substring(pictures.get(i).lastIndexOf('/') + 1);
                }
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI reports JPEG.
        return "image/jpeg";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Writes change nothing: insert returns null, and delete and update report zero rows.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
