/*
 * Wraps a single SharedPreferences file in a lazily created singleton with typed getters and
 * chainable setters. Setters only stage values on one shared Editor, and nothing is saved until
 * commitEditor() applies them in the background, so a setter chain should end with that call.
 * Getters read the preferences directly and do not see values staged but not yet applied.
 * Per-device keys join a mac/id or product name with a fixed suffix, and missing keys return fixed
 * defaults.
 */
package com.nortetia.controller.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.nortetia.controller.ControllerApplication;

/**
 * 描述：本地数据持久化
 */
public class SpUtils {

    /* 按系列型号mac/id缓存的设备对应类型信息 */
    private final static String CACHE_DEVICE_INFO_SUFFIX = "-device-info";

    /* 按系列型号mac/id缓存的设备版本信息 */
    private final static String DEVICE_VERSION = "-device-version";

    /* 是否忽略所在地区定位服务 */
    private final static String KEY_IGNORE_LOCATION_SERVICE = "zx-ignore-location-service";
    private final static String FILE_NAME = "zx-meta-data";
    /* 是否首次使用 */
    private final static String KEY_FIRST_USE = "zx-first-use";
    /* 是否接受协议 */
    private final static String KEY_ACCEPT_LEGAL = "zx-accept-legal";
    /* local窗口高度 */
    private final static String KEY_WINDOW_HEIGHT = "zx-accept-window-height";
    /* local窗口宽度 */
    private final static String KEY_WINDOW_WIDTH = "zx-accept-window-width";
    /* 按产品型号记录新手引导是否未展示 */
    private final static String NEWBIE_GUIDE_FIRST_USE = "-newbie-guide-first-use";
    /* NOVA MCU 按钮点击次数 */
    private final static String KEY_NOVA_MCU_CLICKED_TIMES = "zx-nova-mcu-clicked-times";
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile SpUtils sInstance;
    private final Context mApp;
    private final SharedPreferences mPref;
    private final SharedPreferences.Editor mEditor;

    private SpUtils(Context app) {
        mApp = app;
        mPref = mApp.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // One editor serves every caller and thread, so values staged anywhere are applied
        // together at the next commitEditor().
        mEditor = mPref.edit();
    }

    public static SpUtils getInstance() {
        if (sInstance == null) {
            synchronized (SpUtils.class) {
                if (sInstance == null) {
                    // The application instance is used, so the helper holds no reference that ends
                    // with an activity.
                    sInstance = new SpUtils(ControllerApplication.getInstance());
                }
            }
        }
        return sInstance;
    }


    public SpUtils setCacheDeviceInfo(String mac, String json) {
        // Key is the mac plus suffix: mac "X1" is stored under "X1-device-info"; an absent key
        // reads back as an empty string.
        mEditor.putString(mac + CACHE_DEVICE_INFO_SUFFIX, json);
        return this;
    }

    public String getCacheDeviceInfo(String mac) {
        return mPref.getString(mac + CACHE_DEVICE_INFO_SUFFIX, "");
    }

    public SpUtils setDeviceVersion(String mac, int version) {
        mEditor.putInt(mac + DEVICE_VERSION, version);
        return this;
    }

    public int getDeviceVersion(String mac) {
        // -1 means no version has been stored for this mac.
        return mPref.getInt(mac + DEVICE_VERSION, -1);
    }

    public boolean isNewbieGuideFirstUse(String pn) {
        // Defaults to true, so a product counts as first use until false is set and committed.
        return mPref.getBoolean(pn + NEWBIE_GUIDE_FIRST_USE, true);
    }

    public SpUtils setNewbieGuideFirstUse(String pn, boolean firstUse) {
        mEditor.putBoolean(pn + NEWBIE_GUIDE_FIRST_USE, firstUse);
        return this;
    }

    public int getNOVAMcuClickedTimes() {
        // Starts from 0 when the count was never stored.
        return mPref.getInt(KEY_NOVA_MCU_CLICKED_TIMES, 0);
    }

    public SpUtils setNOVAMcuClickedTimes(int times) {
        mEditor.putInt(KEY_NOVA_MCU_CLICKED_TIMES, times);
        return this;
    }

    public SpUtils setIgnoreLocationService(boolean ignore) {
        mEditor.putBoolean(KEY_IGNORE_LOCATION_SERVICE, ignore);
        return this;
    }

    public boolean isIgnoreLocationService() {
        return mPref.getBoolean(KEY_IGNORE_LOCATION_SERVICE, false);
    }

    /**
     * The boxed Boolean is unboxed by putBoolean, so passing null throws.
     */
    public SpUtils setFirstUse(Boolean isFirtUse) {
        mEditor.putBoolean(KEY_FIRST_USE, isFirtUse);
        return this;
    }

    public boolean isFirstUse() {
        return mPref.getBoolean(KEY_FIRST_USE, true);
    }

    public SpUtils setAcceptLegalProvisions(Boolean isAccept) {
        mEditor.putBoolean(KEY_ACCEPT_LEGAL, isAccept);
        return this;
    }

    public SpUtils setDeviceWindowHeight(int height) {
        mEditor.putInt(KEY_WINDOW_HEIGHT, height);
        return this;
    }

    public int getDeviceWindowHeight() {
        return mPref.getInt(KEY_WINDOW_HEIGHT, 0);
    }

    /**
     * Integer is unboxed by putInt, so a null width throws.
     */
    public SpUtils setDeviceWindowWidth(Integer width) {
        mEditor.putInt(KEY_WINDOW_WIDTH, width);
        return this;
    }

    public int getDeviceWindowWidth() {
        return mPref.getInt(KEY_WINDOW_WIDTH, 0);
    }

    public boolean isAcceptLegalProvisions() {
        // Defaults to false, so the legal terms count as not accepted until that value is saved.
        return mPref.getBoolean(KEY_ACCEPT_LEGAL, false);
    }

    public void commitEditor() {
        // apply() writes in the background and reports no result, so a failed write goes unnoticed
        // here.
        mEditor.apply();
    }

}
