/*
 * Holds event and parameter key names for statistics and three helpers that send events through
 * Statistics.report. reportDeviceInfo sends the serial and ROM version it is given under
 * DEVICE_INFO. reportCommonEvent and reportReviewTime instead look both values up from the
 * application context via Util and add each only when it is non-empty. reportReviewTime also adds
 * a stay time.
 */
package com.nortetia.controller;

import android.text.TextUtils;

import com.nortetia.controller.base.log.MLog;
import com.nortetia.controller.base.statistics.Statistics;
import com.nortetia.controller.logic.Util;

import java.util.HashMap;

public class Stat {
    public static final String TAG = "Stat";
    /**
     * These keys are public and not final, so an assignment anywhere changes the name reported
     * from then on.
     */
    public static String SHOW_RATE_APP_DIALOG = "show_rate_app_dialog";
    public static String SHOW_LIKE_DIALOG = "show_like_dialog";

    public static String SHOW_FEEDBACK_DIALOG = "show_feedback_dialog";

    public static String SHOW_AMAZON_REVIEW_DIALOG = "show_amazon_review_dialog";

    public static String RATE_APP_YES = "rate_app_yes";
    public static String LIKE_YES = "like_yes";

    public static String RATE_APP_NO = "rate_app_no";
    public static String LIKE_NO = "like_no";

    public static String AMAZON_REVIEW_YES = "amazon_review_yes";
    public static String FEEDBACK_YES = "feedback_yes";

    public static String AMAZON_REVIEW_NO = "amazon_review_no";
    public static String FEEDBACK_NO = "feedback_no";

    public static String AMAZON_REVIEW_TIME = "amazon_review_time";

    public static String STAY_TIME = "stay_time";

    /**
     * Unlike the other helpers, this one puts both values even when they are null or empty.
     */
    public static void reportDeviceInfo(String sn, String rom_version) {
        HashMap<String, String> parmas = new HashMap<>();
        // DEVICE_SN and the other keys are declared lower down, but all static initializers finish
        // before any static method can run.
        parmas.put(DEVICE_SN, sn);
        parmas.put(DEVICE_ROM_VERSION, rom_version);
        Statistics.report(DEVICE_INFO, parmas);

    }

    public static void reportCommonEvent(String eventName) {
        MLog.i(TAG, "reportCommonEvent eventName:" + eventName);
        HashMap<String, String> parmas = new HashMap<>();
        String sn = Util.getDeviceSn(ControllerApplication.getContext());
        String rom_version = Util.getDeviceRomVersion(ControllerApplication.getContext());
        // TextUtils.isEmpty is true for both null and "", so a missing value is left out instead
        // of being sent blank.
        if (!TextUtils.isEmpty(sn))
            parmas.put(DEVICE_SN, sn);
        if (!TextUtils.isEmpty(rom_version))
            parmas.put(DEVICE_ROM_VERSION, rom_version);
        Statistics.report(eventName, parmas);

    }

    public static void reportReviewTime(String eventName, int time) {
        // Logs with the reportCommonEvent prefix, so lines from both helpers look alike in the
        // log.
        MLog.i(TAG, "reportCommonEvent eventName:" + eventName);
        HashMap<String, String> parmas = new HashMap<>();
        String sn = Util.getDeviceSn(ControllerApplication.getContext());
        String rom_version = Util.getDeviceRomVersion(ControllerApplication.getContext());
        if (!TextUtils.isEmpty(sn))
            parmas.put(DEVICE_SN, sn);
        if (!TextUtils.isEmpty(rom_version))
            parmas.put(DEVICE_ROM_VERSION, rom_version);
        // The int is sent as its decimal string under stay_time, for example 45 becomes "45".
        parmas.put(STAY_TIME, time + "");
        Statistics.report(eventName, parmas);

    }

    public static final String M1 = "M1";
    public static final String L2A_NAME = "PrizmSmart";
    public static final String M2_NAME = "CapsuleII";
    public static final String P2 = "P2";

    public static String DEVICE_SN = "device_sn";

    public static String DEVICE_ROM_VERSION = "device_rom_version";

    public static String DEVICE_INFO = "device_info";
}
