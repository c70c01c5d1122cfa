/*
 * Content provider that lets other components submit analytics events by inserting on the "record"
 * path; it forwards each one to the StatisticsManager singleton. Query, update, delete and getType
 * return empty defaults. onCreate does no setup and never calls init on the manager, so submitted
 * events are dropped until the host app has called init.
 */
package com.nortetia.statistics.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nortetia.statistics.StatisticsManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class StatisticsProvider extends ContentProvider {

    // 路径匹配器
    private static UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        // 添加一个 uri
        uriMatcher.addURI("com.nortetia.android.statistics.provider", "record", 100);
    }

    // 删除数据
    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        // 当前不需要
        return 0;
    }

    // uri 与 MIME 的映射
    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        // 当前不需要
        return null;
    }

    // 插入数据
    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        // Other URIs and null values are ignored, yet still return Uri.EMPTY.
        if (values != null && uriMatcher.match(uri) == 100) {
            Log.d("StatisticsProvider", values.toString());
            // Removed so it is not forwarded as a parameter. "2" maps to LEVEL_2 and "3" to
            // LEVEL_3; anything else, including a missing value or "5", stays LEVEL_1.
            String priority = values.getAsString("event_priority");
            values.remove("event_priority");
            StatisticsManager.Priority p = StatisticsManager.Priority.LEVEL_1;
            if (priority != null) {
                if ("2".equals(priority)) {
                    p = StatisticsManager.Priority.LEVEL_2;
                } else if ("3".equals(priority)) {
                    p = StatisticsManager.Priority.LEVEL_3;
                }
            }

            // A non-empty event_data is passed on verbatim, and every other key is ignored.
            String event_data = values.getAsString("event_data");
            if (!TextUtils.isEmpty(event_data)) {
                StatisticsManager.getInstance().recordData(event_data, p);
            } else {
                // event_group becomes the event name and may be null. For example,
                // {event_group:"login", user:"a", event_priority:"3"} becomes logGroup("login",
                // {user:"a"}, LEVEL_3). An empty event_data key stays in values and becomes a
                // parameter.
                String event_group = values.getAsString("event_group");
                values.remove("event_group");
                Map<String, Object> params = new HashMap();
                Iterator<Map.Entry<String, Object>> iterator = values.valueSet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, Object> next = iterator.next();
                    params.put(next.getKey(), next.getValue());
                }
                StatisticsManager.getInstance().logGroup(event_group, params, p);
            }

        }
        // Returned whether or not the event was accepted. No row URI is ever produced.
        return Uri.EMPTY;
    }

    // 初始化
    @Override
    public boolean onCreate() {
        // 当前不需要
        return false;
    }

    // 查询数据
    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        // 当前不需要
        return null;
    }

    // 更新数据
    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        // 当前不需要
        return 0;
    }
}
