/*
 * Static holder for the download code's Application and debug flag; init must run first, because
 * getApplication returns null until it has.
 */
package com.nortetia.controller.rxdownload;

import android.app.Application;

/**
 * 离线下载框架的全局配置：Application 与调试开关
 */
public class RxRetrofitApp {

    private static Application application;
    private static boolean debug;

    public static void init(Application app, boolean debugMode) {
        application = app;
        debug = debugMode;
    }

    public static Application getApplication() {
        return application;
    }

    public static boolean isDebug() {
        return debug;
    }
}
