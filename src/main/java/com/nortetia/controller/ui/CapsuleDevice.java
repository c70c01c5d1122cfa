package com.nortetia.controller.ui;

import android.bluetooth.BluetoothDevice;

/**
 * A device found by discovery: the Wi-Fi box announces itself with this JSON (type, name and
 * address), and the app sends the same shape back as its notice. The Bluetooth handle is not
 * part of the JSON.
 */
public class CapsuleDevice {
    public int deviceType;
    public String deviceName;
    public String ip;
    public transient BluetoothDevice bluetoothDevice;
}
