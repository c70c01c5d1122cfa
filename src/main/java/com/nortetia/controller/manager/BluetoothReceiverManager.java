/*
 * Listens for Bluetooth adapter state-change broadcasts while an instance is registered. The
 * constructor registers a BluetoothReceiver on the given context immediately, and unRegister
 * removes it from that same context.
 */
package com.nortetia.controller.manager;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.IntentFilter;

import com.nortetia.controller.receiver.BluetoothReceiver;

public class BluetoothReceiverManager {
    public static final String TAG = BluetoothReceiverManager.class.getName();
    private Context mContext;
    BluetoothReceiver mBluetoothReceiver;

    /**
     * Registration happens inside the constructor, so each new instance adds another receiver that
     * needs its own unRegister call.
     */
    public BluetoothReceiverManager(Context context) {
        this.mContext = context;
        register();
    }

    private void register() {
        registerAppReceiver();
    }

    private void registerAppReceiver() {
        mBluetoothReceiver = new BluetoothReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        mContext.registerReceiver(mBluetoothReceiver, intentFilter);
    }


    public void unRegister() {
        try {
            if (mBluetoothReceiver != null) {
                mContext.unregisterReceiver(mBluetoothReceiver);
            }
        } catch (RuntimeException e) {
        }
    }
}
