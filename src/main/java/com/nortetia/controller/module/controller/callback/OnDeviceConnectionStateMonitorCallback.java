/*
 * Deprecated listener told when a Bluetooth device connects or disconnects, and given that
 * BluetoothDevice each time.
 */
package com.nortetia.controller.module.controller.callback;

import android.bluetooth.BluetoothDevice;

/**
 * 功能描述:设备连接状态监听
 */
@Deprecated
public interface OnDeviceConnectionStateMonitorCallback {

    void onDeviceConnected(BluetoothDevice device);

    void onDeviceDisConnected(BluetoothDevice device);
}
