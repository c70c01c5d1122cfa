package com.nortetia.controller.module;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import com.nortetia.controller.module.controller.DeviceControllerManager;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Shared steps of the home-area tests. */
class HomeTestSupport {

    /** Undoes what one app start leaves in statics, so the next test's app can start. */
    static void reset() throws Exception {
        // Lets pending device timeouts (30 s scans) run out, which frees the discovery port.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper != Looper.getMainLooper() && looper.getThread().isAlive()) {
                shadowOf(looper).idleFor(Duration.ofSeconds(40));
            }
        }
        DeviceControllerManager.getInstance().releaseAll();
        resetEventBus();
    }

    /** Before a class: a test class run earlier may have left its app's default EventBus in place. */
    static void resetEventBus() throws Exception {
        Field f = EventBus.class.getDeclaredField("defaultInstance");
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Runs the main looper until the condition holds or 20 s have passed. */
    static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }
}
