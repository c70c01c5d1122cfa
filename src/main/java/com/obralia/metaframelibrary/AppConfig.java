package com.obralia.metaframelibrary;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * SDK state shared by the photo-frame screens: whether the frame link is up, the screen in front,
 * and one "configuration changed, refresh" flag that the screens set under their own names.
 */
public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();
    private boolean connected;
    private boolean configChanged;
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public boolean isConfigChanged() {
        return configChanged;
    }

    public void setConfigChanged(boolean changed) {
        this.configChanged = changed;
    }

    public void setFlag(boolean flag) {
        setConfigChanged(flag);
    }

    public void setIgnoreConfigChange(boolean flag) {
        setConfigChanged(flag);
    }

    public void setNeedRefresh(boolean flag) {
        setConfigChanged(flag);
    }

    public Activity getCurrentActivity() {
        return currentActivity.get();
    }

    void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }
}
