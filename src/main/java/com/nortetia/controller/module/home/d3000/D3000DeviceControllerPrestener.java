/*
 * Drives the controller screen. It keeps the current device and its connected state, and turns
 * button, key, power and volume actions into custom commands sent through the shared
 * DeviceControllerManager. It reacts to EventBus events for connection status, Bluetooth state,
 * command replies and dialog interception. Once a device connects, the ready callback queries chip
 * versions and volume; the replies fill a five-entry version map. A full map is saved, and may be
 * checked against the server's firmware info to open an upgrade prompt. onStart must run first,
 * since it registers for events and creates the manager reference and map.
 */
package com.nortetia.controller.module.home.d3000;

import android.content.Context;
import android.os.Bundle;

import com.actions.ibluz.manager.BluzManager;
import com.actions.ibluz.ota.updater.OnCheckFirmwareListener;
import com.google.gson.Gson;
import com.nortetia.controller.config.Constants;
import com.nortetia.controller.ControllerApplication;
import com.nortetia.controller.NetRequestManager;
import com.nortetia.controller.base.log.MLog;
import com.nortetia.controller.config.AnkerAction;
import com.nortetia.controller.event.EventFactory;
import com.nortetia.controller.module.controller.DeviceControllerManager;
import com.nortetia.controller.module.controller.callback.OnDeviceControllerCenterReadyCallback;
import com.nortetia.controller.module.logger.eum.SparrowLogsType;
import com.nortetia.controller.module.search.SmartDeviceInfo;
import com.nortetia.controller.module.search.SmartDeviceTypeInfo;
import com.nortetia.controller.module.upgrade.bean.D3000UpgradeInfo;
import com.nortetia.controller.module.upgrade.bean.FirmwareCheckUpdateInfoResponse;
import com.nortetia.controller.module.upgrade.bean.FirmwareUpdateInfo;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fields below are read and written by the EventBus handlers, all of which are declared to run
 * on the main thread.
 */
public class D3000DeviceControllerPrestener extends D3000DeviceControllerContract.Presetner {

    private static final String TAG = D3000DeviceControllerPrestener.class.getSimpleName();

    //当前连接的设备
    private SmartDeviceInfo mCurrentConnectDevice;
    //当前设备管家
    private DeviceControllerManager mDeviceControllerManager;
    //当前设备是否已经被连接
    private boolean mIsConnected;
    //记录当前设备模块芯片的版本信息
    private HashMap<String, String> mDeviceChipsVersionMap;

    //Activity上下文
    private Context mActivityContext;

    //是否显示固件升级Dialog
    private boolean mIsShowFirmwareUpgradeDialog;

    public D3000DeviceControllerPrestener(D3000DeviceControllerContract.View view, Context context) {
        super(view);
        this.mActivityContext = context;
        // The prompt starts enabled only in this constructor. The one-argument constructor below
        // leaves this flag false and mActivityContext null.
        mIsShowFirmwareUpgradeDialog = true;
    }

    public D3000DeviceControllerPrestener(D3000DeviceControllerContract.View view) {
        super(view);
    }

    @Override
    public void connectSmartDevice() {
        MLog.d(TAG, "connectSmartDevice");
        // Uses the manager assigned in onStart, so this must not be called before onStart.
        mDeviceControllerManager.connectSmartDevice(mCurrentConnectDevice, mActivityContext);
    }

    @Override
    public void setInitArgument(Bundle argumentBunble) {

        // When the connected flag below is true, this parcel must be present, because
        // initDeviceConnectedAction reads its type info.
        mCurrentConnectDevice = argumentBunble.getParcelable("connected_device_info ");
        MLog.d(TAG, mCurrentConnectDevice);
        // Reset first. initDeviceConnectedAction sets it back to true when the arguments say the
        // device is already connected. Otherwise it stays false until a connected event arrives.
        mIsConnected = false;

        if (Boolean.valueOf(argumentBunble.getBoolean("device_is_connected "))) {
            initDeviceConnectedAction(mCurrentConnectDevice);
        } else {
            //开始连接交互
            mView.startConnectBluetoothDevice();
        }
    }

    @Override
    public SmartDeviceInfo getCurrentConnectDevice() {
        return mCurrentConnectDevice;
    }

    /**
     * Clears the map before asking for new values, so parts left from an earlier connection cannot
     * complete a set of five. The firmware listener below only logs. The chip data used later
     * comes back as a custom command event for the 0x90 query sent at the end.
     */
    public void checkDeviceFirmWareVersion(SmartDeviceTypeInfo typeInfo, Context activityContext) {
        //获取固件版本
        mDeviceChipsVersionMap.clear();
        DeviceControllerManager.getInstance().getFirmWareVersion(typeInfo, activityContext, new OnCheckFirmwareListener() {
            @Override
            public void onCheckFWVersionSuccess(String versionName, String mnum) {
                MLog.d(TAG, "versionName==" + versionName + "，moduleNum==" + mnum);

            }

            /**
             * 获取版本信息失败
             */
            @Override
            public void onCheckFWVersionError(int type) {
                MLog.d(TAG, "onCheckFWVersionError，erroCode==" + type);
            }
        });

        //获取模块信息
        DeviceControllerManager.getInstance().sendCustomCommand(mCurrentConnectDevice.getDeviceTypeInfo(), mActivityContext, 0x90, 0, 0, null);
    }

    @Override
    public void clickMenu(int flag) {
        // Every click method sends 2 and 80 as its first two numbers, a third number chosen per
        // button, and the caller's flag unchanged. Unlike power and volume, these do not check for
        // a null device. They need a device already set by setInitArgument or a connected event.
        DeviceControllerManager.getInstance().sendCustomCommand(mCurrentConnectDevice.getDeviceTypeInfo(), mActivityContext, 2, 80, 82, flag, null);
    }

    @Override
    public void clickHome(int flag) {
        DeviceControllerManager.getInstance().sendCustomCommand(mCurrentConnectDevice.getDeviceTypeInfo(), mActivityContext, 2, 80, 3, flag, null);
    }

    @Override
    public void clickRewind(int flag) {
        DeviceControllerManager.getInstance().sendCustomCommand(mCurrentConnectDevice.getDeviceTypeInfo(), mActivityContext, 2, 80, 88, flag, null);
    }

    @Override
    public void clickPlayOrPause(int flag) {
        DeviceControllerManager.getInstance().sendCustomCommand(mCurrentConnectDevice.getDeviceTypeInfo(), mActivityContext, 2, 80, 85, flag, null);
    }

    @Override
    public void clickForward(int flag) {
        DeviceControllerManager.getInstance().sendCustomCommand(mCurrentConnectDevice.getDeviceTypeInfo(), mActivityContext, 2, 80, 87, flag, null);
    }

    @Override
    public void sendKeyEvent(short key) {
        MLog.d(TAG, "sendKeyEvent,key==" + key);
        //每个按键依次发送按下(0x01)和抬起(0x02)
        if (key == 0) {
            DeviceControllerManager.getInstance().sendCustomCommand(mCurrentConnectDevice.getDeviceTypeInfo(), mActivityContext, 2, 80, 22, 0x01, null);
            DeviceControllerManager.getInstance().sendCustomCommand(mCurrentConnectDevice.getDeviceTypeInfo(), mActivityContext, 2, 80, 22, 0x02, null);
        }
        else if (1 == key) {
            DeviceControllerManager.getInstance().sendCustomCommand(mCurrentConnectDevice.getDeviceTypeInfo(), mActivityContext, 2, 80, 21, 0x01, null);
            DeviceControllerManager.getInstance().sendCustomCommand(mCurrentConnectDevice.getDeviceTypeInfo(), mActivityContext, 2, 80, 21, 0x02, null);
        }
        else if (2 == key) {
            DeviceControllerManager.getInstance().sendCustomCommand(mCurrentConnectDevice.getDeviceTypeInfo(), mActivityContext, 2, 80, 19, 0x01, null);
            DeviceControllerManager.getInstance().sendCustomCommand(mCurrentConnectDevice.getDeviceTypeInfo(), mActivityContext, 2, 80, 19, 0x02, null);
        }
        else if (3 == key) {
            DeviceControllerManager.getInstance().sendCustomCommand(mCurrentConnectDevice.getDeviceTypeInfo(), mActivityContext, 2, 80, 20, 0x01, null);
            DeviceControllerManager.getInstance().sendCustomCommand(mCurrentConnectDevice.getDeviceTypeInfo(), mActivityContext, 2, 80, 20, 0x02, null);
        }
        else if (4 == key) {
            DeviceControllerManager.getInstance().sendCustomCommand(mCurrentConnectDevice.getDeviceTypeInfo(), mActivityContext, 2, 80, 23, 0x01, null);
            DeviceControllerManager.getInstance().sendCustomCommand(mCurrentConnectDevice.getDeviceTypeInfo(), mActivityContext, 2, 80, 23, 0x02, null);
        }
    }

    @Override
    public void sendDevicePowerOder(int powerFlag) {
        if (mCurrentConnectDevice != null) {
            // The power flag is forwarded as the last number. Nothing is sent when no device is
            // known.
            DeviceControllerManager.getInstance().sendCustomCommand(mCurrentConnectDevice.getDeviceTypeInfo(), mActivityContext, 2, 80, 26, powerFlag, null);
        }
    }

    @Override
    public void setVolumeValue(int value) {
        if (mCurrentConnectDevice != null) {
            // Volume uses 85 as its second number, not the 80 shared by the button commands. The
            // value is passed through with no range check.
            DeviceControllerManager.getInstance().sendCustomCommand(mCurrentConnectDevice.getDeviceTypeInfo(), mActivityContext, 2, 85, 0, value, null);
        }
    }

    @Override
    public void clickBack(int flag) {
        DeviceControllerManager.getInstance().sendCustomCommand(mCurrentConnectDevice.getDeviceTypeInfo(), mActivityContext, 2, 80, 4, flag, null);
    }

    @Override
    public void onStart() {
        MLog.d(TAG, "onStart,注册EventBus");
        // EventBus refuses to register the same subscriber twice, so each onStart must be matched
        // by onDestroy before it runs again.
        EventBus.getDefault().register(this);
        mDeviceControllerManager = DeviceControllerManager.getInstance();
        // A fresh map on every start drops any version parts gathered earlier.
        mDeviceChipsVersionMap = new HashMap<>();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MLog.d(TAG, "onDestroy,注销EventBus");
        // Unregistering comes before the context is cleared, so subscriber methods stop before the
        // context they pass along becomes null.
        EventBus.getDefault().unregister(this);
        mActivityContext = null;
    }


    /*****************************
     *     Event Method Area                  *
     ****************************/

    /**
     * 连接状态改变事件
     *
     * @param connectStatusEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectStatusEvent(EventFactory.ConnectStatusEvent connectStatusEvent) {
        // Only events for device type 3 concern this screen; all others return at once.
        if (connectStatusEvent.getDeviceType() != 3) {
            return;
        }
        switch (connectStatusEvent.getConnectionStatus()) {
            case 3:
                //防止多次未搜到回调
                if (!mIsConnected && mView != null) {
                    mView.notifyControllerDeviceNotSearched();
                }
                break;
            case 8:
                //断开连接，初始化连接状态
                MLog.d(TAG, "onDeviceDisConnected");
                // If connected to a known device, the event is acted on only when its address
                // matches that device. A disconnect of another device then leaves this screen
                // connected. When not connected, or no device is known, the release runs for
                // whatever device the event names.
                if (mIsConnected) {
                    if (mCurrentConnectDevice != null) {
                        if (mCurrentConnectDevice.getDeviceAddress().equals(connectStatusEvent.getDeviceInfo().getDeviceAddress())) {
                            mIsConnected = false;
                            releaseDeviceConnectedAction(connectStatusEvent.getDeviceInfo(), connectStatusEvent.isFirstConnect);
                        }
                    } else {
                        releaseDeviceConnectedAction(connectStatusEvent.getDeviceInfo(), connectStatusEvent.isFirstConnect);
                    }
                } else {
                    releaseDeviceConnectedAction(connectStatusEvent.getDeviceInfo(), connectStatusEvent.isFirstConnect);
                }
                break;

            case 4:
                MLog.d(TAG, "onDevicestartConnect");
                if (mView != null) {
                    mView.notifyControllerDeviceStartConnected();
                }
                break;

            case 6:
                MLog.d(TAG, "onDeviceConnected");
                // The device carried by the event replaces mCurrentConnectDevice.
                initDeviceConnectedAction(connectStatusEvent.getDeviceInfo());
                break;

            default:
                break;
        }
    }

    /**
     * 初始化设备控制中心
     */
    private void initDeviceCtrollerCenter(final SmartDeviceTypeInfo deviceInfo) {
        // The isReady value is not checked. As soon as the callback fires, the version check runs
        // and a 0x91 query is sent. The 0x91 branch of onCustomCommandEvent turns that reply into
        // a volume update.
        mDeviceControllerManager.initDeviceCtrollerCenter(deviceInfo, mActivityContext, new OnDeviceControllerCenterReadyCallback() {
            @Override
            public void onReady(boolean isReady) {
                MLog.d(TAG, "onReady,checkDeviceFirmWareVersion");
                checkDeviceFirmWareVersion(deviceInfo, mActivityContext);
                DeviceControllerManager.getInstance().sendCustomCommand(mCurrentConnectDevice.getDeviceTypeInfo(), mActivityContext, 0x91, 0, 0, null);
            }
        });
    }

    /**
     * 监听蓝牙开关的状态
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothStateEvent(EventFactory.BluetoothStateEvent event) {
        switch (event.mBluetoothState) {

            //蓝牙开
            case 12:
                // Both branches act only when a device is known and this fragment is on top, so a
                // hidden screen neither reconnects nor tears down.
                if (mCurrentConnectDevice != null && mView.isTopFragment()) {
                    mView.startConnectBluetoothDevice();
                }
                break;

            //蓝牙关闭
            case Constants.BluetoothState.STATE_OFF:
                if (mCurrentConnectDevice != null && mView.isTopFragment()) {
                    MLog.d(TAG, "首页监听到蓝牙开关关闭");
                    // The manager disconnects first. Then the local flag is cleared and the view
                    // is notified with true as connectedFormActive.
                    mDeviceControllerManager.disconnectBluetoothOnBtClosed(mCurrentConnectDevice, mActivityContext);
                    mIsConnected = false;
                    releaseDeviceConnectedAction(mCurrentConnectDevice, true);
                }
                break;
        }
    }


    /**
     * 初始化连接状态()
     */
    private void releaseDeviceConnectedAction(SmartDeviceInfo deviceInfo, boolean connectedFormActive) {
        // Releases the manager's controller center for this device type and notifies the view. It
        // then erases the stored upgrade info, so later checks start without the previous
        // versions.
        mDeviceControllerManager.releaseDeviceControllerCenter(deviceInfo.getDeviceTypeInfo(), mActivityContext);
        if (mView != null) {
            mView.notifyControllerDeviceDisConnected(connectedFormActive);
        }

        //清空本地D3000的版本和模块化信息
        ControllerApplication.getInstance().getAppConfig().clearD3000DeviceUpgradeInfo();

    }

    /**
     * 设备连接成功后执行
     *
     * @param connectDevice
     */
    private void initDeviceConnectedAction(SmartDeviceInfo connectDevice) {
        MLog.d(TAG, "initDeviceConnectedAction");
        // The flag and device are set before the controller center starts, so the ready callback
        // and later events see the new device.
        mIsConnected = true;
        mCurrentConnectDevice = connectDevice;
        initDeviceCtrollerCenter(mCurrentConnectDevice.getDeviceTypeInfo());
        if (mView != null) {
            mView.notifyControllerDeviceConnected(mCurrentConnectDevice);
        }
    }


    /**
     * 拦截固件升级弹框弹出动作
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowFirmwareUpgradeDialog(EventFactory.InterceptD3000FirmwareUpgradeDialogEvent event) {
        // The flag is simply the inverse of isIntercept. It is read only when all five version
        // parts are present.
        if (event.isIntercept()) {
            mIsShowFirmwareUpgradeDialog = false;
        } else {
            mIsShowFirmwareUpgradeDialog = true;
        }
    }

    /**
     * 处理芯片版本信息
     *
     * @param msg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCustomCommandEvent(EventFactory.D3000CustomCommandEvent msg) {

        // Only the command code and the byte payload are used. Any exception, including a null or
        // too short payload, is caught at the bottom and only logged.
        int commandCode = msg.getI();
        msg.getI1();
        msg.getI2();
        byte[] customData = msg.getBytes();

        try {
            //获取芯片版本信息
            if (commandCode == BluzManager.buildKey(0x05, 0x90)) {
                // A six-byte payload is split as follows: bytes 0 to 2 as ASCII text, byte 3 as
                // unsigned hex text, and bytes 4 and 5 as unsigned decimal text. Example: bytes 3
                // to 5 of 0x1A, 0xFF, 0x07 give "1a", "255" and "7".
                if (customData.length == 6) {
                    byte[] data1 = createNewBytes(customData, 0, 3);
                    byte[] data2 = createNewBytes(customData, 3, 4);
                    byte[] data3 = createNewBytes(customData, 4, 5);
                    byte[] data4 = createNewBytes(customData, 5, 6);

                    String CHIP_VERSION_NAME_8107 = new String(data1, "ascii");
                    short s2 = data2[0];
                    // Masking with 0xff reads the signed byte as 0 to 255; without it, 0xFF would
                    // become -1.
                    int CHIP_VERSION_NAME_8107_INT = s2 & 0xff;
                    String CHIP_VERSION_NAME_8107_hex = Integer.toHexString(CHIP_VERSION_NAME_8107_INT);

                    short s3 = data3[0];
                    int CHIP_VERSION_NAME_EP = s3 & 0xff;

                    short s4 = data4[0];
                    int CHIP_VERSION_NAME_NAME_TOUCH = s4 & 0xff;


                    mDeviceChipsVersionMap.put("d3000_v1", CHIP_VERSION_NAME_8107);
                    mDeviceChipsVersionMap.put("d3000_v2", CHIP_VERSION_NAME_8107_hex);
                    mDeviceChipsVersionMap.put("d3000_v3", String.valueOf(CHIP_VERSION_NAME_EP));
                    mDeviceChipsVersionMap.put("d3000_v4", String.valueOf(CHIP_VERSION_NAME_NAME_TOUCH));

                    MLog.d(TAG, "CHIP_VERSION_NAME_8107，十进制==" + CHIP_VERSION_NAME_8107_INT + "," +
                            "CHIP_VERSION_NAME_8107，十六进制==" + CHIP_VERSION_NAME_8107_hex);
                    MLog.d(TAG, "CHIP_VERSION_NAME_EP==" + CHIP_VERSION_NAME_EP + "," +
                            "CHIP_VERSION_NAME_TOUCH==" + CHIP_VERSION_NAME_NAME_TOUCH);


                }
                // 获取模块信息
            } else if (commandCode == BluzManager.buildKey(0x05, 0x70)) {
                // Only bytes 4 to 7 are kept, as four ASCII characters. Payloads shorter than
                // eight bytes are ignored.
                if (customData.length >= 0x08) {
                    byte[] newCustomData = createNewBytes(customData, 4, 8);
                    //字节数组转字符串
                    String v5 = new String(newCustomData, "ascii");
                    MLog.d(TAG, "v5==" + v5);
                    mDeviceChipsVersionMap.put("d3000_v5", v5);

                }
                //  监听到设备的eq系列的切换
            } else if (commandCode == BluzManager.buildKey(0x05, 0x92)) {
                // In a 0x92 report, byte 0 selects the kind. Only the EQ kind with exactly six
                // bytes yields a volume, read unsigned from byte 5.
                if (customData.length > 0) {
                    short s1 = customData[0];
                    int commandCodeType = s1 & 0xff;
                    if (commandCodeType == SparrowLogsType.SparrowLogsTypeEQ.getKeyType()) {
                        if (customData.length == 6) {
                            short s = customData[5];
                            int volume = s & 0xff;
                            if (mView != null) {
                                mView.syncVolumeValue(volume);
                            }
                        }
                    }
                }

                //监听到设备音量的变化
            } else if (commandCode == BluzManager.buildKey(0x05, 0x91)) {
                // A 0x91 report must be exactly nine bytes long; byte 8, read unsigned, is the
                // volume.
                if (customData.length == 9) {
                    short s = customData[8];
                    int volume = s & 0xff;
                    if (mView != null) {
                        mView.syncVolumeValue(volume);
                    }
                }
            }

            MLog.d(TAG, "mDeviceChipsVersionMap,size==" + mDeviceChipsVersionMap.size());
            // Keys overwrite rather than add, so the size reaches five only once v1 to v5 have
            // each arrived. The map is saved to app config every time this holds.
            if (mDeviceChipsVersionMap.size() == 5) {
                ControllerApplication.getInstance().getAppConfig().setD3000DeviceChipsVersionMap(mDeviceChipsVersionMap);
            }

            //获得五个模块版本且允许弹出升级提示时
            if (mDeviceChipsVersionMap.size() == 5 && mIsShowFirmwareUpgradeDialog) {

                //复制数据
                HashMap<String, String> tempDeviceChipsVersion = new HashMap<>();
                tempDeviceChipsVersion.putAll(mDeviceChipsVersionMap);

                //清空临时变量的数据
                mDeviceChipsVersionMap.clear();

                //检查设备固件是否需升级
                compareFireWareViersion(tempDeviceChipsVersion);


            }

        } catch (Exception e) {
            MLog.d(TAG, "e==" + e.toString());
        }

    }

    private void compareFireWareViersion(final HashMap<String, String> tempDeviceCHipsVersion) {

        // The d3000_v1 text must parse as an integer, for example "105" is sent as 105. Otherwise
        // the exception reaches the catch in onCustomCommandEvent and no request is made.
        String checksumEP = tempDeviceCHipsVersion.get("d3000_v1");
        ///升级信息
        NetRequestManager.checkFirmwareUpgradeInfo("NEBULA_D2311_D2312", AnkerAction.NEBULA_D3000, Integer.valueOf(checksumEP), new NetRequestManager.NetCallback() {
            @Override
            public void success(Object data) {
                MLog.d(TAG, "升级信息请求成功");
                // Any parse failure in this block, including a non-numeric version, ends the check
                // silently.
                try {
                    Gson gson = new Gson();
                    FirmwareCheckUpdateInfoResponse firmwareCheckUpdateInfoResponse = gson.fromJson((String) data, FirmwareCheckUpdateInfoResponse.class);
                    // A response without a patch package ends the check before anything is saved.
                    if (firmwareCheckUpdateInfoResponse.getPatch_package() == null) {
                        return;
                    }

                    //保存升级信息
                    ControllerApplication.getInstance().getAppConfig().setD3000FirmwareUpdateInfo(firmwareCheckUpdateInfoResponse);

                    //获取版本信息描述
                    D3000UpgradeInfo d3000UpgradeInfo = gson.fromJson(firmwareCheckUpdateInfoResponse.getVersion_desc(), D3000UpgradeInfo.class);
                    if (d3000UpgradeInfo == null) {
                        return;
                    }
                    MLog.d(TAG, "d3000UpgradeInfo==" + d3000UpgradeInfo.toString());

                    //比较服务器版本和设备端版本
                    Double serviceVersion = Double.valueOf(firmwareCheckUpdateInfoResponse.getRom_version());
                    double currentDeviceVersion = Double.valueOf(tempDeviceCHipsVersion.get("d3000_v1"));
                    if (serviceVersion > currentDeviceVersion) {
                        MLog.d(TAG, "进入升级页面");
                        FirmwareUpdateInfo updateInfo = new FirmwareUpdateInfo(tempDeviceCHipsVersion, firmwareCheckUpdateInfoResponse.getPatch_package(), 3, d3000UpgradeInfo, d3000UpgradeInfo.getDescription(), firmwareCheckUpdateInfoResponse.getVersion_name(), false, firmwareCheckUpdateInfoResponse.getRom_version());
                        if (mView != null) {
                            mView.showFirmwareUpgradePromptDialog(updateInfo, mCurrentConnectDevice);
                        }
                    }


                } catch (Exception e) {
                    //升级信息不合法
                    return;
                }

            }

            @Override
            public void failure(String msg) {
                MLog.d(TAG, msg);
            }
        });

    }


    /**
     * 根据start,end截取bytes转byte
     *
     * @param bytes
     * @param start
     * @param end
     * @return
     */
    private byte[] createNewBytes(byte[] bytes, int start, int end) {
        // Copies from start inclusive to end exclusive; for example, start 4 and end 8 give the
        // four bytes at 4, 5, 6 and 7. An end beyond the array throws, and the caller's catch
        // absorbs it.
        byte[] bs = new byte[end - start];
        for (int i = start; i < end; i++) {
            bs[i - start] = bytes[i];
        }
        return bs;
    }

}
