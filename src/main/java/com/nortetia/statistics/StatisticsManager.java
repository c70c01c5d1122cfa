/*
 * Collects analytics events and hands them to an EventStore, either as a ready JSON string or
 * built from a name, a module/action pair and a parameter map. Each event becomes ContentValues
 * holding "event_data" and "priority", which saveEvent checks before writing through EventWriter.
 * init must run first: until then eventStore is null, and every record, setConfig and lifecycle
 * call does nothing. start, pause and stop pass straight through to the store.
 */
package com.nortetia.statistics;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import com.nortetia.statistics.event.Event;

import java.util.HashMap;
import java.util.Map;

import config.StatisticsConfig;
import store.EventWriter;

/**
 * 埋点注：
 *  <!-- 注册内容提供者 -->
 *         <provider android:name=".provider.StatisticsProvider"
 *             android:authorities="com.nortetia.android.statistics.provider" />
 *
 *         或者直接调用 StatisticsManager 方法传入数据！
 *
 *         如果使用 StatisticsProvider，路径为 record：
 *         case1, event_data 为完整的事件信息的 json 字符串
 *         case2, 不传 event_data 时，event_group 为事件名，除{"event_group", "event_priority"}之外的字段均作为事件参数；
 *         event_priority: 数字字符串，可使用1，2，3，默认优先级为1，可传可不传
 *
 *   ===========================================================================================
 *
 *         StatisticsManager.getInstance().init(this);
 *         StatisticsManager.getInstance().start();
 */
public class StatisticsManager {

    /**
     * Lazily created single instance (see getInstance).
     */
    private static StatisticsManager instance;
    /**
     * Shared parameters, created empty by init and copied into every event that logEventWithParams
     * builds.
     */
    private Map<String, Object> params;
    private EventStore eventStore;



    /**
     * The level number is the value stored under "priority" with each event. How each level is
     * handled is decided by the store.
     */
    public enum Priority {
        /** 普通事件 */
        LEVEL_1("普通事件", 1),
        /** 重要事件，立即存储 */
        LEVEL_2("重要事件，立即存储", 2),
        /** 非常重要事件，立即上报 */
        LEVEL_3("非常重要事件，立即上报", 3);

        public int level;
        public String desc;

        Priority(String desc, int level) {
            this.desc = desc;
            this.level = level;
        }

        /**
         * Compares the raw number only. For example, isNormal(1) is true and isNormal(2) is false.
         */
        public static boolean isNormal(int level) {
            return LEVEL_1.level == level;
        }

        public static boolean isMiddle(int level) {
            return LEVEL_2.level == level;
        }

    }


    private StatisticsManager() {
    }

    /**
     * Null values, or values without "event_data", are logged and dropped. If init has not run,
     * the event is dropped without any log.
     */
    private void saveEvent(ContentValues contentValues) {
        if (contentValues == null) {
            Log.e("StatisticsManager", "contentValues is null.");
            return;
        }

        if (!contentValues.containsKey("event_data")) {
            Log.d("StatisticsManager", "data must contain event_data");
            return;
        }
        if (eventStore != null) {
            EventWriter.write(eventStore, contentValues);
        }
    }

    /**
     * Checks again under the class lock, so two threads racing on the first call end up with one
     * instance.
     */
    public static StatisticsManager getInstance() {
        if (instance == null) {
            synchronized (StatisticsManager.class) {
                if (instance == null) {
                    instance = new StatisticsManager();
                }
            }
        }
        return instance;
    }

    /**
     * A config passed before init is lost; it is not kept for later.
     */
    public void setConfig(StatisticsConfig config) {
        if (eventStore != null) {
            eventStore.setConfig(config);
        }
    }


    /**
     * Calling init again replaces the store and empties the shared params.
     */
    public void init(Context context) {
        eventStore = new EventStore(context);
        params = new HashMap<>();
    }

    /**
     * eventData is stored as given, without parsing. priority must not be null, because its level
     * is read.
     */
    public void recordData(String eventData, Priority priority) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("event_data", eventData);
        contentValues.put("priority", priority.level);

        saveEvent(contentValues);
    }

    public void logEvent(String event, String module, Object action, Priority priority) {
        logEventWithParams(event, module, action, priority, null);
    }

    public void logGroup(String event, Map<String, Object> params, Priority priority) {
        logEventWithParams(event, null, null, priority, params);
    }

    /**
     * Caller params go in first and the shared params after, so shared keys win. Both are applied
     * on top of the entries Event already holds, so a caller "time_stamp" key replaces the
     * generated one.
     */
    public void logEventWithParams(String event, String module, Object action, Priority priority, Map<String, Object> params) {
        Event e = new Event(event, module, action);
        if (params != null) {
            e.getParams().putAll(params);
        }
        if (this.params != null) {
            e.getParams().putAll(this.params);
        }
        ContentValues contentValues = new ContentValues();
        // Gson JSON of the Event, carrying its name and params.
        contentValues.put("event_data", e.toString());
        contentValues.put("priority", priority.level);
        saveEvent(contentValues);
    }

    public void start() {
        if (eventStore != null) {
            eventStore.start();
        }
    }

    public void pause() {
        if (eventStore != null) {
            eventStore.pause();
        }
    }

    public void stop() {
        if (eventStore != null) {
            eventStore.stop();
        }
    }

}
