/*
 * Serialises objects to JSON through one shared Gson instance with default settings.
 */
package com.nortetia.controller.base.util;

import com.google.gson.Gson;

public class JsonUtil {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
