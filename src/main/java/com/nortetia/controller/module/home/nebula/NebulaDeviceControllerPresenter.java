/*
 * Drives the remote-control screen for one device. It keeps the connected device, a connected flag
 * and the device's version code, filling them first from the screen's Bundle and then from
 * EventBus events. Key, volume, text and mouse input goes to DeviceControllerManager only while a
 * device is set. Each event handler updates the View only for connection or device type 2. onStart
 * registers for events and fetches the manager, so it must run before connectSmartDevice or any
 * send call; onDestroy unregisters and drops the context.
 */
package com.nortetia.controller.module.home.nebula;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.nortetia.controller.config.Constants;
import com.nortetia.controller.base.log.MLog;
import com.nortetia.controller.event.DeviceConfigEvent;
import com.nortetia.controller.event.DeviceNotifyEvent;
import com.nortetia.controller.event.DeviceVolumeEvent;
import com.nortetia.controller.event.EventFactory;
import com.nortetia.controller.event.SwitchModeEvent;
import com.nortetia.controller.module.controller.DeviceControllerManager;
import com.nortetia.controller.module.search.SmartDeviceInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NebulaDeviceControllerPresenter
        extends NebulaDeviceControllerContract.Presetner {
    private static final String TAG = NebulaDeviceControllerPresenter.class.getSimpleName();
    /**
     * Null until onStart fetches the singleton.
     */
    private DeviceControllerManager mDeviceControllerManager;

    private Context mActivityContext;
    /**
     * 当前连接的设备
     */
    private SmartDeviceInfo mCurrentConnectDevice;
    /**
     * -1 means unknown. It is set from the Bundle and later from the device's reported version
     * code.
     */
    private int mDeviceVersionCode;
    /**
     * 设备是否已连接
     */
    private boolean mIsConnected;

    public NebulaDeviceControllerPresenter(NebulaDeviceControllerContract.View view, Context context) {
        super(view);
        mActivityContext = context;
    }

    /**
     * 连接设备
     */
    @Override
    public void connectSmartDevice() {
        // Passes the stored device as it is, which is null if setInitArgument found none in the
        // Bundle.
        mDeviceControllerManager.connectSmartDevice(mCurrentConnectDevice, mActivityContext);
    }

    /**
     * 获取传递的参数
     *
     * @param bundle
     */
    @Override
    public void setInitArgument(Bundle bundle) {
        mCurrentConnectDevice = bundle.getParcelable("connected_device_info ");
        // Missing boolean keys read as false. A missing volume reads as 0 rather than -1, so only
        // an explicit -1 disables the volume UI.
        Boolean isConnected = bundle.getBoolean("device_is_connected ");
        Boolean isSimulation = bundle.getBoolean("device_info_is_simulation ");
        int volume = bundle.getInt("device_volume");
        // Defaults to -1 when the key is absent, which keeps isProtocolB false.
        mDeviceVersionCode = bundle.getInt("device_text_send_type", -1);
        MLog.d(TAG, mCurrentConnectDevice);
        // Reset first so a disconnected start leaves the flag false; only the connected branch
        // sets it again.
        mIsConnected = false;
        if (isConnected) {
            initDeviceConnectedAction(mCurrentConnectDevice, isSimulation);
            if (volume == -1) {
                mView.setVolumeUI(false, 0);
            } else {
                if (mView != null) {
                    mView.setVolumeUI(true, volume);
                }
            }
        } else {
            // With no connection but a named device, the View is asked to start the Bluetooth
            // connection itself.
            if (mCurrentConnectDevice != null && !TextUtils.isEmpty(mCurrentConnectDevice.getDeviceFullName())) {
                mView.startConnectBluetoothDevice();
            }
        }
    }

    /**
     * 设备连接成功
     */
    private void initDeviceConnectedAction(SmartDeviceInfo mCurrentConnectDevice, Boolean isSimulation) {
        MLog.d(TAG, "initDeviceConnectedAction");
        mIsConnected = true;
        // The parameter shadows the field, so this line stores the device the caller passed.
        this.mCurrentConnectDevice = mCurrentConnectDevice;
        if (mView != null) {
            mView.notifyControllerDeviceConnected(mCurrentConnectDevice, isSimulation);
        }
    }

    @Override
    public SmartDeviceInfo getCurrentConnectDevice() {
        return mCurrentConnectDevice;
    }

    @Override
    public boolean isProtocolB() {
        // Example: 218 or 220 gives true, 217 gives false, and the unknown -1 gives false.
        return mDeviceVersionCode != -1 && mDeviceVersionCode >= 218;
    }

    @Override
    public void sendKeyEvent(short keyCode, short keyState) {
        if (mCurrentConnectDevice != null) {
            mDeviceControllerManager.sendKeyEvent(mActivityContext, mCurrentConnectDevice.getDeviceTypeInfo(), keyCode, keyState);
        }
    }

    /**
     * 设置音量值
     *
     * @param volume
     */
    @Override
    public void setVolumeValue(short volume, short isPressed) {
        if (mCurrentConnectDevice != null) {
            // Volume goes out through the same key path; the parameters are a key code and a key
            // state.
            mDeviceControllerManager.sendKeyEvent(mActivityContext, mCurrentConnectDevice.getDeviceTypeInfo(), volume, isPressed);
        }
    }

    @Override
    public void sendText(String txt) {
        if (mCurrentConnectDevice != null) {
            // The text is sent as bytes in the platform default charset, and a null string throws.
            mDeviceControllerManager.sendText(mActivityContext, mCurrentConnectDevice, txt.getBytes());
        }
    }

    @Override
    public void sendMouseEvent(short moveX, short moveY, short touchState) {
        if (mCurrentConnectDevice != null) {
            // The protocol flag is worked out fresh on every call, so it follows version code
            // updates from onDeviceNotifyEvent.
            mDeviceControllerManager.sendMouseEvent(mActivityContext, mCurrentConnectDevice, moveX, moveY, touchState, isProtocolB());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceNotifyEvent(DeviceNotifyEvent event) {
        MLog.i(TAG, "onDeviceNotifyEvent==" + event.deviceInfo);
        if (event.connectType != 2) {
            return;
        }
        if (event.smartDeviceInfo == null) {
            MLog.d(TAG, "连接设备信息为空");
            return;
        }
        // Without device details the event only logs, leaving connection state and version code as
        // they were.
        if (event.deviceInfo != null) {
            initDeviceConnectedAction(event.smartDeviceInfo, event.isSimulation);
            if (event.vol == null) {
                mView.setVolumeUI(false, 0);
            } else {
                if (mView != null) {
                    mView.setVolumeUI(true, event.vol);
                }
            }
            // Example: a reported versionCode of 220 stores 220 and makes isProtocolB true; a
            // missing one stores -1.
            mDeviceVersionCode = event.deviceInfo.versionCode == null ? -1 : event.deviceInfo.versionCode;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceVolumeChangeEvent(DeviceVolumeEvent deviceVolumeEvent) {
        if (deviceVolumeEvent.vol != null) {
            if (mView != null) {
                mView.refreshVolume(deviceVolumeEvent.vol);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceConfigSyncEvent(DeviceConfigEvent deviceConfigEvent) {
        // Config changes for other connection types are not passed on.
        if (deviceConfigEvent.connectionType == 2) {
            if (mView != null) {
                mView.notifyDeviceConfig(deviceConfigEvent);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectStatusEvent(EventFactory.ConnectStatusEvent connectStatusEvent) {
        if (connectStatusEvent.getDeviceType() != 2) {
            return;
        }
        switch (connectStatusEvent.getConnectionStatus()) {
            // Status 3 reports a disconnect to the View only while the presenter is not marked
            // connected.
            case 3:
                if (!mIsConnected && mView != null) {
                    mView.notifyControllerDeviceDisconnected();
                }
                break;
            case 4:
                MLog.d(TAG, "onDevicestartConnect");
                if (mView != null) {
                    mView.notifyControllerDeviceStartConnected();
                }
                break;

            // Status 6 only logs; the connected state comes from onDeviceNotifyEvent instead.
            case 6:
                MLog.d(TAG, "onDeviceConnected");
                break;
            case 8:
                MLog.d(TAG, "onDeviceDisConnected");
                // While connected with a known device, only a disconnect for the same address
                // clears the flag and notifies, and a disconnect for another device is ignored. In
                // every other case the View is told at once.
                if (mIsConnected) {
                    if (mCurrentConnectDevice != null) {
                        if (mCurrentConnectDevice.getDeviceAddress().equals(
                                connectStatusEvent.getDeviceInfo().getDeviceAddress())) {
                            mIsConnected = false;
                            if (mView != null) {
                                mView.notifyControllerDeviceDisconnected();
                            }
                        }
                    } else {
                        if (mView != null) {
                            mView.notifyControllerDeviceDisconnected();
                        }
                    }
                } else {
                    if (mView != null) {
                        mView.notifyControllerDeviceDisconnected();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 切换触摸模式
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchModeEvent(SwitchModeEvent event) {
        if (event.connectType != 2) {
            return;
        }
        MLog.i(TAG, "onSwitchModeEvent mode:" + event.mode);
        MLog.i(TAG, "onSwitchModeEvent appName:" + event.appName);
        // Mode 100 maps to touch mode 0 and 101 to 1; any other mode leaves the View unchanged.
        if (event.mode == 100) {
            if (mView != null) {
                mView.switchTouchMode(0);
            }
        } else if (event.mode == 101) {
            if (mView != null) {
                mView.switchTouchMode(1);
            }
        } else {
            int lastMode = event.mode;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothStateEvent(EventFactory.BluetoothStateEvent bluetoothStateEvent) {
        switch (bluetoothStateEvent.mBluetoothState) {
            // State 12 starts a reconnect, but only from the top screen and only when there is a
            // device to reconnect.
            case 12:
                if (mCurrentConnectDevice != null) {
                    if (mView.isTopFragment()) {
                        mView.startConnectBluetoothDevice();
                    }
                }
                break;
            case Constants.BluetoothState.STATE_OFF:
                if (mCurrentConnectDevice != null) {
                    if (mView.isTopFragment()) {
                        // On STATE_OFF the manager disconnects the device before the View is told.
                        mDeviceControllerManager.disconnectBluetoothOnBtClosed(mCurrentConnectDevice, mActivityContext);
                        if (mView != null) {
                            mView.notifyControllerDeviceDisconnected();
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onStart() {
        MLog.d(TAG, "onStart,注册EventBus");
        // The handlers in this class receive events only between this registration and the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        mDeviceControllerManager = DeviceControllerManager.getInstance();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MLog.d(TAG, "onDestroy,注销EventBus");
        EventBus.getDefault().unregister(this);
        // After this, any connect or send call passes a null context to the manager.
        mActivityContext = null;
    }
}
