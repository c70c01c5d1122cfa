package com.nortetia.controller.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The phone's id for the review and statistics requests: a random UUID made on first use and
 * kept in the app's preferences.
 */
public class DeviceUtils {
    private static final String PREFS = "device_uuid";
    private static final String KEY_UUID = "uuid";

    public static synchronized String getDeviceUUid(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uuid = sp.getString(KEY_UUID, null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            sp.edit().putString(KEY_UUID, uuid).apply();
        }
        return uuid;
    }
}
