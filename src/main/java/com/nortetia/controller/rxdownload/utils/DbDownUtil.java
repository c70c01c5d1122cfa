/*
 * Stores DownInfo records in one SQLite table so a download can be found again by id after the app
 * restarts. toValues turns a record into a row, save inserts it, update rewrites the row with the
 * same id, and queryDownBy rebuilds a record from a row. RxRetrofitApp.init must have run first,
 * since the single instance is built from its Application.
 */
package com.nortetia.controller.rxdownload.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nortetia.controller.rxdownload.RxRetrofitApp;
import com.nortetia.controller.rxdownload.download.DownInfo;
import com.nortetia.controller.rxdownload.download.DownState;

/**
 * Download records in a small SQLite database, so an interrupted download can resume.
 */
public class DbDownUtil {
    private static volatile DbDownUtil instance;
    private static final String TABLE = "down_info";
    private final SQLiteOpenHelper helper;

    private DbDownUtil(Context context) {
        // Schema version 1; the table is created the first time the database file is opened.
        helper = new SQLiteOpenHelper(context, "rx_down.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY, url TEXT, save_path TEXT,"
                        + " count_length INTEGER, read_length INTEGER, state INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public static DbDownUtil getInstance() {
        if (instance == null) {
            synchronized (DbDownUtil.class) {
                if (instance == null) {
                    instance = new DbDownUtil(RxRetrofitApp.getApplication());
                }
            }
        }
        return instance;
    }

    public void save(DownInfo info) {
        // The id comes from the record, not from SQLite; inserting an id that already exists makes
        // insert return -1 and leaves the old row.
        helper.getWritableDatabase().insert(TABLE, null, toValues(info));
    }

    public void update(DownInfo info) {
        // Matches on id only; a record that was never saved changes no row.
        helper.getWritableDatabase().update(TABLE, toValues(info), "id = ?", new String[]{String.valueOf(info.getId())});
    }

    public DownInfo queryDownBy(long id) {
        try (Cursor c = helper.getReadableDatabase().query(TABLE, null, "id = ?",
                new String[]{String.valueOf(id)}, null, null, null)) {
            if (!c.moveToFirst()) {
                // No row with this id gives null.
                return null;
            }
            // The listener is not stored, so the rebuilt record has none until the caller sets
            // one.
            DownInfo info = new DownInfo(c.getString(c.getColumnIndexOrThrow("url")));
            info.setId(id);
            info.setSavePath(c.getString(c.getColumnIndexOrThrow("save_path")));
            info.setCountLength(c.getLong(c.getColumnIndexOrThrow("count_length")));
            info.setReadLength(c.getLong(c.getColumnIndexOrThrow("read_length")));
            // The stored ordinal picks the state, so the order of the DownState constants must
            // stay fixed.
            info.setState(DownState.values()[c.getInt(c.getColumnIndexOrThrow("state"))]);
            return info;
        }
    }

    private static ContentValues toValues(DownInfo info) {
        ContentValues values = new ContentValues();
        values.put("id", info.getId());
        values.put("url", info.getUrl());
        values.put("save_path", info.getSavePath());
        values.put("count_length", info.getCountLength());
        values.put("read_length", info.getReadLength());
        values.put("state", info.getState().ordinal());
        return values;
    }
}
