package com.nortetia.nebula.base;

/**
 * Folder of the app's log files (files/logfile/, as written by the app's logger); set by
 * BaseApplication.
 */
public final class LogPaths {
    public static String LOG_DIR = "";

    private LogPaths() {
    }
}
