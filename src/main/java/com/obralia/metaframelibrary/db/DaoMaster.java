/*
 * Owns the database schema. createAllTables and dropAllTables run each table's create or drop in
 * turn, and the constructor registers the same eight DAO classes so greenDAO builds a config for
 * each. newSession turns those configs into a DaoSession. OpenHelper creates all tables on a fresh
 * database at SCHEMA_VERSION, while DevOpenHelper handles a version change by dropping every table
 * and recreating it, so stored rows are lost. newDevSession chains helper, writable database,
 * master and session.
 */
package com.obralia.metaframelibrary.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obralia.metaframelibrary.entity.LocalMediaDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * The open helper compares this number with the version stored in the database file; raising
     * it makes existing installs run onUpgrade, which in DevOpenHelper wipes every table.
     */
    public static final int SCHEMA_VERSION = 6;

    /** 创建默认的表 */
    public static void createAllTables(Database db, boolean ifNotExists) {
        CloudLocalMediaDao.createTable(db, ifNotExists);
        CloudMediaDao.createTable(db, ifNotExists);
        CropInfoBeanDao.createTable(db, ifNotExists);
        LoactionDao.createTable(db, ifNotExists);
        NoAddressPathDao.createTable(db, ifNotExists);
        PlacesDao.createTable(db, ifNotExists);
        SearchHistoryDao.createTable(db, ifNotExists);
        LocalMediaDao.createTable(db, ifNotExists);
    }

    /**
     * 删除默认的表
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        CloudLocalMediaDao.dropTable(db, ifExists);
        CloudMediaDao.dropTable(db, ifExists);
        CropInfoBeanDao.dropTable(db, ifExists);
        LoactionDao.dropTable(db, ifExists);
        NoAddressPathDao.dropTable(db, ifExists);
        PlacesDao.dropTable(db, ifExists);
        SearchHistoryDao.dropTable(db, ifExists);
        LocalMediaDao.dropTable(db, ifExists);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Passes false, so CREATE TABLE runs without IF NOT EXISTS; the helper calls onCreate
            // for a database it sees as new.
            createAllTables(db, false);
        }
    }

    public static class DevOpenHelper extends OpenHelper {

        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists true lets the drop pass over tables the old schema never had; onCreate then
            // rebuilds every table empty.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    /**
     * Wraps the Android SQLiteDatabase in greenDAO's StandardDatabase so both constructors share
     * one path.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * Each DAO class that DaoSession looks up must be registered here, since the session reads its
     * configs from daoConfigMap.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(CloudLocalMediaDao.class);
        registerDaoClass(CloudMediaDao.class);
        registerDaoClass(CropInfoBeanDao.class);
        registerDaoClass(LoactionDao.class);
        registerDaoClass(NoAddressPathDao.class);
        registerDaoClass(PlacesDao.class);
        registerDaoClass(SearchHistoryDao.class);
        registerDaoClass(LocalMediaDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The default session uses a session-scoped identity cache, so loading the same row twice
        // in one session returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * 通过 DevOpenHelper 打开数据库并创建会话；DevOpenHelper 在升级时会删除所有的table并重新创建它们
     */
    public static DaoSession newDevSession(Context context, String name) {
        // Each call opens a new helper and master; callers that want one shared database should
        // keep the returned session.
        Database db = new DevOpenHelper(context,name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }

}
