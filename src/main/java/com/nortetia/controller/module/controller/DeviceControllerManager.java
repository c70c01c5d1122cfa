/*
 * Singleton that sends every device operation to one of three strategy objects ("ploys"), chosen
 * by the connection type of the device type info: 1 for Wi-Fi, 2 for BLE, 3 for D3000. All three
 * are built together the first time a lookup finds the map empty and a context is given, and
 * releaseAll empties the map so the next lookup builds them again. Connection requests go into a
 * queue kept in insertion order. Only its head is connected, and startNextConnectTask removes the
 * head and connects the next entry. Queue changes post connect-status events on the default
 * EventBus: 1 when a device is queued, 9 when one is dropped.
 */
package com.nortetia.controller.module.controller;

import android.content.Context;

import com.actions.ibluz.ota.updater.OnCheckFirmwareListener;
import com.actions.ibluz.ota.updater.Update;
import com.nortetia.controller.event.EventFactory;
import com.nortetia.controller.logic.Protocol;
import com.nortetia.controller.module.controller.base.BaseDeviceControllerPloy;
import com.nortetia.controller.module.controller.callback.OnDeviceControllerCenterReadyCallback;
import com.nortetia.controller.module.controller.callback.OnDeviceSearchCallback;
import com.nortetia.controller.module.controller.ploy.BleDeviceControllerPloy;
import com.nortetia.controller.module.controller.ploy.D3000DeviceControllerPloy;
import com.nortetia.controller.module.controller.ploy.WifiDeviceControllerPloy;
import com.nortetia.controller.module.search.SmartDeviceInfo;
import com.nortetia.controller.module.search.SmartDeviceTypeInfo;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;

public class DeviceControllerManager {
    private static final String TAG = "DeviceControllerManager";

    private DeviceControllerManager() {
    }

    /**
     * volatile makes sure a thread that sees a non-null instance also sees it fully built; the
     * second null check inside the lock stops two threads from each creating one.
     */
    private volatile static DeviceControllerManager mInstance;// 单例实例

    public static DeviceControllerManager getInstance() {
        if (mInstance == null) {
            synchronized (DeviceControllerManager.class) {
                if (mInstance == null) {
                    mInstance = new DeviceControllerManager();
                }
            }
        }

        return mInstance;
    }

    /**
     * Keyed by each ploy's simple class name; empty until the first load and again after
     * releaseAll.
     */
    private final HashMap<String, BaseDeviceControllerPloy> mControllerPloyMap = new HashMap<String, BaseDeviceControllerPloy>();
    /**
     * Keyed by device address. Its insertion order makes the first key the device being connected
     * and the last key the newest request. Queuing an address that is already present replaces its
     * info but keeps its place.
     */
    private final LinkedHashMap<String, SmartDeviceInfo> mConnectTask = new LinkedHashMap<String, SmartDeviceInfo>();

    /**
     * Returns whether the ploy for this connection type reports the device as supported. A null
     * context returns false before anything is built. A null type info returns false after the
     * ploys are built, and any type other than 1, 2 or 3 (e.g. 0) also returns false.
     */
    public boolean loadDeviceControllerPloy(SmartDeviceTypeInfo deviceTypeInfo, Context context) {
        if (context == null) {
            return false;
        }

        if (mControllerPloyMap != null && mControllerPloyMap.size() == 0) {
            mControllerPloyMap.put(WifiDeviceControllerPloy.class.getSimpleName(), new WifiDeviceControllerPloy(context));
            mControllerPloyMap.put(BleDeviceControllerPloy.class.getSimpleName(), new BleDeviceControllerPloy(context));
            mControllerPloyMap.put(D3000DeviceControllerPloy.class.getSimpleName(), new D3000DeviceControllerPloy(context));
        }

        if (deviceTypeInfo == null) {
            return false;
        }

        BaseDeviceControllerPloy deviceControllerPloy = null;
        if (deviceTypeInfo.getConnectionType() == 1) {
            deviceControllerPloy = mControllerPloyMap.get(WifiDeviceControllerPloy.class.getSimpleName());
        } else if (deviceTypeInfo.getConnectionType() == 2) {
            deviceControllerPloy = mControllerPloyMap.get(BleDeviceControllerPloy.class.getSimpleName());
        } else if (deviceTypeInfo.getConnectionType() == 3) {
            deviceControllerPloy = mControllerPloyMap.get(D3000DeviceControllerPloy.class.getSimpleName());
        }

        if (deviceControllerPloy != null) {
            return deviceControllerPloy.checkDeviceIsSupport();
        }

        return false;
    }

    /**
     * Every wrapper below calls this, so each one does nothing when the type info is null or its
     * type is unknown. An empty map triggers a load first; with a null context nothing is built
     * and the lookup returns null.
     */
    public BaseDeviceControllerPloy getDeviceControllerPloy(SmartDeviceTypeInfo deviceTypeInfo, Context context) {
        if (deviceTypeInfo == null) {
            return null;
        }

        if (mControllerPloyMap.size() == 0) {
            loadDeviceControllerPloy(deviceTypeInfo, context);
        }

        if (deviceTypeInfo.getConnectionType() == 1) {
            return mControllerPloyMap.get(WifiDeviceControllerPloy.class.getSimpleName());
        } else if (deviceTypeInfo.getConnectionType() == 2) {
            return mControllerPloyMap.get(BleDeviceControllerPloy.class.getSimpleName());
        } else if (deviceTypeInfo.getConnectionType() == 3) {
            return mControllerPloyMap.get(D3000DeviceControllerPloy.class.getSimpleName());
        }

        return null;
    }

    /**
     * Detaches search callbacks from every ploy that has been built, whatever its connection type.
     */
    public void removeDeviceSearchCallback() {
        for (String key : mControllerPloyMap.keySet()) {
            BaseDeviceControllerPloy deviceControllerPloy = mControllerPloyMap.get(key);
            if (deviceControllerPloy != null) {
                deviceControllerPloy.removeDeviceSearchCallback();
            }
        }
    }

    public void stopScanDevice(SmartDeviceTypeInfo deviceTypeInfo, Context context) {
        BaseDeviceControllerPloy deviceControllerPloy = getDeviceControllerPloy(deviceTypeInfo, context);
        if (deviceControllerPloy != null) {
            deviceControllerPloy.stopDiscovery();
        }
    }

    /**
     * scanTime and the callback are passed through unchanged; search results come back through the
     * callback, not as a return value.
     */
    public void startScanDevice(SmartDeviceTypeInfo deviceTypeInfo, Context context, int scanTime, OnDeviceSearchCallback deviceSearchCallback) {
        BaseDeviceControllerPloy deviceControllerPloy = getDeviceControllerPloy(deviceTypeInfo, context);
        if (deviceControllerPloy != null) {
            deviceControllerPloy.discoveryDevices(deviceTypeInfo, scanTime, deviceSearchCallback);
        }
    }

    public void sendKeyEvent(Context context, SmartDeviceTypeInfo deviceTypeInfo, short keycode, short keystate) {
        BaseDeviceControllerPloy deviceControllerPloy = getDeviceControllerPloy(deviceTypeInfo, context);
        if (deviceControllerPloy != null) {
            deviceControllerPloy.sendKeyEvent(keycode, keystate);
        }
    }

    /**
     * This and the other wrappers that take a SmartDeviceInfo read its type info first, so
     * deviceInfo itself must not be null.
     */
    public void sendMouseEvent(Context context, SmartDeviceInfo deviceInfo, short dx, short dy, short dw, boolean isPressed) {
        BaseDeviceControllerPloy deviceControllerPloy = getDeviceControllerPloy(deviceInfo.getDeviceTypeInfo(), context);
        if (deviceControllerPloy != null) {
            deviceControllerPloy.sendMouseEvent(context, dx, dy, dw, isPressed);
        }
    }

    public void sendPhoneSize(Context context, SmartDeviceInfo deviceInfo, short width, short height, short dpi) {
        BaseDeviceControllerPloy deviceControllerPloy = getDeviceControllerPloy(deviceInfo.getDeviceTypeInfo(), context);
        if (deviceControllerPloy != null) {
            deviceControllerPloy.sendPhoneSize(context, width, height, dpi);
        }
    }

    public void sendText(Context context, SmartDeviceInfo deviceInfo, byte[] text) {
        BaseDeviceControllerPloy deviceControllerPloy = getDeviceControllerPloy(deviceInfo.getDeviceTypeInfo(), context);
        if (deviceControllerPloy != null) {
            deviceControllerPloy.sendText(text);
        }
    }

    /**
     * An empty queue gets the device and starts connecting it right away. With one or two entries
     * the device is only appended and waits its turn. With three or more the newest entry is
     * dropped (status 9) before appending: for queue A,B,C, connecting D leaves A,B,D.
     */
    public void connectSmartDevice(SmartDeviceInfo deviceInfo, Context context) {
        if (mConnectTask != null && mConnectTask.size() == 0) {
            addConnectTask(deviceInfo);
            startConnectTask(context);
        } else if(mConnectTask.size() > 2) {
            popup();
            addConnectTask(deviceInfo);
        }else{
            addConnectTask(deviceInfo);
        }
    }

    /**
     * 添加任务队列
     *
     * @param deviceInfo
     */
    private void addConnectTask(SmartDeviceInfo deviceInfo) {
        // The prepare event (status 1) is posted after the entry is in the queue.
        mConnectTask.put(deviceInfo.getDeviceAddress(), deviceInfo);
        postPrepareConnectEvent(deviceInfo);
    }

    /**
     * 移除队列中最后一个任务
     */
    private void popup() {
        if (mConnectTask != null && mConnectTask.size() > 0) {
            // Keys come out of toArray in insertion order, so the last index is the most recently
            // queued address.
            String key = (String) mConnectTask.keySet().toArray()[mConnectTask.size() - 1];//移除最后一个
            SmartDeviceInfo deviceInfo = mConnectTask.get(key);
            mConnectTask.remove(key);
            postCancelConnectEvent(deviceInfo);

        }
    }

    /**
     * Connects only the head; the head stays queued until startNextConnectTask removes it, which
     * keeps a size check of zero meaning idle in connectSmartDevice.
     */
    private void startConnectTask(Context context) {
        if(mConnectTask.size() > 0) {
            String key = (String) mConnectTask.keySet().toArray()[0];
            SmartDeviceInfo deviceInfo = mConnectTask.get(key);
            BaseDeviceControllerPloy deviceControllerPloy = getDeviceControllerPloy(deviceInfo.getDeviceTypeInfo(), context);
            if(deviceControllerPloy != null) {
                deviceControllerPloy.connectDevice(deviceInfo);
            }
        }
    }

    public void setLastConnectedDeviceInfo(Context context, SmartDeviceInfo deviceInfo) {
        BaseDeviceControllerPloy deviceControllerPloy = getDeviceControllerPloy(deviceInfo.getDeviceTypeInfo(), context);
        if (deviceControllerPloy != null) {
            deviceControllerPloy.setLastConnectedDeviceInfo(deviceInfo);
        }
    }

    public void initDeviceCtrollerCenter(SmartDeviceTypeInfo deviceTypeInfo, Context context, OnDeviceControllerCenterReadyCallback callback) {
        BaseDeviceControllerPloy deviceControllerPloy = getDeviceControllerPloy(deviceTypeInfo, context);
        if (deviceControllerPloy != null) {
            deviceControllerPloy.initDeviceCtrollerClient(context, callback);
        }
    }

    public void releaseDeviceControllerCenter(SmartDeviceTypeInfo deviceTypeInfo, Context context) {
        BaseDeviceControllerPloy deviceControllerPloy = getDeviceControllerPloy(deviceTypeInfo, context);
        if (deviceControllerPloy != null) {
            deviceControllerPloy.releaseDeviceControllerClient();
        }
    }

    public void getFirmWareVersion(SmartDeviceTypeInfo deviceTypeInfo, Context context, OnCheckFirmwareListener onCheckFirmwareListener) {
        BaseDeviceControllerPloy deviceControllerPloy = getDeviceControllerPloy(deviceTypeInfo, context);
        if (deviceControllerPloy != null) {
            deviceControllerPloy.getFirmWareVersion(onCheckFirmwareListener);
        }
    }

    public void sendCustomCommand(SmartDeviceTypeInfo deviceTypeInfo, Context context, int scene, int command, int valueType, byte[] value) {
        BaseDeviceControllerPloy deviceControllerPloy = getDeviceControllerPloy(deviceTypeInfo, context);
        if (deviceControllerPloy != null) {
            deviceControllerPloy.sendCustomCommand(scene, command, valueType, value);
        }
    }

    public void sendCustomCommand(SmartDeviceTypeInfo deviceTypeInfo, Context context, int scene, int command, int optype, int oprarg, byte[] value) {
        BaseDeviceControllerPloy deviceControllerPloy = getDeviceControllerPloy(deviceTypeInfo, context);
        if (deviceControllerPloy != null) {
            deviceControllerPloy.sendCustomCommand(scene, command, optype, oprarg, value);
        }
    }

    /**
     * Protocol objects are only sent through the Wi-Fi ploy; for the other types the call does
     * nothing.
     */
    public void sendCustomCommand(Context context, SmartDeviceTypeInfo deviceTypeInfo, Protocol protocol) {
        BaseDeviceControllerPloy deviceControllerPloy = getDeviceControllerPloy(deviceTypeInfo, context);
        if (deviceControllerPloy != null && deviceControllerPloy instanceof WifiDeviceControllerPloy) {
            ((WifiDeviceControllerPloy) deviceControllerPloy).sendProtocal(protocol);
        }
    }

    /**
     * MCU and tool-box commands are three or two shorts, which only the Ble ploy carries. Other
     * connection types ignore the call, as with the Protocol form above.
     */
    public void sendCustomCommand(Context context, SmartDeviceTypeInfo deviceTypeInfo, short[] command) {
        BaseDeviceControllerPloy deviceControllerPloy = getDeviceControllerPloy(deviceTypeInfo, context);
        if (deviceControllerPloy instanceof BleDeviceControllerPloy) {
            ((BleDeviceControllerPloy) deviceControllerPloy).sendCommand(command);
        }
    }

    /**
     * MCU events use the same short-array path as custom commands.
     */
    public void sendMCUEvent(Context context, SmartDeviceTypeInfo deviceTypeInfo, short[] event) {
        sendCustomCommand(context, deviceTypeInfo, event);
    }

    /**
     * A JSON command goes out in the same length-prefixed framing as text.
     */
    public void sendCommand(Context context, SmartDeviceInfo deviceInfo, byte[] command) {
        sendText(context, deviceInfo, command);
    }

    /**
     * The projector the Ble ploy is connected to, or null before the ploys are loaded.
     */
    public SmartDeviceInfo getCurrentDeviceInfo() {
        // This key is only ever mapped to a BleDeviceControllerPloy, so the cast holds; the other
        // ploys are never asked for their device.
        BleDeviceControllerPloy deviceControllerPloy = (BleDeviceControllerPloy) mControllerPloyMap.get(BleDeviceControllerPloy.class.getSimpleName());
        return deviceControllerPloy != null ? deviceControllerPloy.getConnectedDeviceInfo() : null;
    }

    /**
     * False both when the ploy reports disabled and when no ploy matches the type.
     */
    public boolean isEnable(SmartDeviceTypeInfo deviceTypeInfo, Context context) {
        BaseDeviceControllerPloy deviceControllerPloy = getDeviceControllerPloy(deviceTypeInfo, context);
        if (deviceControllerPloy != null) {
            return deviceControllerPloy.isEnable();
        }

        return false;
    }

    public void enable(SmartDeviceTypeInfo deviceTypeInfo, Context context) {
        BaseDeviceControllerPloy deviceControllerPloy = getDeviceControllerPloy(deviceTypeInfo, context);
        if (deviceControllerPloy != null) {
            deviceControllerPloy.enable(context);
        }
    }

    public void startOTAUpdate(SmartDeviceTypeInfo deviceTypeInfo, Context context, Update update) {
        BaseDeviceControllerPloy deviceControllerPloy = getDeviceControllerPloy(deviceTypeInfo, context);
        if (deviceControllerPloy != null) {
            deviceControllerPloy.startOTAUpdate(update);
        }
    }

    public void stopOTAUpdate(SmartDeviceTypeInfo deviceTypeInfo, Context context) {
        BaseDeviceControllerPloy deviceControllerPloy = getDeviceControllerPloy(deviceTypeInfo, context);
        if (deviceControllerPloy != null) {
            deviceControllerPloy.stopOTAUpdate();
        }
    }

    public void resetMachine(SmartDeviceTypeInfo deviceTypeInfo, Context context) {
        BaseDeviceControllerPloy deviceControllerPloy = getDeviceControllerPloy(deviceTypeInfo, context);
        if (deviceControllerPloy != null) {
            deviceControllerPloy.resetMachine();
        }
    }

    public void confirmUpdateAndReboot(SmartDeviceTypeInfo deviceTypeInfo, Context context) {
        BaseDeviceControllerPloy deviceControllerPloy = getDeviceControllerPloy(deviceTypeInfo, context);
        if (deviceControllerPloy != null) {
            deviceControllerPloy.confirmUpdateAndReboot();
        }
    }

    public void disconnectBluetoothOnBtClosed(SmartDeviceInfo deviceInfo, Context context) {
        BaseDeviceControllerPloy deviceControllerPloy = getDeviceControllerPloy(deviceInfo.getDeviceTypeInfo(), context);
        if (deviceControllerPloy != null) {
            deviceControllerPloy.disconnectBluetoothOnBtClosed(deviceInfo);
        }
    }

    public void deleteHistoryDeviceInfo(SmartDeviceInfo deviceInfo, Context context) {
        BaseDeviceControllerPloy deviceControllerPloy = getDeviceControllerPloy(deviceInfo.getDeviceTypeInfo(), context);
        if (deviceControllerPloy != null) {
            deviceControllerPloy.deleteHistoryDeviceInfo(deviceInfo);
        }
    }

    /**
     * The disconnect methods read the map directly and never trigger a load, so they do nothing
     * until the ploys exist.
     */
    public void disconnectD3000Device() {
        if(mControllerPloyMap != null) {
            BaseDeviceControllerPloy deviceControllerPloy = (D3000DeviceControllerPloy) mControllerPloyMap.get(D3000DeviceControllerPloy.class.getSimpleName());
            if(deviceControllerPloy != null) {
                ((D3000DeviceControllerPloy)deviceControllerPloy).disconnectD3000Device();
            }
        }
    }

    public void disconnectBleDevice() {
        if(mControllerPloyMap != null) {
            BaseDeviceControllerPloy deviceControllerPloy = (BleDeviceControllerPloy) mControllerPloyMap.get(BleDeviceControllerPloy.class.getSimpleName());
            if(deviceControllerPloy != null) {
                ((BleDeviceControllerPloy)deviceControllerPloy).disconnectBleDevice();
            }
        }
    }

    public void disconnectWifiDevice() {
        if(mControllerPloyMap != null) {
            BaseDeviceControllerPloy deviceControllerPloy = (WifiDeviceControllerPloy) mControllerPloyMap.get(WifiDeviceControllerPloy.class.getSimpleName());
            if(deviceControllerPloy != null) {
                ((WifiDeviceControllerPloy)deviceControllerPloy).disconnectWifiDevice();
            }
        }
    }

    /**
     * Each ploy is released before both maps are cleared; the next lookup with a context builds
     * new ploy instances and starts with an empty queue.
     */
    public void releaseAll() {
        for (String key : mControllerPloyMap.keySet()) {
            BaseDeviceControllerPloy deviceControllerPloy = mControllerPloyMap.get(key);
            if (deviceControllerPloy != null) {
                deviceControllerPloy.release();
            }
        }

        mConnectTask.clear();
        mControllerPloyMap.clear();
    }

    /**
     * Drops the head, whose attempt has ended, and connects the new head. The null context means
     * nothing is connected when the ploys are not loaded, e.g. right after releaseAll.
     */
    public void startNextConnectTask() {
        if (mConnectTask.size() > 0) {
            String key = (String) mConnectTask.keySet().toArray()[0];
            mConnectTask.remove(key);
        }

        startConnectTask(null);
    }

    /**
     * Connection type and device type are both filled from getConnectionType, so the type info
     * must not be null.
     */
    private void postPrepareConnectEvent(SmartDeviceInfo deviceInfo) {
        EventFactory.ConnectStatusEvent connectStatusEvent = new EventFactory.ConnectStatusEvent();
        connectStatusEvent.setConnectionStatus(1);
        connectStatusEvent.setConnectionType(deviceInfo.getDeviceTypeInfo().getConnectionType());
        connectStatusEvent.setDeviceInfo(deviceInfo);
        connectStatusEvent.setDeviceType(deviceInfo.getDeviceTypeInfo().getConnectionType());
        EventBus.getDefault().post(connectStatusEvent);
    }

    private void postCancelConnectEvent(SmartDeviceInfo deviceInfo) {
        EventFactory.ConnectStatusEvent connectStatusEvent = new EventFactory.ConnectStatusEvent();
        // Status 9 marks a queued request that was dropped by popup before it was connected.
        connectStatusEvent.setConnectionStatus(9);
        connectStatusEvent.setConnectionType(deviceInfo.getDeviceTypeInfo().getConnectionType());
        connectStatusEvent.setDeviceInfo(deviceInfo);
        connectStatusEvent.setDeviceType(deviceInfo.getDeviceTypeInfo().getConnectionType());
        EventBus.getDefault().post(connectStatusEvent);

    }

}
