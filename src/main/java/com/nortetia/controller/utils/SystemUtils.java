/*
 * Small reads of locale and build info, plus a name check that tells whether a BLE device is one
 * whose address changes.
 */
package com.nortetia.controller.utils;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

/**
 * 系统信息，以及蓝牙地址会变化（旋风）的设备判断
 */
public class SystemUtils {

    /**
     * Addition names of the BLE devices whose address rotates, so they are found again by name.
     */
    private static final String[] ROTATE_BLE_DEVICES = {"Cyclone"};

    public static String getCountry(Context context) {
        // Country of the app's configured locale, which can differ from the default locale read
        // below.
        return context.getResources().getConfiguration().locale.getCountry();
    }

    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static boolean isRotateBleDevice(String additionName) {
        if (additionName == null) {
            return false;
        }
        for (String name : ROTATE_BLE_DEVICES) {
            // Compared ignoring case, so "cyclone" or "CYCLONE" also match; a null name already
            // returned false.
            if (name.equalsIgnoreCase(additionName)) {
                return true;
            }
        }
        return false;
    }
}
