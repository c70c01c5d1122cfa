/*
 * One analytics event, serialized to JSON with Gson. It holds a name and a parameter map that
 * starts with a time_stamp and, optionally, one module-to-action entry.
 */
package com.nortetia.statistics.event;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class Event {

    private String name;

    private Map<String, Object> params;

    public Event(String name, String module, Object action) {
        this.name = name;
        params = new HashMap<>();
        // When module is null or empty, action is discarded too.
        if (!TextUtils.isEmpty(module)) {
            params.put(module, action);
        }
        params.put("time_stamp", System.currentTimeMillis());
    }

    public String getName() {
        return name;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParams(Map<String, Object> params) {
        this.params = params;
    }

    @Override
    public String toString() {
        // Serializes both fields, e.g. {"name":"x","params":{...}}.
        return new Gson().toJson(this);
    }
}
