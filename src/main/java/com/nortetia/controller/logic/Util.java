/*
 * Keeps the connected device's name, MAC, IP, serial and ROM version, details of the first device
 * connected, and rating-prompt state in the private SharedPreferences file controller-device-info,
 * with one getter and setter per key. The legal-agreement flag is instead read from SpUtils.
 * Getters return an empty string, 0 or false for a key that was never written. The class also
 * converts dp to px, packs shorts into bytes and reads the app's version name.
 */
package com.nortetia.controller.logic;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.nortetia.controller.utils.SpUtils;

/**
 * 保存当前连接设备与首次连接设备的信息，以及几个小工具方法
 */
public class Util {

    private static final String PREF_NAME = "controller-device-info";

    private static final String KEY_CONNECT_NAME = "connect_device_name";
    private static final String KEY_CONNECT_MAC = "connect_device_mac";
    private static final String KEY_CONNECT_IP = "connect_device_ip";
    private static final String KEY_DEVICE_SN = "device_sn";
    private static final String KEY_DEVICE_ROM_VERSION = "device_rom_version";
    private static final String KEY_FIRST_SN = "first_connected_sn";
    private static final String KEY_FIRST_SN_COUNT = "first_connected_sn_count";
    private static final String KEY_FIRST_ROM_VERSION = "first_connected_rom_version";
    private static final String KEY_FIRST_DEVICE_VERSION = "first_connected_device_version";
    private static final String KEY_FIRST_SYSTEM_NAME = "first_connected_system_name";
    private static final String KEY_FIRST_SYSTEM_VERSION = "first_connected_system_version";
    private static final String KEY_FIRST_FULL_NAME = "first_connected_full_name";
    private static final String KEY_FIRST_TIME = "first_connected_time";
    private static final String KEY_LAST_SHOW_TIME = "last_show_time";
    private static final String KEY_RATE_APP_FINISH = "rate_app_finish";

    /**
     * Looked up on each call; Android keeps one SharedPreferences instance per file name within
     * the process, so the file is not reread every time.
     */
    private static SharedPreferences pref(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private static String getString(Context context, String key) {
        // A missing key yields an empty string, never null; storing null through putString removes
        // the key in Android, so it also reads back empty.
        return pref(context).getString(key, "");
    }

    private static void putString(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following getter already sees the new value.
        pref(context).edit().putString(key, value).apply();
    }

    public static String getConnectDeviceName(Context context) {
        return getString(context, KEY_CONNECT_NAME);
    }

    public static void setConnectDeviceName(Context context, String name) {
        putString(context, KEY_CONNECT_NAME, name);
    }

    public static String getConnectDeviceMac(Context context) {
        return getString(context, KEY_CONNECT_MAC);
    }

    public static void setConnectDeviceMac(Context context, String mac) {
        putString(context, KEY_CONNECT_MAC, mac);
    }

    public static String getConnectDeviceIp(Context context) {
        return getString(context, KEY_CONNECT_IP);
    }

    public static void setConnectDeviceIp(Context context, String ip) {
        putString(context, KEY_CONNECT_IP, ip);
    }

    public static String getDeviceSn(Context context) {
        return getString(context, KEY_DEVICE_SN);
    }

    public static void setDeviceSn(Context context, String sn) {
        putString(context, KEY_DEVICE_SN, sn);
    }

    public static String getDeviceRomVersion(Context context) {
        return getString(context, KEY_DEVICE_ROM_VERSION);
    }

    public static void setDeviceRomVersion(Context context, String romVersion) {
        putString(context, KEY_DEVICE_ROM_VERSION, romVersion);
    }

    public static String getFirstConnectedSN(Context context) {
        return getString(context, KEY_FIRST_SN);
    }

    public static void setFirstConnectedSN(Context context, String sn) {
        putString(context, KEY_FIRST_SN, sn);
    }

    public static int getFirstConnectedSNCount(Context context) {
        return pref(context).getInt(KEY_FIRST_SN_COUNT, 0);
    }

    public static void setFirstConnectedSNCount(Context context, int count) {
        pref(context).edit().putInt(KEY_FIRST_SN_COUNT, count).apply();
    }

    public static String getFirstConnectedRomVersion(Context context) {
        return getString(context, KEY_FIRST_ROM_VERSION);
    }

    public static void setFirstConnectedRomVersion(Context context, String romVersion) {
        putString(context, KEY_FIRST_ROM_VERSION, romVersion);
    }

    public static int getFirstConnectedDeviceVersion(Context context) {
        return pref(context).getInt(KEY_FIRST_DEVICE_VERSION, 0);
    }

    public static void setFirstConnectedDeviceVersion(Context context, Integer version) {
        // A null version is stored as 0, the same value the getter returns when nothing was
        // stored, so the two cases cannot be told apart.
        pref(context).edit().putInt(KEY_FIRST_DEVICE_VERSION, version == null ? 0 : version).apply();
    }

    public static String getFirstConnectedSystemName(Context context) {
        return getString(context, KEY_FIRST_SYSTEM_NAME);
    }

    public static void setFirstConnectedSystemName(Context context, String name) {
        putString(context, KEY_FIRST_SYSTEM_NAME, name);
    }

    public static String getFirstConnectedSystemVersion(Context context) {
        return getString(context, KEY_FIRST_SYSTEM_VERSION);
    }

    public static void setFirstConnectedSystemVersion(Context context, String version) {
        putString(context, KEY_FIRST_SYSTEM_VERSION, version);
    }

    public static String getFirstConnectedFullName(Context context) {
        return getString(context, KEY_FIRST_FULL_NAME);
    }

    public static void setFirstConnectedFullName(Context context, String fullName) {
        putString(context, KEY_FIRST_FULL_NAME, fullName);
    }

    public static long getFirstConnectedTime(Context context) {
        // Whatever the caller stored through setSnFirstConnectedTime, or 0 when unset.
        return pref(context).getLong(KEY_FIRST_TIME, 0);
    }

    public static void setSnFirstConnectedTime(Context context, long time) {
        pref(context).edit().putLong(KEY_FIRST_TIME, time).apply();
    }

    public static long getLastShowTime(Context context) {
        return pref(context).getLong(KEY_LAST_SHOW_TIME, 0);
    }

    public static void setLastShowTime(Context context, long time) {
        pref(context).edit().putLong(KEY_LAST_SHOW_TIME, time).apply();
    }

    public static boolean getRateAppFinish(Context context) {
        return pref(context).getBoolean(KEY_RATE_APP_FINISH, false);
    }

    public static void setRateAppFinish(Context context, boolean finish) {
        pref(context).edit().putBoolean(KEY_RATE_APP_FINISH, finish).apply();
    }

    /**
     * Whether the user accepted the terms: the value LegalActivity stores through SpUtils.
     */
    public static boolean getLegalAgree(Context context) {
        // The flag lives in SpUtils, not in this preferences file, so no setter here changes it.
        return SpUtils.getInstance().isAcceptLegalProvisions();
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string when the package manager cannot find this app's own package.
            return "";
        }
    }

    public static int dip2px(Context context, int dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.625 is
        // 26.25, plus 0.5 gives 26.75, truncated to 26; 15 dp at density 1.5 gives 22.5 + 0.5 =
        // 23.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Each short becomes two bytes, high byte first.
     */
    public static byte[] toByteArray(short[] values) {
        byte[] bytes = new byte[values.length * 2];
        for (int i = 0; i < values.length; i++) {
            // The shift keeps the sign, but the cast to byte keeps only the low 8 bits: 0x1234
            // gives 0x12 then 0x34, and -1 gives 0xFF then 0xFF.
            bytes[i * 2] = (byte) (values[i] >> 8);
            bytes[i * 2 + 1] = (byte) values[i];
        }
        return bytes;
    }
}
