package com.obralia.metaframelibrary.utils;

import com.obralia.aiapplib.AppDaoProvider;

/**
 * Marks the phone busy while a video is edited: the AI analysis pauses (AppDaoProvider.isBusy)
 * between attach and detach.
 */
public class LifecycleHelper {
    private static final LifecycleHelper INSTANCE = new LifecycleHelper();
    private int attached;

    public static LifecycleHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void attach() {
        attached++;
        AppDaoProvider.isBusy = true;
    }

    public synchronized void detach() {
        if (attached > 0) attached--;
        AppDaoProvider.isBusy = attached > 0;
    }
}
