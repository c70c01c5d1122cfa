/*
 * Declares what every device control strategy must provide: setting up and releasing a client,
 * enabling, searching for and connecting to devices, sending key, mouse, text, volume and custom
 * commands, and reading and installing firmware. Setup reports readiness through an
 * OnDeviceControllerCenterReadyCallback, and search results come back through an
 * OnDeviceSearchCallback. Only resetMachine has a body, and it does nothing. Every other method is
 * abstract, so each subclass supplies its own behaviour.
 */
package com.nortetia.controller.module.controller.base;

import android.bluetooth.BluetoothDevice;
import android.content.Context;

import com.actions.ibluz.ota.updater.OnCheckFirmwareListener;
import com.actions.ibluz.ota.updater.Update;
import com.nortetia.controller.module.controller.callback.OnDeviceControllerCenterReadyCallback;
import com.nortetia.controller.module.controller.callback.OnDeviceSearchCallback;
import com.nortetia.controller.module.search.SmartDeviceInfo;
import com.nortetia.controller.module.search.SmartDeviceTypeInfo;

/**
 * 功能描述:用于扩展设备控制策略的抽象基类。
 * 包括初始化Manager，释放资源、蓝牙打开、扫描、停止扫描、连接、断开连接、自定义通信协议
 * 键值协议、OTA更新、是否支持等功能的定义。
 */

public abstract class  BaseDeviceControllerPloy {

    /**
     * 功能描述:初始化Manager。
     */
    public abstract void initDeviceCtrollerClient(Context context,
                                                  OnDeviceControllerCenterReadyCallback callback);

    /**
     * 功能描述:释放设备资源
     */
    public abstract void releaseDeviceControllerClient();

    public abstract void enable(Context context);

    public abstract boolean isEnable();

    public abstract void release();

    /**
     * Search is limited to the given device type and to a timeout in seconds, with results sent to
     * the callback. removeDeviceSearchCallback and stopDiscovery are declared separately, so
     * dropping the listener and halting the search are two distinct calls.
     */
    public abstract void discoveryDevices(SmartDeviceTypeInfo aimDevType, int timeoutInSeconds, OnDeviceSearchCallback callback);

    public abstract void removeDeviceSearchCallback();

    public abstract void stopDiscovery();

    public abstract void connectDevice(SmartDeviceInfo targetInfo);

    /**
     * 重置设备，默认不做任何操作
     */
    public void resetMachine() {
        //空实现，不是每个设备都需要实现
    }

    public abstract void disconnectBluetoothOnBtClosed(SmartDeviceInfo info);

    public abstract void disconnectWifiDevice();

    public abstract void setLastConnectedDeviceInfo(SmartDeviceInfo info);

    public abstract BluetoothDevice getConnectedDevices();

    public abstract void sendKeyEvent(short keyCode, short keyAction);

    public abstract void sendMouseEvent(Context context, short x, short y, short action, boolean pressed);

    public abstract void getFirmWareVersion(OnCheckFirmwareListener listener);

    public abstract boolean checkDeviceIsSupport();

    public abstract void confirmUpdateAndReboot();

    public abstract void startOTAUpdate(Update update);

    public abstract void stopOTAUpdate();

    public abstract void sendCustomCommand(int type, int command, int param, byte[] data);

    /**
     * Overload that takes two int parameters instead of one, alongside the same type, command and
     * byte payload as the method above.
     */
    public abstract void sendCustomCommand(int type, int command, int param1, int param2, byte[] data);

    public abstract void setVolume(int volume);

    public abstract void sendPhoneSize(Context context, short width, short height, short density);

    public abstract void sendText(byte[] text);

    public abstract void deleteHistoryDeviceInfo(SmartDeviceInfo info);
}
