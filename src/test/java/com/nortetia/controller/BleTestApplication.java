package com.nortetia.controller;

/**
 * The app installs EventBus's default instance once per process; Robolectric creates the
 * Application again for every test in one JVM, so a previous test's instance is dropped first.
 */
public class BleTestApplication extends ControllerApplication {
    @Override
    public void onCreate() {
        try {
            BleTestProjector.dropEventBus();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
