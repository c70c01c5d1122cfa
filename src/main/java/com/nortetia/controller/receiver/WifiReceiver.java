/*
 * Forwards Wi-Fi enable-state broadcasts as WifiStateEvent codes on the default EventBus;
 * onReceive reads EXTRA_WIFI_STATE whatever the intent's action is.
 */
package com.nortetia.controller.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.nortetia.controller.event.EventFactory;

import org.greenrobot.eventbus.EventBus;

public class WifiReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Without the extra, the default 0 equals WIFI_STATE_DISABLING, so such an intent posts
        // code 0.
        int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
        switch (wifiState) {
            // Codes 0 to 4 follow the order disabling, disabled, enabling, enabled, unknown, the
            // same numbers the platform constants hold; other values post nothing.
            case WifiManager.WIFI_STATE_DISABLING:
                EventBus.getDefault().post(new EventFactory.WifiStateEvent(0));
                break;
            case WifiManager.WIFI_STATE_DISABLED:
                EventBus.getDefault().post(new EventFactory.WifiStateEvent(1));
                break;
            case WifiManager.WIFI_STATE_ENABLING:
                EventBus.getDefault().post(new EventFactory.WifiStateEvent(2));
                break;
            case WifiManager.WIFI_STATE_ENABLED:
                EventBus.getDefault().post(new EventFactory.WifiStateEvent(3));
                break;
            case WifiManager.WIFI_STATE_UNKNOWN:
                EventBus.getDefault().post(new EventFactory.WifiStateEvent(4));
                break;
        }
    }
}
