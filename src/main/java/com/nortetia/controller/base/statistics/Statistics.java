/*
 * Static reporting entry points. report(event) forwards to the two-argument report with null
 * params, and that method's body, like init's, is empty, so nothing is recorded.
 */
package com.nortetia.controller.base.statistics;

import android.content.Context;

import java.util.HashMap;

public class Statistics {
    private static String TAG = "Statistics";

    public static void init(Context context) {
    }

    public static void report(String event) {
        report(event, null);
    }

    public static void report(String category, HashMap<String, String> params) {
    }
}
