package com.obralia.metaframelibrary.utils;

import android.util.Log;

/**
 * Log lines that are always written (SDK state changes and errors).
 */
public class ErrorLog {
    public static void log(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
