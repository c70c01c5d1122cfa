/*
 * A greenDAO open helper. The tables are created on first open, and onUpgrade passes the work to
 * DbUpgradeHelper along with the DAO classes it should handle.
 */
package com.obralia.metaframelibrary.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.obralia.metaframelibrary.db.CloudLocalMediaDao;
import com.obralia.metaframelibrary.db.CloudMediaDao;
import com.obralia.metaframelibrary.db.CropInfoBeanDao;
import com.obralia.metaframelibrary.db.DaoMaster;
import com.obralia.metaframelibrary.db.LoactionDao;
import com.obralia.metaframelibrary.db.NoAddressPathDao;
import com.obralia.metaframelibrary.db.PlacesDao;
import com.obralia.metaframelibrary.db.SearchHistoryDao;
import com.obralia.metaframelibrary.entity.LocalMediaDao;

import org.greenrobot.greendao.database.Database;

import com.obralia.ailibrary.db.DbUpgradeHelper;

/**
 * Opens meta_app.db; on a schema change the rows of the eight tables are carried over
 * (DbUpgradeHelper) instead of the tables being dropped.
 */
public class GreenDaoOpenHelper extends DaoMaster.OpenHelper {
    /**
     * DaoMaster.OpenHelper creates every table with DaoMaster.createAllTables when the database
     * file is new.
     */
    public GreenDaoOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    /**
     * Runs when the schema version built into DaoMaster is newer than the one stored in the file.
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // The callback gives DbUpgradeHelper DaoMaster's own create and drop routines, and passes
        // its ifNotExists and ifExists flags through unchanged. The eight DAO classes after it
        // name the tables that take part.
        DbUpgradeHelper.upgrade(db, new DbUpgradeHelper.Callback() {
                    @Override
                    public void onCreateAllTables(Database db, boolean ifNotExists) {
                        DaoMaster.createAllTables(db, ifNotExists);
                    }

                    @Override
                    public void onDropAllTables(Database db, boolean ifExists) {
                        DaoMaster.dropAllTables(db, ifExists);
                    }
                }, CloudLocalMediaDao.class, CloudMediaDao.class, CropInfoBeanDao.class, LoactionDao.class,
                NoAddressPathDao.class, PlacesDao.class, SearchHistoryDao.class, LocalMediaDao.class);
    }
}
