/*
 * Maps GATT UUID strings to readable names in a static table filled once when the class loads.
 * lookup returns the stored name or the caller's default, and isControllerServiceExist is true for
 * any UUID in the table, characteristics included. Matching is exact and case-sensitive, so
 * uppercase forms like those in Protocol do not match the lowercase keys.
 */
package com.nortetia.controller.logic;

import android.text.TextUtils;

import java.util.HashMap;

/**
 * This class includes a small subset of standard GATT attributes for demonstration purposes.
 */
public class SampleGattAttributes {
    private static HashMap<String, String> attributes = new HashMap<>();
    public static String HEART_RATE_MEASUREMENT = "00002a37-0000-1000-8000-00805f9b34fb";
    /**
     * Not a key in the table, so lookup returns the default for it.
     */
    public static String M1_SERVICE = "000018f2-0000-1000-8000-00805f9b34fb";
    public static String M1_CHARACTERISTIC = "00002afc-0000-1000-8000-00805f9b34fb";

    static {
        // Sample Services.
        attributes.put("000028f2-0000-1000-8000-00805f9b34fb", "M1 Controller Service");
        // Sample Characteristics.
        attributes.put(HEART_RATE_MEASUREMENT, "Heart Rate Measurement");
        attributes.put(M1_CHARACTERISTIC, "M1 Controller characteristic");
    }

    public static String lookup(String uuid, String defaultName) {
        String name = attributes.get(uuid);
        return name == null ? defaultName : name;
    }

    public static boolean isControllerServiceExist(String uuid) {
        return !TextUtils.isEmpty(attributes.get(uuid));
    }
}
