/*
 * Runs a task's doInBackground on a shared cached thread pool, then posts onSuccess with its
 * result to the main thread. Delayed main-thread posts use the same handler.
 */
package com.obralia.metaframelibrary.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background work with its result handed to the main thread.
 */
public class ThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * A cached pool makes new threads as needed and reuses idle ones, so many tasks can run at the
     * same time.
     */
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public interface ThreadTask<T> {
        T doInBackground();

        void onSuccess(T result);
    }

    public static <T> void execute(final ThreadTask<T> task) {
        POOL.execute(() -> {
            // If doInBackground throws, nothing is posted and onSuccess is never called.
            final T result = task.doInBackground();
            // onSuccess runs on the main thread, so it may touch views; a null result is passed on
            // unchanged.
            MAIN.post(() -> task.onSuccess(result));
        });
    }

    public static Handler getMainHandler() {
        return MAIN;
    }

    public static void runOnUiThreadDelayed(Runnable runnable, long delayMs) {
        // The delay counts from now, and the runnable runs on the main thread.
        MAIN.postDelayed(runnable, delayMs);
    }

    public static void runOnMainThreadDelayed(Runnable runnable, long delayMs) {
        runOnUiThreadDelayed(runnable, delayMs);
    }
}
