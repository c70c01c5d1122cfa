package com.nortetia.controller.display;

import android.os.Looper;

import com.nortetia.controller.base.network.Network;
import com.nortetia.controller.stub.DisplayApiStub;

import com.nortetia.controller.upgrade.UpgradeManager;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One display API stand-in for the test run; the app's Network is pointed at it. */
final class DisplayTestServer {
    private static DisplayApiStub stub;

    static synchronized DisplayApiStub start() throws Exception {
        if (stub == null) {
            stub = new DisplayApiStub();
            try {
                // the port of assets/config_*.properties, so singletons made at start reach it too
                stub.start(18080);
            } catch (java.net.BindException e) {
                stub.start(0);
            }
        }
        Network.initRetrofit(stub.baseUrl(), false, chain -> chain.proceed(chain.request()), 5);
        return stub;
    }

    /** Frees the port after a test class, so other areas' tests don't reach this stand-in. */
    static synchronized void stop() {
        if (stub != null) {
            stub.stop();
            stub = null;
        }
    }

    /** Where UpgradeManager keeps the APK (fixed when the singleton was made, maybe by an earlier test). */
    static File apkFile() throws Exception {
        Field dir = UpgradeManager.class.getDeclaredField("UPGRADE_FILE_PATH");
        dir.setAccessible(true);
        return new File(dir.get(UpgradeManager.getInstance(RuntimeEnvironment.getApplication())) + "upgrade.apk");
    }

    /** Runs the main looper until the condition holds (network and download threads post to it). */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }
}
