// Stand-in for the Actions ibluz SDK (vendor jar, in no registry): the Bluetooth link to a speaker.
// Only the members the app calls. The one implementation is SimulatedD3000Speaker.
package com.actions.ibluz.factory;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;

public interface IBluzDevice {

    void connect(BluetoothDevice device);

    void disconnect(BluetoothDevice device);

    void retry(BluetoothDevice device);

    void release();

    boolean isEnabled();

    BluetoothDevice getConnectedDevice();

    BluetoothDevice getConnectedA2dpDevice();

    void setConnectionTimeout(int timeoutMillis);

    void setConnectDataChanelBackgroundSupport(boolean support);

    void setOnDiscoveryListener(OnDiscoveryListener listener);

    void setOnConnectionListener(OnConnectionListener listener);

    void setOnBleConnectionStateChangeListener(OnBleConnectionStateChangeListener listener);

    interface OnDiscoveryListener {
        void onConnectionStateChanged(BluetoothDevice device, int state);

        void onDiscoveryStarted();

        void onDiscoveryFinished();

        void onFound(BluetoothDevice device);
    }

    interface OnConnectionListener {
        void onConnected(BluetoothDevice device);

        void onDisconnected(BluetoothDevice device);
    }

    interface OnBleConnectionStateChangeListener {
        void onConnectionStateChange(BluetoothGatt gatt, int status, int newState);
    }
}
