/*
 * Forwards messages to a weakly held Callback, which BaseActivity and BaseFragment pass as
 * themselves. Messages are skipped silently once that callback has been garbage collected.
 */
package com.nortetia.controller.base.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {

    private WeakReference<Callback> activityWeakReference;

    public WeakHandler(Callback callback) {
        activityWeakReference = new WeakReference<>(callback);
    }

    /**
     * Uses the given Looper instead of the calling thread's.
     */
    public WeakHandler(Looper looper, Callback callback) {
        super(looper);
        activityWeakReference = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        final Callback activity = activityWeakReference.get();
        if (activity != null) {
            activity.handleMessage(msg);
        }
    }
}
