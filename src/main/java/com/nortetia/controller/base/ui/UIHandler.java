/*
 * Handler that passes each message to a Callback held only weakly, so queued messages do not keep
 * the callback reachable. Once the callback is collected, its messages are dropped.
 */
package com.nortetia.controller.base.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class UIHandler extends Handler {

    private WeakReference<Callback> activityWeakReference;

    /**
     * Binds to the calling thread's Looper, which must exist.
     */
    public UIHandler(Callback callback) {
        activityWeakReference = new WeakReference<>(callback);
    }

    public UIHandler(Looper looper, Callback callback) {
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
