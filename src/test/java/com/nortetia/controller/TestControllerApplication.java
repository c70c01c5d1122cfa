package com.nortetia.controller;

import com.nortetia.controller.module.controller.DeviceControllerManager;
import com.nortetia.controller.utils.SpUtils;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

/**
 * Robolectric starts this in place of ControllerApplication (its name is "Test" + the app's). A device
 * process starts the app once, but the tests start a new one for each test in one JVM, so what the
 * previous start left in process-wide singletons is dropped first: the default EventBus (installed
 * once only), the device controllers and the preferences of the previous app.
 */
public class TestControllerApplication extends ControllerApplication {

    @Override
    public void onCreate() {
        clear(EventBus.class, "defaultInstance");
        clear(DeviceControllerManager.class, "mInstance");
        clear(SpUtils.class, "sInstance");
        super.onCreate();
    }

    private static void clear(Class<?> owner, String field) {
        try {
            Field f = owner.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
