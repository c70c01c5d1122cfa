/*
 * Reports whether a tap comes less than 500 ms after the previous call.
 */
package com.obralia.metaframelibrary.utils;

import android.os.SystemClock;

/**
 * Guards against double taps.
 */
public class ClickUtils {
    private static long lastClick;

    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClick < 500;
        // Every call is recorded, so taps that keep coming under 500 ms apart keep returning true.
        lastClick = now;
        return fast;
    }
}
