package com.nortetia.controller;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

/**
 * The app installs EventBus's default instance once per process; Robolectric creates the
 * Application again for every test in one JVM, so the previous instance is dropped first.
 */
public class BleTestApplication extends ControllerApplication {
    @Override
    public void onCreate() {
        try {
            Field field = EventBus.class.getDeclaredField("defaultInstance");
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
