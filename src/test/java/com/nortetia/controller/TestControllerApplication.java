package com.nortetia.controller;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

/**
 * Robolectric starts this in place of ControllerApplication (its name is "Test" + the app's): a device
 * process starts the app once, but the tests start it again for each test in one JVM, so the default
 * EventBus that the previous start installed is cleared first.
 */
public class TestControllerApplication extends ControllerApplication {

    @Override
    public void onCreate() {
        try {
            Field defaultInstance = EventBus.class.getDeclaredField("defaultInstance");
            defaultInstance.setAccessible(true);
            defaultInstance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
