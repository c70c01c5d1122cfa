package com.nortetia.greendao.utils;

import android.content.Context;

import com.nortetia.controller.ControllerApplication;
import com.nortetia.greendao.gen.DaoMaster;
import com.nortetia.greendao.gen.DaoSession;

/**
 * Opens the device-history database on first use with the application context and hands out the
 * one shared DaoSession.
 */
public class DaoManager {
    private static final String DB_NAME = "controller.db";
    private static volatile DaoManager manager = new DaoManager();
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;
    private DaoMaster.DevOpenHelper mHelper;
    private Context mContext;

    public static DaoManager getInstance() {
        return manager;
    }

    private DaoManager() {
    }

    public synchronized DaoMaster getDaoMaster() {
        // Opened again when the application (and so its database folder) is a new one.
        if (null == mDaoMaster || mContext != ControllerApplication.getContext()) {
            mContext = ControllerApplication.getContext();
            mDaoSession = null;
            mHelper = new DaoMaster.DevOpenHelper(mContext, DB_NAME, null);
            mDaoMaster = new DaoMaster(mHelper.getWritableDatabase());
        }
        return mDaoMaster;
    }

    public synchronized DaoSession getDaoSession() {
        DaoMaster daoMaster = getDaoMaster();
        if (null == mDaoSession) {
            mDaoSession = daoMaster.newSession();
        }
        return mDaoSession;
    }
}
