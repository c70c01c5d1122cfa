/*
 * Drives a connected controller device for the tool box screen: it tracks the current device,
 * turns UI requests into MCU, key, custom, text, mouse and JSON commands sent through
 * DeviceControllerManager, and relays device events to the view. onStart must run first, because
 * it registers with EventBus and fetches the manager that every send uses; onDestroy unregisters
 * and drops the context. Connection state lives in mIsConnected and mCurrentConnectDevice.
 * initDeviceConnectedAction sets both, called from loadCurrentDeviceInfo or from a
 * DeviceNotifyEvent, and a matching status-8 disconnect clears them. The version code stored from
 * the same notify event selects the mouse protocol.
 */
package com.nortetia.controller.module.home.toolbox;

import android.content.Context;
import android.os.Bundle;

import com.nortetia.controller.config.Constants;
import com.nortetia.controller.base.log.MLog;
import com.nortetia.controller.base.util.JsonUtil;
import com.nortetia.controller.event.AppVisibleInfoEvent;
import com.nortetia.controller.event.DeviceNotifyEvent;
import com.nortetia.controller.event.EventFactory;
import com.nortetia.controller.event.GetReceiverInfoEvent;
import com.nortetia.controller.event.Projector3DModeEvent;
import com.nortetia.controller.event.ProjectorNetWorkInfo;
import com.nortetia.controller.logic.DeviceInfo;
import com.nortetia.controller.module.controller.DeviceControllerManager;
import com.nortetia.controller.module.home.nebula.NebulaDeviceControllerContract;
import com.nortetia.controller.module.search.SmartDeviceInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NebulaToolBoxPresenter extends NebulaDeviceControllerContract.Presetner {

    private static final String TAG = "NebulaToolBoxPresenter";
    /**
     * Target of every send; each send method returns without sending while it is null.
     */
    private SmartDeviceInfo mCurrentConnectDevice;
    private DeviceInfo mDeviceInfo;
    /**
     * Stays 0 until a qualifying notify event arrives, then holds the reported version, or -1 when
     * the event had none; only isProtocolB reads it.
     */
    private int mDeviceVersionCode;
    /**
     * Set by initDeviceConnectedAction even for a null device, and cleared only by a status-8
     * disconnect whose address matches the tracked device.
     */
    private boolean mIsConnected;
    /**
     * Assigned in onStart, not the constructor, so sends and loadCurrentDeviceInfo need onStart to
     * have run.
     */
    private DeviceControllerManager mDeviceControllerManager;

    /**
     * Passed to every manager call; onDestroy sets it to null.
     */
    private Context mActivityContext;

    public NebulaToolBoxPresenter(NebulaDeviceControllerContract.View view, Context activityContext) {
        super(view);
        mActivityContext = activityContext;
    }

    @Override
    public SmartDeviceInfo getCurrentConnectDevice() {
        return mCurrentConnectDevice;
    }

    /**
     * 发送MCU 指令
     *
     * @param main
     * @param sub
     * @param data
     */
    @Override
    public void sendMCUEvent(short main, short sub, short data) {
        if (mCurrentConnectDevice != null) {
            // Packs the three values in order, for example (200, 0, 0) as getCurrentMode sends.
            short[] event = new short[]{main, sub, data};
            mDeviceControllerManager.sendMCUEvent(mActivityContext,
                    mCurrentConnectDevice.getDeviceTypeInfo(), event);
        }
    }

    @Override
    public void sendKeyEvent(short main, short sub) {
        if (mCurrentConnectDevice != null) {
            mDeviceControllerManager.sendKeyEvent(mActivityContext,
                    mCurrentConnectDevice.getDeviceTypeInfo(), main, sub);

        }
    }

    @Override
    public void sendToolBoxEvent(short main, short sub) {
        // Same null guard as sendMCUEvent, but only two values go out, through the manager's
        // custom-command path.
        if (mCurrentConnectDevice != null) {
            short[] event = new short[]{main, sub};
            mDeviceControllerManager.sendCustomCommand(mActivityContext,
                    mCurrentConnectDevice.getDeviceTypeInfo(), event);
        }
    }

    @Override
    public void setVolumeValue(short main, short sub) {
        // Volume changes reuse the key-event path with the same arguments as sendKeyEvent.
        if (mCurrentConnectDevice != null) {
            mDeviceControllerManager.sendKeyEvent(mActivityContext,
                    mCurrentConnectDevice.getDeviceTypeInfo(), main, sub);
        }
    }

    @Override
    public void getProjectorWifiInfo() {
        MLog.d(TAG, "getProjectorWifiInfo");
        // The request is serialized to JSON and sent as bytes through sendCommand, so it is
        // dropped when no device is tracked.
        String toJson = JsonUtil.toJson(new GetReceiverInfoEvent(
                240,
                "wifi", null,
                null, null, null, null));
        sendCommand(toJson);
    }

    @Override
    public void getProjectorAppVisibility(String pn) {
        MLog.d(TAG, "App visibility " + pn);
        // Same JSON path as getProjectorWifiInfo, with the package name in the slot that holds
        // "wifi" there.
        String toJson = JsonUtil.toJson(new GetReceiverInfoEvent(
                310,
                pn, null, null,
                null, null, null));
        sendCommand(toJson);
    }

    @Override
    public void connectSmartDevice() {}

    @Override
    public void setCurrentMode(int mode) {
        // The mode argument is ignored; the same MCU command goes out for every mode.
        sendMCUEvent((short) 201, (short) 0, (short) 0);
    }

    @Override
    public int getCurrentMode() {
        sendMCUEvent((short) 200, (short) 0, (short) 0);
        // Always returns 0; the call only sends the query command.
        return 0;
    }

    @Override
    public void setInitArgument(Bundle bundle) {
        MLog.i(TAG,"setInitArgument");
    }

    @Override
    public void loadCurrentDeviceInfo() {
        // After the base work, adopts whatever device the manager already holds as current,
        // passing isSimulation as true to the view.
        super.loadCurrentDeviceInfo();
        SmartDeviceInfo smartDeviceInfo = mDeviceControllerManager.getCurrentDeviceInfo();
        if (smartDeviceInfo != null) {
            MLog.i(TAG, "loadCurrentDeviceInfo --->" + smartDeviceInfo);
            initDeviceConnectedAction(smartDeviceInfo, true);
        }
    }

    @Override
    public void sendText(String text) {
        MLog.d(TAG, "sendText() " + text);
        if (mCurrentConnectDevice != null) {
            // Text goes out as bytes in the platform default charset.
            mDeviceControllerManager.sendText(mActivityContext, mCurrentConnectDevice, text.getBytes());
        }
    }

    @Override
    public void sendMouseEvent(short keyCode, short sx, short sy) {
        if (mCurrentConnectDevice != null) {
            // The protocol flag is read on each event, so it follows the latest stored version
            // code.
            mDeviceControllerManager.sendMouseEvent(mActivityContext,
                    mCurrentConnectDevice,
                    keyCode,
                    sx, sy, isProtocolB());
        }
    }

    @Override
    public void sendCommand(String command) {
        MLog.d(TAG, "sendCommand() " + command);
        // Encoded with the default charset, as in sendText.
        if (mCurrentConnectDevice != null) {
            mDeviceControllerManager
                    .sendCommand(mActivityContext, mCurrentConnectDevice, command.getBytes());
        }
    }

    @Override
    public void setSurveyCompleted(SmartDeviceInfo smartDeviceInfo) {

    }

    /**
     * 初始化连接成功操作
     *
     * @param smartDeviceInfo
     * @param isSimulation
     */
    private void initDeviceConnectedAction(SmartDeviceInfo smartDeviceInfo, Boolean isSimulation) {
        MLog.d(TAG, "initDeviceConnectedAction");
        if (smartDeviceInfo != null) {
            MLog.d(TAG, "initDeviceConnectedAction -> " + smartDeviceInfo.toString());
        }
        // The flag and the tracked device change before the view is notified, so commands sent
        // from the view's callback already reach the new device; a null device still sets the
        // flag.
        mIsConnected = true;
        mCurrentConnectDevice = smartDeviceInfo;
        if (mView != null) {
            mView.notifyControllerDeviceConnected(smartDeviceInfo, isSimulation);
        }
    }


    /**
     * 广播接收机状态改变事件
     *
     * @param event 设备通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceNotifyEvent(DeviceNotifyEvent event) {
        MLog.i(TAG, "onDeviceNotifyEvent==" + event.deviceInfo);
        MLog.i(TAG, "onDeviceNotifyEvent==" + event.toString());
        // Only connect type 2 is handled; other notify events are logged and ignored.
        if (event.connectType != 2) {
            return;
        }
        if (event.smartDeviceInfo != null) {
            // Both infos must be present; with smartDeviceInfo but no deviceInfo, nothing changes.
            if (event.deviceInfo != null) {
                this.mDeviceInfo = event.deviceInfo;
                // The view is notified before the version code is stored, so an isProtocolB call
                // made from that callback still sees the previous value.
                initDeviceConnectedAction(event.smartDeviceInfo, event.isSimulation);
                Integer versionCode = event.deviceInfo.versionCode;
                // A missing version code becomes -1, which isProtocolB treats as not protocol B.
                mDeviceVersionCode = versionCode != null ? versionCode : -1;
            }

        } else {
            MLog.d(TAG, "连接设备信息为空");
        }
    }

    @Override
    public boolean isProtocolB() {
        // Worked values: 218 or 250 give true, 217 gives false, and both -1 and the initial 0 give
        // false.
        return mDeviceVersionCode != -1 && mDeviceVersionCode >= 218;
    }

    @Override
    public void testShowToolBox() {
        // Calls straight back into the view, which for ToolBoxFragment builds the tool box list.
        mView.setToolBoxVisibility(true);
    }

    @Override
    public void onStart() {
        MLog.d(TAG, "onStart,注册EventBus " + getView().hashCode() + "," + this.hashCode());
        // Registration activates the @Subscribe handlers below, all delivered on the main thread;
        // greenrobot EventBus throws if this instance is already registered.
        EventBus.getDefault().register(this);//注册
        // The log line above also needs getView() to be non-null.
        mDeviceControllerManager = DeviceControllerManager.getInstance();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MLog.d(TAG, "onDestroy,注销EventBus");
        // Unregistering stops event delivery before the context is cleared.
        EventBus.getDefault().unregister(this);
        mActivityContext = null;
    }

    /**
     * 蓝牙状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothStateEvent(EventFactory.BluetoothStateEvent evevt) {
        MLog.d(TAG, "onBluetoothStateEvent() mBluetoothState : " + evevt.mBluetoothState);
        // Each branch acts only when a device is tracked and the view reports itself as the top
        // fragment; other states are ignored.
        switch (evevt.mBluetoothState) {
            // State 12 asks the view to start a Bluetooth connection.
            case 12:
                if (mCurrentConnectDevice != null) {
                    if (mView.isTopFragment()) {
                        mView.startConnectBluetoothDevice();
                    }
                }

                break;
            // Off only notifies the view; mIsConnected and the tracked device are left unchanged.
            case Constants.BluetoothState.STATE_OFF:
                if (mCurrentConnectDevice != null) {
                    if (mView.isTopFragment()) {
                        if (mView != null) {
                            mView.notifyControllerDeviceDisconnected();
                        }
                    }
                }

                break;
        }

    }

    /**
     * wifi 状态
     *
     * @param evevt
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectStatusEvent(EventFactory.ConnectStatusEvent evevt) {
        // Only device type 2 is handled; other types are ignored.
        if (evevt.getDeviceType() != 2) {
            return;
        }
        switch (evevt.getConnectionStatus()) {
            // Status 6 only logs; connection state is set through notify events.
            case 6:
                MLog.d(TAG, "onDeviceConnected");
                break;
            case 8:
                MLog.d(TAG, "onDeviceDisConnected");
                // When the addresses match, the flag and the tracked device are cleared and the
                // view is told, so send methods stop targeting it.
                if (mIsConnected) {
                    // If the addresses differ, the event is ignored and the tracked device is
                    // kept.
                    if (mCurrentConnectDevice != null) {
                        if (mCurrentConnectDevice.getDeviceAddress().equals(evevt.getDeviceInfo().getDeviceAddress())) {
                            mIsConnected = false;
                            mCurrentConnectDevice = null;
                            if (mView != null) {
                                mView.notifyControllerDeviceDisconnected();
                            }
                        }
                    } else {
                        // The flag is set but no device is tracked (a null-device connect), so
                        // only the view is told.
                        if (mView != null) {
                            mView.notifyControllerDeviceDisconnected();
                        }
                    }

                } else {
                    // Not connected: the view is told again, with no state change.
                    if (mView != null) {
                        mView.notifyControllerDeviceDisconnected();
                    }
                }

                break;
            case 3:
                // Status 3 reports a disconnect only when no connection is recorded, leaving a
                // live connection untouched.
                if (mIsConnected != true) {
                    if (mView != null) {
                        mView.notifyControllerDeviceDisconnected();
                    }
                }

                break;
            // Status 4 tells the view a connection attempt has started; statuses other than 3, 4,
            // 6 and 8 are ignored.
            case 4:
                MLog.d(TAG, "onDevicestartConnect");
                if (mView != null) {
                    mView.notifyControllerDeviceStartConnected();
                }
                break;
        }

    }

    /**
     * 监听接受机投影状态了
     *
     * @param projector3DModeEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProjector3DModeChangeEvent(Projector3DModeEvent projector3DModeEvent) {
        // A null mode is dropped; any other value goes to the view unchanged.
        Integer mode = projector3DModeEvent.mode;
        if (mode != null) {
            if (mView != null) {
                mView.showSwitchStatus(mode);
            }
        }
    }

    /**
     * 监听接收机Wifi 信息
     *
     * @param projectorNetWorkInfo
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProjectorNetworkInfo(ProjectorNetWorkInfo projectorNetWorkInfo) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProjectorAppVisibleInfo(AppVisibleInfoEvent appVisibleInfoEvent) {
        // Null events are ignored; others go to the view, which ToolBoxFragment passes on to its
        // action context.
        if (appVisibleInfoEvent != null) {
            MLog.d(TAG, "onProjectorAppVisibleInfo " + appVisibleInfoEvent.toString());
            if (mView != null) {
                mView.showProjectorAppVisibleInfo(appVisibleInfoEvent);
            }
        }
    }

}
