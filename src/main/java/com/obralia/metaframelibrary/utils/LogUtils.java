/*
 * Writes debug and info logs only while LogConfig.debugEnabled is true. The one-argument forms use
 * the MetaSdk tag.
 */
package com.obralia.metaframelibrary.utils;

import android.util.Log;

import config.LogConfig;

/**
 * Debug log of the SDK; quiet unless LogConfig.debugEnabled is set.
 */
public class LogUtils {
    private static final String TAG = "MetaSdk";

    public static void d(String tag, String msg) {
        // String.valueOf writes a null msg as "null" instead of passing null to Log.
        if (LogConfig.debugEnabled) Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void info(String tag, String msg) {
        if (LogConfig.debugEnabled) Log.i(tag, String.valueOf(msg));
    }

    public static void info(String msg) {
        info(TAG, msg);
    }

    /**
     * print and c both log at debug level under TAG.
     */
    public static void print(String msg) {
        d(TAG, msg);
    }

    public static void c(String msg) {
        d(TAG, msg);
    }
}
