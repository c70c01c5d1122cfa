/*
 * Runs in two passes around the callback. First, each existing table is copied to NAME_TEMP. Then
 * the callback drops and recreates the schema. Finally, each temp table is merged back into the
 * new table and dropped. DaoConfig reads the column list from each DAO class, so the restore
 * copies into the columns the current code defines.
 */
package com.obralia.ailibrary.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * greenDAO schema upgrade that keeps the data: each given DAO's table is copied aside, all tables
 * are dropped and created again through the callback, and the columns that both versions have are
 * copied back. A new NOT NULL column of a primitive type is filled with 0.
 */
public final class DbUpgradeHelper {

    public interface Callback {
        void onCreateAllTables(Database db, boolean ifNotExists);

        void onDropAllTables(Database db, boolean ifExists);
    }

    private DbUpgradeHelper() {
    }

    @SafeVarargs
    public static void upgrade(SQLiteDatabase db, Callback callback, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        // Wraps the Android database in greenDAO's Database so both overloads share one
        // implementation.
        upgrade(new StandardDatabase(db), callback, daoClasses);
    }

    @SafeVarargs
    public static void upgrade(Database db, Callback callback, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        List<DaoConfig> configs = new ArrayList<>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig config = new DaoConfig(db, daoClass);
            configs.add(config);
            // A table that does not exist yet has nothing to keep; the callback creates it empty
            // and the second pass skips it.
            if (!tableExists(db, config.tablename)) continue;
            String temp = quote(config.tablename + "_TEMP");
            // Removing a temp table left by an earlier run keeps CREATE TABLE AS from failing on
            // an existing name.
            db.execSQL("DROP TABLE IF EXISTS " + temp);
            db.execSQL("CREATE TABLE " + temp + " AS SELECT * FROM " + quote(config.tablename));
        }
        callback.onDropAllTables(db, true);
        callback.onCreateAllTables(db, false);
        for (DaoConfig config : configs) {
            String tempName = config.tablename + "_TEMP";
            if (!tableExists(db, tempName)) continue;
            List<String> oldColumns;
            // LIMIT 0 returns no rows, only the old column names.
            try (Cursor cursor = db.rawQuery("SELECT * FROM " + quote(tempName) + " LIMIT 0", null)) {
                oldColumns = Arrays.asList(cursor.getColumnNames());
            }
            List<String> into = new ArrayList<>();
            List<String> from = new ArrayList<>();
            for (Property property : config.properties) {
                // Example: the old KEY_WORDS had _id and KEY_WORD, and the new one adds KEY_TYPE
                // (int) and IMG_PATH (String). This gives INSERT INTO (_id,KEY_WORD,KEY_TYPE)
                // SELECT _id,KEY_WORD,0. IMG_PATH is left NULL, and old columns the code no longer
                // has are dropped.
                if (oldColumns.contains(property.columnName)) {
                    into.add(quote(property.columnName));
                    from.add(quote(property.columnName));
                } else if (property.type.isPrimitive()) {
                    into.add(quote(property.columnName));
                    from.add("0");
                }
            }
            // When no column matches and none is primitive there is nothing to copy, yet the temp
            // table is still dropped below.
            if (!from.isEmpty()) {
                db.execSQL("INSERT INTO " + quote(config.tablename) + " (" + TextUtils.join(",", into)
                        + ") SELECT " + TextUtils.join(",", from) + " FROM " + quote(tempName));
            }
            db.execSQL("DROP TABLE " + quote(tempName));
        }
    }

    private static boolean tableExists(Database db, String table) {
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type='table' AND name=?",
                new String[]{table})) {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        }
    }

    private static String quote(String name) {
        return "\"" + name + "\"";
    }
}
