package com.nortetia.controller.base.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts of the device list.
 */
public class TimeUtil {

    /**
     * Last connection time of a device record, e.g. "2024-03-18 14:05", in the phone's time zone.
     */
    public static String getDateToDeviceConnectString(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }
}
