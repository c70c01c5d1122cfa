/*
 * Keeps a WifiReceiver registered for Wi-Fi state-change broadcasts from construction until
 * unRegister is called. Both steps use the context passed to the constructor.
 */
package com.nortetia.controller.manager;

import android.content.Context;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;

import com.nortetia.controller.receiver.WifiReceiver;

public class WifiReceiverManager {
    private Context mContext;
    public static final String TAG = WifiReceiverManager.class.getName();
    WifiReceiver mWifiReceiver;

    public WifiReceiverManager(Context context) {
        this.mContext = context;
        register();
    }

    private void register() {
        registerAppReceiver();
    }

    private void registerAppReceiver() {
        mWifiReceiver = new WifiReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        mContext.registerReceiver(mWifiReceiver, intentFilter);
    }


    /**
     * mWifiReceiver stays non-null after unregistering. A repeated call therefore makes
     * Context.unregisterReceiver throw, and the catch turns that call into a no-op.
     */
    public void unRegister() {
        try {
            if (mWifiReceiver != null) {
                mContext.unregisterReceiver(mWifiReceiver);
            }
        } catch (RuntimeException e) {

        }
    }
}
