/*
 * Eager singleton that opens the AI_DB database lazily. The helper and master are created on the
 * first getDaoMaster call, and one session is cached on top of them. closeConnection drops the
 * helper, master and session, so the next getDaoSession reopens the database from scratch.
 */
package com.obralia.ailibrary.db;

import android.database.sqlite.SQLiteOpenHelper;

import com.obralia.ailibrary.db.gen.DaoSession;

import util.AppHolder;

public class DaoManager {
    private static final String TAG = "DaoManager";
    private static final String DB_NAME = "AI_DB"; // 数据库名字
    private static volatile DaoManager manager = new DaoManager();
    private MyDaoMaster mDaoMaster;
    private DaoSession mDaoSession;
    private MyDaoMaster.MyOpenHelper mHelper;


    /**
     * 使用单例模式获得操作数据库的对象
     */
    public static DaoManager getInstance() {
        return manager;
    }

    private DaoManager() {
        setDebug();
    }

    /**
     * 判断是否存在数据库，如果没有则创建数据库
     */
    public MyDaoMaster getDaoMaster() {
        // First use opens a writable database through the helper, which needs AppHolder.context to
        // be set by then.
        if (null == mDaoMaster) {
            mHelper = new MyDaoMaster.MyOpenHelper(AppHolder.context, DB_NAME, null);
            mDaoMaster = new MyDaoMaster(mHelper.getWritableDatabase());
        }

        return mDaoMaster;
    }

    /**
     * 完成对数据库的添加、删除、修改、查询操作
     */
    public DaoSession getDaoSession() {
        if (null == mDaoSession) {
            // Goes through getDaoMaster so that creating the master also creates the helper.
            if (null == mDaoMaster) {
                mDaoMaster = getDaoMaster();
            }
            mDaoSession = mDaoMaster.newSession();
        }
        return mDaoSession;
    }

    public void setDebug() {
    }

    /**
     * 关闭所有的操作,数据库开启后，使用完毕要关闭
     */
    public void closeConnection() {
        closeHelper();
        closeDaoSession();
    }

    public void closeHelper() {
        SQLiteOpenHelper helper = mHelper;
        if (helper != null) {
            helper.close();
            mHelper = null;
            // Clearing the master together with the helper forces getDaoMaster to rebuild both,
            // instead of keeping a master over a closed database.
            mDaoMaster = null;
        }
    }

    public void closeDaoSession() {
        if (mDaoSession != null) {
            // Clears the session's cached entities before dropping it.
            mDaoSession.clear();
            mDaoSession = null;
        }
    }


}
