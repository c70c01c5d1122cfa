/*
 * Builds an upload payload that combines fixed product and device fields from the config with the
 * pending events. Callers put events into eventMap under their ids. getDataMap then attaches them
 * as the "events" list, and getEventIds reports which ids the payload covers.
 */
package com.nortetia.statistics.model;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import config.StatisticsConfig;

public class RequestModel {

    public Map<Long, Object> eventMap = new HashMap<>();

    private Map<String, Object> dataMap = new HashMap<>();

    /**
     * With a null config the data map stays empty and later carries only "events". Config params
     * are added last, so a key such as "version" there overwrites the standard value.
     */
    public RequestModel(StatisticsConfig config) {
        if (config == null) {
            Log.e("RequestModel", "config is null.");
            return;
        }
        dataMap.put("product_name", config.getProductName());

        dataMap.put("sn", config.getSn());
        dataMap.put("version", config.getVersion());
        dataMap.put("language", Locale.getDefault().getLanguage());

        Map<String, Object> params = config.getParams();
        if (params != null) {
            dataMap.putAll(params);
        }
    }

    public Map<String, Object> getDataMap() {
        // Events follow HashMap iteration order, not id order. Each call replaces the previous
        // "events" entry.
        List<Object> array = new ArrayList<>();
        for (Map.Entry<Long, Object> entry : eventMap.entrySet()) {
            array.add(entry.getValue());
        }
        dataMap.put("events", array);
        return dataMap;
    }

    /**
     * This is a live view: removing an id here also removes its event from eventMap.
     */
    public Set<Long> getEventIds() {
        return eventMap.keySet();
    }

    public boolean isEmpty() {
        return eventMap == null || eventMap.isEmpty();
    }

}
