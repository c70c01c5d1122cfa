package com.obralia.metaframelibrary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Test helpers: SDK start as the host app does it, Wi-Fi state, and waiting on the main looper. */
final class FrameTestSupport {
    private FrameTestSupport() {
    }

    static Application startSdk() {
        Application app = RuntimeEnvironment.getApplication();
        MetaSDKInit.getInstance().setApplication(app);
        return app;
    }

    /** The phone is on Wi-Fi, and the Wi-Fi receivers are told so. */
    static void wifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        context.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, info));
    }

    /** Runs the main looper (and its clock) until the condition holds or 15 s have passed. */
    static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return true;
            Thread.sleep(50);
        }
        return false;
    }

    /**
     * The album has the frame's answer to a send once it offers to play the pictures. A test that ends
     * sooner leaves that offer (or, with the link closed under it, a failure) to show in the next test.
     */
    static boolean awaitPlayOffer(Activity album) throws InterruptedException {
        return await(() -> {
            TextView ok = ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok);
            return ok != null && ok.isShown() && album.getString(R.string.play_new).contentEquals(ok.getText());
        });
    }
}
