package com.nortetia.controller;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Looper;

import com.google.gson.Gson;
import com.inuker.bluetooth.library.SimulatedProjector;
import com.nortetia.controller.module.controller.DeviceControllerManager;
import com.nortetia.controller.module.search.SmartDeviceInfo;
import com.nortetia.controller.module.search.SmartDeviceTypeInfo;



/** Test helper: the BLE projector category, and a connection to the simulated projector through the app's manager. */
final class BleTestProjector {
    private BleTestProjector() {
    }

    static SmartDeviceInfo device(String pn) {
        SmartDeviceTypeInfo type = new Gson().fromJson("{\"deviceName\":[\"SPECIAL_A\"],\"additionName\":\"Capsule\","
                + "\"connectionType\":2,\"maxVolume\":15,\"displayName\":\"Capsule\",\"PN\":\"" + pn + "\"}", SmartDeviceTypeInfo.class);
        SmartDeviceInfo info = new SmartDeviceInfo();
        info.setDeviceFullName(SimulatedProjector.name);
        info.setDeviceAddress(SimulatedProjector.address);
        info.setDeviceTypeInfo(type);
        return info;
    }

    /** A fresh projector with Bluetooth on (the test Application gives each test a fresh manager). */
    static void reset() {
        SimulatedProjector.reset();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    /** Connects through DeviceControllerManager as the remote page does; the ploy waits 500 ms on an Rx timer first. */
    static SmartDeviceInfo connect(Context context, String pn) throws InterruptedException {
        SmartDeviceInfo info = device(pn);
        DeviceControllerManager.getInstance().connectSmartDevice(info, context);
        settle();
        return info;
    }

    static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
