/*
 * Static wrapper over android.util.Log. One-argument methods log under the fixed tag, two-argument
 * methods under the caller's tag, and the aliases forward to d, i, w or e. String.valueOf makes a
 * null message print as the text null.
 */
package com.nortetia.nebula.base.log;

import android.util.Log;

/**
 * Logging facade of the nebula modules.
 */
public final class AppLog {
    private static final String TAG = "Nebula";

    private AppLog() {
    }

    public static void d(String msg) { Log.d(TAG, String.valueOf(msg)); }
    public static void d(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }
    public static void debug(String msg) { d(msg); }
    public static void debug(String tag, String msg) { d(tag, msg); }
    public static void i(String msg) { Log.i(TAG, String.valueOf(msg)); }
    public static void i(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }
    public static void info(String tag, String msg) { i(tag, msg); }
    /**
     * log and print are aliases of the info level.
     */
    public static void log(String msg) { i(msg); }
    public static void log(String tag, String msg) { i(tag, msg); }
    public static void print(String msg) { i(msg); }
    public static void warn(String msg) { Log.w(TAG, String.valueOf(msg)); }
    public static void e(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }
    public static void error(String msg) { Log.e(TAG, String.valueOf(msg)); }
    public static void error(String tag, String msg) { e(tag, msg); }
}
