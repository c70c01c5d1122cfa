/*
 * Holds statistics events in a SQLite table and posts them in batches through Retrofit. Every
 * database read, write and upload is queued by run onto one daemon thread. put sorts events by
 * priority, start schedules the repeating upload, and pause and stop cancel it and move memory
 * events to disk. Nothing uploads until setConfig has been called, because upload returns at once
 * while config is null. memoryEvents is touched only by tasks on that thread, so it needs no lock;
 * timer is guarded by the monitor of the synchronized start and pause.
 */
package com.nortetia.statistics;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.nortetia.statistics.model.RequestModel;
import com.nortetia.statistics.net.RetrofitManager;
import com.nortetia.statistics.net.StatisticsServices;
import com.nortetia.statistics.net.util.NetworkBeanUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import config.StatisticsConfig;
import retrofit2.Response;

/**
 * Event queue of StatisticsManager. LEVEL_1 events wait in memory until MEMORY_LIMIT of them
 * gather, LEVEL_2 events are written to the database at once, LEVEL_3 events are written and
 * uploaded at once. While started, the stored events are uploaded every UPLOAD_INTERVAL_SECONDS in
 * batches of BATCH_SIZE; a batch leaves the database only when the server answers res_code 1, and
 * reporting ends when it answers stop_report. All work runs on one background thread.
 */
public class EventStore {

    private static final String TAG = "EventStore";
    static final long UPLOAD_INTERVAL_SECONDS = 60;
    /**
     * Rows per request. upload keeps taking batches until the table is empty, so 120 stored events
     * go out as 50, 50 and 20.
     */
    static final int BATCH_SIZE = 50;
    /**
     * The 20th normal event in memory triggers flush, so at most 19 wait between puts.
     */
    static final int MEMORY_LIMIT = 20;

    private final SQLiteOpenHelper helper;
    private final List<String> memoryEvents = new ArrayList<>();
    /**
     * One thread orders every task, so the database and memoryEvents never see concurrent use. As
     * a daemon thread, it does not keep the process alive.
     */
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(task -> {
        Thread thread = new Thread(task, "statistics");
        thread.setDaemon(true);
        return thread;
    });
    private ScheduledFuture<?> timer;
    /**
     * upload copies this into a local once, so one upload run uses one config even if setConfig
     * changes it meanwhile.
     */
    private volatile StatisticsConfig config;
    /**
     * Set when the server says stop and never cleared, so every later upload returns at once.
     */
    private volatile boolean stopReport;

    public EventStore(Context context) {
        helper = new SQLiteOpenHelper(context.getApplicationContext(), "statistics.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // The autoincrement _id records insertion order, which nextBatch uses to send the
                // oldest events first.
                db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + "event_data TEXT NOT NULL, priority INTEGER NOT NULL)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    public void setConfig(StatisticsConfig config) {
        this.config = config;
    }

    public void put(final String eventData, final int priority) {
        run(() -> {
            if (StatisticsManager.Priority.isNormal(priority)) {
                memoryEvents.add(eventData);
                if (memoryEvents.size() >= MEMORY_LIMIT) {
                    flush();
                }
                return;
            }
            insert(eventData, priority);
            // Level 3 events also trigger an immediate upload, even when start has not been called
            // or pause has run.
            if (priority == StatisticsManager.Priority.LEVEL_3.level) {
                upload();
            }
        });
    }

    public synchronized void start() {
        // A second start while the timer exists does nothing. The timed task does not upload
        // itself but queues upload through run, so failures are logged.
        if (timer == null) {
            timer = executor.scheduleWithFixedDelay(() -> run(this::upload),
                    UPLOAD_INTERVAL_SECONDS, UPLOAD_INTERVAL_SECONDS, TimeUnit.SECONDS);
        }
    }

    /**
     * Stops the periodic upload and writes the events held in memory to the database.
     */
    public synchronized void pause() {
        if (timer != null) {
            // cancel(false) lets an upload already running finish; the flush is queued behind
            // whatever is waiting.
            timer.cancel(false);
            timer = null;
        }
        run(this::flush);
    }

    /**
     * Like pause, then uploads what is stored once more.
     */
    public void stop() {
        pause();
        // Queued after pause's flush, so this last upload also covers events that were in memory.
        run(this::upload);
    }

    /**
     * Runs the task on the store's thread; a failure is logged instead of being lost in the
     * executor.
     */
    private void run(Runnable task) {
        executor.execute(() -> {
            try {
                task.run();
            } catch (RuntimeException e) {
                Log.e(TAG, "statistics task failed", e);
            }
        });
    }

    private void flush() {
        if (memoryEvents.isEmpty()) {
            return;
        }
        for (String eventData : memoryEvents) {
            // Stored as LEVEL_1 because only normal events are held in memory.
            insert(eventData, StatisticsManager.Priority.LEVEL_1.level);
        }
        memoryEvents.clear();
    }

    private void insert(String eventData, int priority) {
        ContentValues values = new ContentValues();
        values.put("event_data", eventData);
        values.put("priority", priority);
        helper.getWritableDatabase().insert("events", null, values);
    }

    private void upload() {
        StatisticsConfig config = this.config;
        if (config == null || stopReport) {
            return;
        }
        // Memory events are written first so they go out in the same run.
        flush();
        try {
            StatisticsServices services = RetrofitManager.getInstance()
                    .createService(StatisticsServices.class, config.getBaseUrl());
            while (true) {
                RequestModel model = nextBatch(config);
                if (model.isEmpty()) {
                    return;
                }
                Response<StatisticsServices.ResponseModel> response = services
                        .uploadEvents(NetworkBeanUtil.toRequestBody(model.getDataMap())).execute();
                StatisticsServices.ResponseModel body = response.body();
                // On a failed request the batch stays in the table, and the next timed or
                // triggered upload retries it from the oldest row.
                if (body == null || !body.isSuccess()) {
                    Log.e(TAG, "upload failed: " + response.code() + " " + (body == null ? "" : body.message));
                    return;
                }
                SQLiteDatabase db = helper.getWritableDatabase();
                for (Long id : model.getEventIds()) {
                    db.delete("events", "_id = ?", new String[]{String.valueOf(id)});
                }
                if (Boolean.TRUE.equals(body.stopReport)) {
                    stopReport = true;
                    // pause cancels the timer and queues a flush; stopReport keeps any later
                    // upload from sending.
                    pause();
                    return;
                }
            }
        } catch (Exception e) {
            // Network and database exceptions end the run with the unsent rows kept.
            Log.e(TAG, "upload failed", e);
        }
    }

    private RequestModel nextBatch(StatisticsConfig config) {
        RequestModel model = new RequestModel(config);
        try (Cursor cursor = helper.getReadableDatabase().query("events",
                new String[]{"_id", "event_data"}, null, null, null, null, "_id", String.valueOf(BATCH_SIZE))) {
            while (cursor.moveToNext()) {
                String eventData = cursor.getString(1);
                Object event;
                try {
                    // Stored text that parses as JSON is sent as a JSON element; text that does
                    // not parse is sent as a plain string.
                    event = JsonParser.parseString(eventData);
                } catch (JsonParseException e) {
                    event = eventData;
                }
                // Keyed by row id, so the sent rows can be found again for deletion.
                model.eventMap.put(cursor.getLong(0), event);
            }
        }
        return model;
    }
}
