/*
 * Serves MediaStore image queries to the tests from the static IMAGES rows. A query on the
 * external images URI returns every row, and any other URI, such as the video one, gets an empty
 * cursor with the requested columns. Inserts, updates and deletes change nothing. Tests clear
 * IMAGES, add rows with addImage, and then create the provider under the "media" authority.
 */
package com.obralia.metaframelibrary;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/** Test MediaStore ("media" authority): the images the test put on the phone, no videos. */
public class FakeMediaStore extends ContentProvider {
    /**
     * Static, so rows survive from one test to the next unless a test clears the list.
     */
    static final List<Object[]> IMAGES = new ArrayList<>();

    /** One image row: file path, date taken (ms), location. */
    static void addImage(long id, String path, long taken, double lat, double lon) {
        // The fixed column order is: id, path, mime type, width 64, height 48, file size, file
        // name, 7L, "Camera", date in seconds, date in ms, latitude, longitude. For example, taken
        // = 1_700_000_000_000 gives 1_700_000_000 seconds.
        IMAGES.add(new Object[]{id, path, "image/jpeg", 64, 48, new java.io.File(path).length(), new java.io.File(path).getName(),
                7L, "Camera", taken / 1000, taken, lat, lon});
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        MatrixCursor c = new MatrixCursor(projection);
        if (!uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) return c;
        for (Object[] row : IMAGES) {
            Object[] out = new Object[projection.length];
            // Values are copied by position, not by column name: the i-th projected column
            // receives the row's i-th value. A projection shorter than 13 columns drops the
            // trailing values, and a longer one leaves the extra cells null.
            System.arraycopy(row, 0, out, 0, Math.min(row.length, out.length));
            c.addRow(out);
        }
        return c;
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
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
