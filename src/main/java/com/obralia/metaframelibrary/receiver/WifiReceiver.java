/*
 * Maps two Wi-Fi broadcast actions onto four listener callbacks. A radio state change gives
 * enabled or disabled, and a network state change gives connected or disconnected. Any other
 * state, such as enabling, connecting or unknown, produces no call.
 */
package com.obralia.metaframelibrary.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import listener.WifiListener;

/**
 * Turns the Wi-Fi broadcasts (radio on/off, network connected/disconnected) into WifiListener
 * calls.
 */
public class WifiReceiver extends BroadcastReceiver {
    private WifiListener wifiListener;

    public void setWifiListener(WifiListener wifiListener) {
        this.wifiListener = wifiListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts that arrive before setWifiListener has been called are dropped, not queued.
        if (wifiListener == null || intent == null) return;
        String action = intent.getAction();
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(action)) {
            // A missing extra reads as WIFI_STATE_UNKNOWN, which matches neither branch, so
            // nothing is called.
            int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
            if (state == WifiManager.WIFI_STATE_ENABLED) {
                wifiListener.onWifiEnabled();
            } else if (state == WifiManager.WIFI_STATE_DISABLED) {
                wifiListener.onWifiDisabled();
            }
        } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
            NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            // Without the NetworkInfo extra the connection state can't be told, so the broadcast
            // is ignored.
            if (info == null) return;
            if (info.getState() == NetworkInfo.State.CONNECTED) {
                wifiListener.onWifiConnected();
            } else if (info.getState() == NetworkInfo.State.DISCONNECTED) {
                wifiListener.onWifiDisconnected();
            }
        }
    }
}
