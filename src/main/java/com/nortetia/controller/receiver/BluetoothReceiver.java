/*
 * Turns Bluetooth adapter state broadcasts into EventBus events. onReceive acts only on
 * ACTION_STATE_CHANGED, reads the new state from EXTRA_STATE and posts a BluetoothStateEvent for
 * the settled on and off states, while the turning-on and turning-off transitions are only logged.
 */
package com.nortetia.controller.receiver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nortetia.controller.config.Constants;
import com.nortetia.controller.base.log.MLog;
import com.nortetia.controller.event.EventFactory;

import org.greenrobot.eventbus.EventBus;

public class BluetoothReceiver extends BroadcastReceiver {
    private static final String TAG = "Bluetooth";
    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            case BluetoothAdapter.ACTION_STATE_CHANGED:
                // A missing extra reads as 0, which no case below matches, so nothing is logged or
                // posted.
                int blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                switch (blueState) {
                    case BluetoothAdapter.STATE_TURNING_ON:
                        MLog.d(TAG, "onReceive---------蓝牙正在打开中");
                        break;
                    case BluetoothAdapter.STATE_ON:
                        MLog.d(TAG, "onReceive---------蓝牙已经打开");
                        EventBus.getDefault().post(new EventFactory.BluetoothStateEvent(BluetoothAdapter.STATE_ON));
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        MLog.d(TAG, "onReceive---------蓝牙正在关闭中");
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        MLog.d(TAG, "onReceive---------蓝牙已经关闭");
                        // The off event carries the app's own Constants value rather than the
                        // platform constant used for the on event.
                        EventBus.getDefault().post(new EventFactory.BluetoothStateEvent(Constants.BluetoothState.STATE_OFF));
                        break;
                }
                break;
        }
    }
}
