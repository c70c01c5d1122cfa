package com.nortetia.nebula.base;

import android.app.Application;

import com.nortetia.nebula.base.log.AppLog;
import com.nortetia.nebula.base.net.NetBinder;

/**
 * Application base of the account module: sets up the context holder, the key-value store and
 * the NetBinder that configures the account network client.
 */
public class BaseApplication extends Application {
    public static Application application;

    private NetBinder netBinder;

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        AppContextHolder.INSTANCE = getApplicationContext();
        LogPaths.LOG_DIR = new java.io.File(getFilesDir(), "logfile").getAbsolutePath() + "/";
        KeyValueStore.getInstance();
        netBinder = new NetBinder();
        AppLog.info("BaseApplication", "net config: " + netBinder.getNetData());
    }

    public NetBinder getNetBinder() {
        return netBinder;
    }
}
