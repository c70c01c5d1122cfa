/*
 * Presenter for the Wi-Fi remote-control screen. It gets connection, volume, configuration,
 * touch-mode, Netflix download and Wi-Fi state events from EventBus on the main thread, keeps the
 * connected device, the connected flag and the device version code, and pushes the resulting state
 * to the view. User input such as keys, volume, text, mouse moves and the Netflix open command
 * goes to the DeviceControllerManager singleton for the current device. onStart must run before
 * any method that uses the manager, setInitArgument seeds the state from the launch Bundle, and
 * onDestroy unregisters from EventBus and drops the context.
 */
package com.nortetia.controller.module.home.wifi;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.nortetia.controller.base.log.MLog;
import com.nortetia.controller.dialog.dialog.BaseDialog;
import com.nortetia.controller.dialog.dialog.netflix.NetflixGuideDialog;
import com.nortetia.controller.event.DeviceConfigEvent;
import com.nortetia.controller.event.DeviceNotifyEvent;
import com.nortetia.controller.event.DeviceVolumeEvent;
import com.nortetia.controller.event.EventFactory;
import com.nortetia.controller.event.NetflixDownloadEvent;
import com.nortetia.controller.event.NetflixGetUrlEvent;
import com.nortetia.controller.event.SwitchModeEvent;
import com.nortetia.controller.logic.DeviceInfo;
import com.nortetia.controller.logic.Protocol;
import com.nortetia.controller.logic.Util;
import com.nortetia.controller.module.controller.DeviceControllerManager;
import com.nortetia.controller.module.home.manager.HomeDialogManager;
import com.nortetia.controller.module.search.SmartDeviceInfo;
import com.nortetia.controller.netflix.download.DownloadProtocol;
import com.nortetia.controller.netflix.download.NetflixUtil;
import com.nortetia.controller.utils.CustomDialogHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WifiDeviceControllerPresenter extends WifiDeviceControllerContract.Presetner {

    private final static String TAG = WifiDeviceControllerPresenter.class.getSimpleName();

    /**
     * Used for manager calls, dialogs, toasts and preferences; it is cleared in onDestroy.
     */
    private Context mActivityContext;

    /**
     * Assigned only in onStart.
     */
    private DeviceControllerManager mDeviceControllerManager;

    private WifiDeviceControllerModel mModel;

    /**
     * Target of every outgoing command; it is set from the Bundle and replaced whenever a
     * connected-device event arrives.
     */
    private SmartDeviceInfo mCurrentConnectDevice;

    /**
     * -1 means unknown. It comes from the Bundle or from the last DeviceInfo and feeds
     * isProtocolB.
     */
    private int mDeviceVersionCode;

    public WifiDeviceControllerPresenter(WifiDeviceControllerContract.View view, Context activityContext) {
        super(view);
        mActivityContext = activityContext;
    }

    /**
     * Becomes true only in initDeviceConnectedAction and is cleared on init or on a matching
     * disconnect; it decides which disconnect notifications reach the view.
     */
    private boolean mIsConnected;

    @Override
    public void connectSmartDevice() {
        mDeviceControllerManager.connectSmartDevice(mCurrentConnectDevice, mActivityContext);
    }

    @Override
    public void setInitArgument(Bundle args) {
        mCurrentConnectDevice = args.getParcelable("connected_device_info ");
        Boolean isConnected = args.getBoolean("device_is_connected ");
        int volume = args.getInt("device_volume");
        mDeviceVersionCode = args.getInt("device_text_send_type", -1);
        boolean isShowNetflix = args.getBoolean("device_show_netflix", false);
        MLog.d(TAG, mCurrentConnectDevice);
        // Reset before branching, so only the connected path below sets it back to true.
        mIsConnected = false;
        if (isConnected) {
            initDeviceConnectedAction(mCurrentConnectDevice);
            // A volume of -1 in the Bundle hides the volume controls instead of showing a level.
            if (volume == -1) {
                mView.setVolumeUI(false, 0);
            } else {
                if (mView != null) {
                    mView.setVolumeUI(true, volume);
                }
            }
            if (mView != null) {
                mView.showNetflixButton(isShowNetflix);
            }
        } else {
            // When not already connected, a connection starts only for a known device with a
            // non-empty full name.
            if (mCurrentConnectDevice != null) {
                if (!TextUtils.isEmpty(mCurrentConnectDevice.getDeviceFullName())) {
                    mView.startConnectWifiDevice();
                }
            }
        }
    }

    /**
     * The one place that marks the presenter connected; the Bundle path and the device-notify
     * event both use it.
     */
    private void initDeviceConnectedAction(SmartDeviceInfo smartDeviceInfo) {
        MLog.d(TAG, "initDeviceConnectedAction");
        mIsConnected = true;
        mCurrentConnectDevice = smartDeviceInfo;
        if (mView != null) {
            mView.notifyControllerDeviceConnected(smartDeviceInfo);
        }
    }

    @Override
    public SmartDeviceInfo getCurrentConnectDevice() {
        return mCurrentConnectDevice;
    }

    @Override
    public void sendKeyEvent(short eventType, short usbkeyCode) {
        if (mCurrentConnectDevice != null) {
            mDeviceControllerManager.sendKeyEvent(mActivityContext, mCurrentConnectDevice.getDeviceTypeInfo(), eventType, usbkeyCode);
        }
    }

    @Override
    public void setVolumeValue(short eventType, short usbkeyCode) {
        if (mCurrentConnectDevice != null) {
            mDeviceControllerManager.sendKeyEvent(mActivityContext, mCurrentConnectDevice.getDeviceTypeInfo(), eventType, usbkeyCode);
        }
    }

    @Override
    public void sendText(String text) {
        if (mCurrentConnectDevice != null) {
            // The text is sent as bytes in the platform default charset.
            mDeviceControllerManager.sendText(mActivityContext, mCurrentConnectDevice, text.getBytes());
        }
    }

    @Override
    public void sendMouseEvent(short deltaX, short deltaY, short clickState) {
        if (mCurrentConnectDevice != null) {
            // Passes along the protocol flag taken from the current version code.
            mDeviceControllerManager.sendMouseEvent(mActivityContext, mCurrentConnectDevice, deltaX, deltaY, clickState, isProtocolB());
        }
    }

    @Override
    public boolean isProtocolB() {
        // Examples: 218 or 300 gives true; 217 or -1 gives false.
        return mDeviceVersionCode != -1 && mDeviceVersionCode >= 218;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceNotifyEvent(DeviceNotifyEvent deviceNotifyEvent) {
        // Only events with connect type 1 are handled here; the other subscribers apply the same
        // filter to their own type fields.
        if (deviceNotifyEvent.connectType != 1) {
            return;
        }
        if (deviceNotifyEvent.smartDeviceInfo == null) {
            MLog.d(TAG, "连接设备信息为空");
            return;
        }
        MLog.i(TAG, "onDeviceNotifyEvent==" + deviceNotifyEvent.deviceInfo);
        DeviceInfo info = deviceNotifyEvent.deviceInfo;
        if (info == null) {
            return;
        }
        // Marks the device connected before updating the volume and Netflix UI. A null volume
        // hides the volume controls.
        initDeviceConnectedAction(deviceNotifyEvent.smartDeviceInfo);
        if (deviceNotifyEvent.vol == null) {
            mView.setVolumeUI(false, 0);
        } else {
            if (mView != null) {
                mView.setVolumeUI(true, deviceNotifyEvent.vol);
            }
        }
        if (mView != null) {
            mView.showNetflixButton(info.multiMediaAuxiliaryEnable);
        }
        // The version code is updated last, and a null code becomes -1, so isProtocolB reports
        // false until a code arrives.
        mDeviceVersionCode = deviceNotifyEvent.deviceInfo.versionCode == null ? -1 : deviceNotifyEvent.deviceInfo.versionCode;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceVolumeChangeEvent(DeviceVolumeEvent event) {
        // A null volume is ignored, so the last shown level stays.
        if (event.vol == null) {
            return;
        }
        if (mView != null) {
            mView.setVolumeUI(true, event.vol);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceConfigSyncEvent(DeviceConfigEvent event) {
        if (event.connectionType != 1) {
            return;
        }
        if (mView != null) {
            mView.notifyDeviceConfig(event);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectStatusEvent(EventFactory.ConnectStatusEvent event) {
        if (event.getDeviceType() != 1) {
            return;
        }
        switch (event.getConnectionStatus()) {
            case 3:
                // Status 3 reaches the view only while no connection has been established.
                if (!mIsConnected && mView != null) {
                    mView.notifyControllerDeviceDisconnected();
                }
                break;
            case 6://连接上
                MLog.d(TAG, "onDeviceConnected");
                break;
            case 4://正在连接
                MLog.d(TAG, "onDevicestartConnect");
                if (mView != null) {
                    mView.notifyControllerDeviceStartConnected();
                }
                break;
            case 8://断开连接
                MLog.d(TAG, "onDeviceDisConnected");
                // With no connection yet, any disconnect is reported. With a connection but no
                // known device, it is reported and handling stops.
                if (!mIsConnected) {
                    if (mView != null) {
                        mView.notifyControllerDeviceDisconnected();
                    }
                } else {
                    if (mCurrentConnectDevice == null) {
                        if (mView != null) {
                            mView.notifyControllerDeviceDisconnected();
                        }
                        return;
                    }
                    // Only a disconnect whose full name equals the current device's clears the
                    // connected state. For example, a disconnect from another device leaves the
                    // screen connected.
                    if (mCurrentConnectDevice.getDeviceFullName().equals(event.getDeviceInfo().getDeviceFullName())) {
                        mIsConnected = false;
                        if (mView != null) {
                            mView.notifyControllerDeviceDisconnected();
                        }
                    }
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTouchModeSwitch(SwitchModeEvent event) {
        if (event.connectType != 1) {
            return;
        }
        MLog.i(TAG, "onSwitchModeEvent mode:" + event.mode);
        MLog.i(TAG, "onSwitchModeEvent appName:" + event.appName);
        // Mode 100 maps to touch mode 0 and 101 to mode 1; any other mode changes nothing.
        if (event.mode == 100) {
            if (mView != null) {
                mView.switchTouchMode(0);
            }
        } else if (event.mode == 101) {
            if (mView != null) {
                mView.switchTouchMode(1);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetflixDownloadEvent(NetflixDownloadEvent event) {
        // Acts on the download protocol type; an event without a protocol is dropped.
        if (event.downloadProtocol == null) return;
        int type = event.downloadProtocol.getType();
        if (type == DownloadProtocol.TYPE_REQUEST_DOWNLOAD_URL) {
            new NetflixUtil().startRequest();
        } else if (type == DownloadProtocol.TYPE_ASK_USER_INSTALL) {
            // The guide dialog is queued in HomeDialogManager under the dialog's simple class
            // name, with the device's answer passed in.
            BaseDialog baseDialog = CustomDialogHelper.createNetflixGuideDialog(mActivityContext, mCurrentConnectDevice.getDeviceTypeInfo(), event.downloadProtocol.isAnswer());
            HomeDialogManager.getInstance().addDialog(NetflixGuideDialog.class.getSimpleName(),baseDialog);
        } else if (type == DownloadProtocol.TYPE_RESPONSE_DOWNLOAD_PROGRESS) {
            // Only the report with progress 0 resets the stored show time to 0 and shows the
            // toast, so it appears once when the download starts.
            if (event.downloadProtocol.getProgress() == 0) {
                Util.setLastShowTime(mActivityContext, 0);
                Toast.makeText(mActivityContext, "Netflix Downloading...", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetflixGetUrlEvent(NetflixGetUrlEvent event) {
        String realUrl = event.requestUrl;
        MLog.d(TAG, "NetflixGeturlEvent=" + realUrl);
        // A non-null URL is wrapped as a type-22 download-URL response and sent back to the
        // current device; a null URL sends nothing.
        if (realUrl != null) {
            Protocol p = new Protocol();
            p.type = 22;
            DownloadProtocol temp = new DownloadProtocol();
            temp.setTips(DownloadProtocol.TIPS_UNINIT);
            temp.setType(DownloadProtocol.TYPE_RESPONSE_DOWNLOAD_URL);
            temp.setUrl(realUrl);
            p.downloadProtocol = temp;
            mDeviceControllerManager.sendCustomCommand(mActivityContext, mCurrentConnectDevice.getDeviceTypeInfo(), p);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWifiStateEvent(EventFactory.WifiStateEvent event) {
        switch (event.mWifiState) {
            // Once Wi-Fi is back, a reconnect starts only for a known device and only while this
            // screen is the top fragment.
            case WifiManager.WIFI_STATE_ENABLED:
                if (mCurrentConnectDevice != null && mView.isTopFragment()) {
                    mView.startConnectWifiDevice();
                }
                break;
            case WifiManager.WIFI_STATE_DISABLED:
                break;
        }
    }

    @Override
    public void onStart() {
        MLog.d(TAG, "onStart,注册EventBus");
        // Subscribers receive events only from here until onDestroy unregisters. The manager and
        // model are also created here, so calls that use the manager need onStart first.
        EventBus.getDefault().register(this);
        mDeviceControllerManager = DeviceControllerManager.getInstance();
        mModel = new WifiDeviceControllerModel();
    }

    @Override
    public void commandOpenTheNetflix() {
        //指令type为22 用户打开应用程序
        Protocol p = new Protocol();
        p.type = 22;
        // Only the open-app type is set; no URL or tips are attached.
        DownloadProtocol temp = new DownloadProtocol();
        temp.setType(DownloadProtocol.TYPE_ORDER_USER_OPEN_APP);
        p.downloadProtocol = temp;
        mDeviceControllerManager.sendCustomCommand(mActivityContext, mCurrentConnectDevice.getDeviceTypeInfo(), p);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MLog.d(TAG, "onDestroy,注销EventBus");
        // Unregistering first stops events from reaching this presenter after the context is
        // cleared.
        EventBus.getDefault().unregister(this);
        mActivityContext = null;
    }
}
