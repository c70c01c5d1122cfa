/*
 * Turns any object into an OkHttp request body holding its Gson JSON, labelled as UTF-8 JSON.
 */
package com.nortetia.statistics.net.util;

import android.util.Log;

import com.google.gson.Gson;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class NetworkBeanUtil {


    public static RequestBody toRequestBody(Object obj) {
        // Null input, or a failure while serializing, yields null, so callers need to check before
        // sending.
        if (obj == null) {
            return null;
        }
        RequestBody requestBody = null;
        try {
            Gson gson = new Gson();
            requestBody = RequestBody.create(MediaType.get("application/json; charset=utf-8")
                    , gson.toJson(obj));

        } catch (Exception e) {
            Log.e("NetworkBeanUtil", "object2RequestBody 失败", e);
        }
        return requestBody;
    }
}
