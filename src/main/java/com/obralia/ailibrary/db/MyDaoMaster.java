/*
 * Extends the generated greenDAO master with an open helper that logs when the database is
 * created. On a schema version change, the helper hands the upgrade to DbUpgradeHelper, giving it
 * callbacks that drop and recreate the generated tables.
 */
package com.obralia.ailibrary.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obralia.ailibrary.db.gen.CollectionEntityDao;
import com.obralia.ailibrary.db.gen.DaoMaster;
import com.obralia.ailibrary.db.gen.FaceEntityDao;


import org.greenrobot.greendao.database.Database;

public class MyDaoMaster extends DaoMaster {
    public MyDaoMaster(SQLiteDatabase db) {
        super(db);
    }

    public static class MyOpenHelper extends DaoMaster.OpenHelper {
        public MyOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
            Log.i("greenDAO", "MyOpenHelper");
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Lets the parent helper build the schema before the log line; nothing here writes
            // rows.
            super.onCreate(db);
            Log.i("greenDAO", "MyOpenHelper insert alarm to db");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Only the face and collection DAO classes are named for the upgrade helper, and the
            // callbacks map its create and drop requests onto the generated DaoMaster table
            // helpers, passing the ifNotExists and ifExists flags through unchanged.
            DbUpgradeHelper.upgrade(db, new DbUpgradeHelper.Callback() {
                @Override
                public void onCreateAllTables(Database db, boolean ifNotExists) {
                  DaoMaster.createAllTables(db,ifNotExists);
                }
                @Override
                public void onDropAllTables(Database db, boolean ifExists) {
                    DaoMaster.dropAllTables(db,ifExists);
                }
            }, FaceEntityDao.class,CollectionEntityDao.class);
            Log.e("greenDAO", "MyOpenHelper onUpgrade");
        }
    }
}
