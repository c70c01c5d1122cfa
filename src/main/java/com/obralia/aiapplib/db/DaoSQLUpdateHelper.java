package com.obralia.aiapplib.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.obralia.ailibrary.db.DbUpgradeHelper;

import org.greenrobot.greendao.database.Database;

/**
 * Opens the database through DaoMaster.OpenHelper and supplies its own schema upgrade step.
 */
public class DaoSQLUpdateHelper extends DaoMaster.OpenHelper{
    public DaoSQLUpdateHelper(Context context, String name) {
        super(context, name);
    }

    public DaoSQLUpdateHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // On every version change the five DAO classes below go to DbUpgradeHelper.upgrade with callbacks that create
        // and drop all tables through DaoMaster; an entity DAO left out of this list is not
        // passed.
        DbUpgradeHelper.upgrade(db,
                new DbUpgradeHelper.Callback() {
                    @Override
                    public void onCreateAllTables(Database db, boolean ifNotExists) {
                        DaoMaster.createAllTables(db, ifNotExists);
                    }

                    @Override
                    public void onDropAllTables(Database db, boolean ifExists) {
                        DaoMaster.dropAllTables(db,ifExists);
                    }},
                PeopleDao.class,
                ThingsDao.class,
                FaceDao.class,
                DetectFailImgDao.class,
                KeyWordsDao.class
        );
    }
}
