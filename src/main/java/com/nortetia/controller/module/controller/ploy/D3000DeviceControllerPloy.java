/*
 * Manages scanning for, connecting to and talking with BLE speaker-style devices whose names match
 * a device type read from the "devices_category" asset. Scanning runs through a BluetoothClient,
 * while connecting, disconnecting and data exchange run through an IBluzDevice connector, with a
 * BluzManager and an OTAUpdater layered on top once initDeviceCtrollerClient has run. Connection
 * progress is reported as ConnectStatusEvent posts on the default EventBus, and after each
 * success, final failure or time-out the DeviceControllerManager singleton is asked to start its
 * next queued connect task. The connect state (current device, a one-slot retry queue, request
 * counter, flags and a Handler time-out) is shared by connectDevice, the connector listeners and
 * the time-out Runnable, which may run on the Handler thread or on delayed Rx callbacks. release
 * must be called once at the end; it frees the connector, manager and updater and unregisters the
 * three broadcast receivers.
 */
package com.nortetia.controller.module.controller.ploy;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.actions.ibluz.factory.BluzDeviceFactory;
import com.actions.ibluz.factory.IBluzDevice;
import com.actions.ibluz.manager.BluzManager;
import com.actions.ibluz.manager.BluzManagerData;
import com.actions.ibluz.ota.updater.OTAUpdater;
import com.actions.ibluz.ota.updater.OnCheckFirmwareListener;
import com.actions.ibluz.ota.updater.OnSendOtaDataListener;
import com.actions.ibluz.ota.updater.Update;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.nortetia.controller.base.log.MLog;
import com.nortetia.controller.event.EventFactory;
import com.nortetia.controller.module.controller.DeviceControllerManager;
import com.nortetia.controller.module.controller.base.BaseDeviceControllerPloy;
import com.nortetia.controller.module.controller.callback.OnDeviceControllerCenterReadyCallback;
import com.nortetia.controller.module.controller.callback.OnDeviceSearchCallback;
import com.nortetia.controller.module.search.SmartDeviceInfo;
import com.nortetia.controller.module.search.SmartDeviceTypeInfo;
import com.nortetia.controller.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.functions.Action1;

public class D3000DeviceControllerPloy extends BaseDeviceControllerPloy {

    /**
     * DISCOVERY_TIME_OUT and DISCOVERY_RETRY_COUNT shape the general scan in startDiscovery;
     * SCAN_TIME_OUT and SCAN_RETRY_TIME shape the shorter targeted scan that connectDevice runs
     * before connecting to a device not seen recently.
     */
    public static final int DISCOVERY_RETRY_COUNT = 2;
    public static final int DISCOVERY_TIME_OUT = 25000;
    public static final int SCAN_RETRY_TIME = 1;
    public static final int SCAN_TIME_OUT = 15000;
    private static final String TAG = "D3000DeviceControllerPloy";
    private static final String TAG_BLUETOOTH = "Bluetooth";
    /**
     * 最大重试连接设备的次数
     */
    private static final int REQUEST_CONNECT_MAX_COUNT = 2;
    /**
     * MAX_RETRY_TIMES is read only by retry(); TIME_OUT_MILLIS arms the first 20 s connect
     * time-out, while re-attempts from the time-out Runnable re-arm with 15 s.
     */
    private static final int MAX_RETRY_TIMES = 2;
    private static final long TIME_OUT_MILLIS = 20000;
    /**
     * Used only for scanning; every connect and disconnect goes through mBluzConnector instead.
     */
    private BluetoothClient mBluetoothClient;
    private IBluzDevice mBluzConnector;
    /**
     * Counts attempts made by retry(); startDiscovery resets it to 0, and retry() resets it once
     * MAX_RETRY_TIMES is reached.
     */
    private int mConnectRetryTimes;
    private SmartDeviceInfo mConnectingDeviceInfo;
    /**
     * True from startConnectDevice until onConnected, onDisconnected or a final time-out;
     * onDisconnected uses it to pick error code 1004 over 1001.
     */
    private boolean mIsConnecting;
    /**
     * Set by disconnectD3000Device so that the next matching onDisconnected takes the reconnect
     * branch even when no device is queued; that branch clears it again.
     */
    private boolean mDisconnectD3000Device;
    private Context mAppContext;
    /**
     * Works as a one-slot queue of the device to (re)connect: connectNextDevice reads only index 0
     * and clears the list, so extra entries are discarded.
     */
    private ArrayList<SmartDeviceInfo> mConnectTasks;
    private Handler mHandler;
    /**
     * Counts connect calls for the current device; startConnectDevice resets it, direct connects
     * and connectNextDevice increment it, and the GATT callback only re-queues while it is below
     * REQUEST_CONNECT_MAX_COUNT.
     */
    public int mConnectRequestCount = 0;
    private BluzManager mBluzManager;
    private OTAUpdater mOtaUpdater;
    private OnDeviceSearchCallback mOnDeviceSearchCallback;
    /**
     * 连接超时 延时执行
     */
    private Runnable mTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            // A firing after onConnected or a final failure finds mConnectingDeviceInfo null or
            // has already been removed. With an empty queue the attempt is final: failure code
            // 1005 is posted and the manager moves on; with a queued device the same device is
            // retried under a new 15 s timer.
            if (mConnectingDeviceInfo != null) {
                //一次连接设备失败的处理
                if (mConnectTasks == null || mConnectTasks.size() <= 0) {
                    MLog.d(TAG, "连接设备超时");
                    mIsConnecting = false;
                    postConnectFailureEvent(mConnectingDeviceInfo.getDeviceFullName(), mConnectingDeviceInfo.getBluetoothDevice(), true, 1005);
                    mConnectingDeviceInfo = null;
                    //开始下一个设备的连接
                    DeviceControllerManager.getInstance().startNextConnectTask();
                } else {
                    MLog.d(TAG, "连接设备超时，进行第" + (mConnectRequestCount + 1) + "次重试");
                    // Removes any other pending copy, such as one posted by startConnectDevice, so
                    // only the fresh 15 s timer stays armed.
                    removeTimeOutRunnable();
                    addTimeOutRunnable(15000L);
                    //重新连接当前设备
                    connectNextDevice();
                }
            }
        }
    };
    /**
     * 将要扫描到的商家设备
     */
    private SmartDeviceTypeInfo mSearchDeviceInfo;
    /**
     * 正在扫描
     */
    private boolean mStartSearchDevices;
    /**
     * Incremented for every scan result, including ones onDeviceFound then filters out, so the
     * count handed to onSearchStopped or onSearchCanceled is the raw number of results.
     */
    private int mSearchDeviceCount;
    private SmartDeviceInfo mConnectedDeviceInfo;
    /**
     * Guards the targeted scan in connectDevice so that exactly one of its found, stopped or
     * canceled callbacks schedules startConnectDevice.
     */
    private boolean mFindSpecifiedDevice;
    /**
     * Stays 0 until a general scan stops or is canceled, so the first connectDevice without a
     * prior scan always takes the targeted-scan branch.
     */
    private long mLastSearchDeviceTime;

    /**
     * Only logs A2DP state extras; it changes no controller state.
     */
    private BroadcastReceiver mBluetoothConnectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            MLog.d(TAG_BLUETOOTH, "onReceive action=" + action);
            if (action.equals(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED)) {
                //有蓝牙连接状态的改变时会收到这个广播
                //connect state=2 代表手机已经连接蓝牙
                //connect state=0 代表蓝牙连接断开
                MLog.d(TAG_BLUETOOTH, "connect state=" + intent.getIntExtra(BluetoothA2dp.EXTRA_STATE, 0));
            } else if (action.equals(BluetoothA2dp.ACTION_PLAYING_STATE_CHANGED)) {
                //10为开始播放音乐，11为结束播放音乐
                MLog.d(TAG_BLUETOOTH, "play state=" + intent.getIntExtra(BluetoothA2dp.EXTRA_STATE, BluetoothA2dp.STATE_NOT_PLAYING));
            }
        }
    };

    /**
     * 蓝牙Bond状态的变化监听
     */
    BroadcastReceiver mBluetoothBoundStateReceiver = new BroadcastReceiver() {

        // Logs the bond state carried by the broadcast; no controller state changes here.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {
                BluetoothDevice btDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                MLog.d(TAG_BLUETOOTH, "device name: " + btDevice.getName() + ",device address:" + btDevice.getAddress());
                switch (intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1)) {
                    case BluetoothDevice.BOND_NONE:
                        MLog.d(TAG_BLUETOOTH, "BOND_NONE 删除配对");
                        break;
                    case BluetoothDevice.BOND_BONDING:
                        MLog.d(TAG_BLUETOOTH, "BOND_BONDING 正在配对");
                        break;
                    case BluetoothDevice.BOND_BONDED:
                        MLog.d(TAG_BLUETOOTH, "BOND_BONDED 配对成功");
                        break;
                }
            }
        }
    };

    /**
     * 蓝牙建立连接,断开连接的广播监听
     */
    BroadcastReceiver mBluetoothConnectStateReceiver = new BroadcastReceiver() {

        // Logs ACL connect and disconnect broadcasts only; connection handling itself is driven by
        // mOnConnectionListener.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            BluetoothDevice mBtDevice;
            if (action.equals(BluetoothDevice.ACTION_ACL_CONNECTED)) {
                mBtDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                MLog.d(TAG_BLUETOOTH, "device name: " + mBtDevice.getName() + ",device address:" + mBtDevice.getAddress());
                MLog.d(TAG_BLUETOOTH, mBtDevice.getName() + " ACTION_ACL_CONNECTED");
            } else if (action.equals(BluetoothDevice.ACTION_ACL_DISCONNECTED)) {
                mBtDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                MLog.d(TAG_BLUETOOTH, "device name: " + mBtDevice.getName() + ",device address:" + mBtDevice.getAddress());
                MLog.d(TAG_BLUETOOTH, mBtDevice.getName() + " ACTION_ACL_DISCONNECTED");
            }
        }
    };

    /**
     * 创建D3000连接控制器
     * 耗时操作建议放到子线程中
     */
    public D3000DeviceControllerPloy(Context context) {
        // Wires the connector listeners and time-out before any connect can start, then loads the
        // device type and registers receivers; the asset read in initSearchDeviceInfo runs on the
        // calling thread.
        MLog.d(TAG, "D3000DeviceControllerPloy初始化");
        mBluetoothClient = new BluetoothClient(context);
        mAppContext = context.getApplicationContext();
        // The "BLE" connector receives both the discovery and connection listeners, so its
        // callbacks drive the whole connect state machine below.
        mBluzConnector = BluzDeviceFactory.getDevice(mAppContext, "BLE");
        mBluzConnector.setOnDiscoveryListener(mOnDiscoveryListener);
        mBluzConnector.setOnConnectionListener(mOnConnectionListener);
        //设置连接的过程放在后台进行
        mBluzConnector.setConnectDataChanelBackgroundSupport(true);
        //设置超时时间，tip：必须用连接方法之前设置
        mBluzConnector.setConnectionTimeout(15000);
        // 设置蓝牙状态改变回调
        mBluzConnector.setOnBleConnectionStateChangeListener(new IBluzDevice.OnBleConnectionStateChangeListener() {

            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                MLog.d(TAG, "onConnectionStateChange" + ",status==" + status + ",newStatus==" + newState);
                //当什么都没连接时，此时点击连接，会出现回调status==133，newStatus==0的回调
                if (status == 133 && newState == 0) {
                    // The listener is installed before mConnectTasks is created further down, so a
                    // callback arriving in between must not touch the list.
                    if (mConnectTasks == null) {
                        return;
                    }
                    if (mConnectRequestCount < REQUEST_CONNECT_MAX_COUNT) {
                        if (mConnectingDeviceInfo != null) {
                            //增加一次连接请求
                            MLog.d(TAG, "增加一次连接请求");
                            mConnectTasks.add(mConnectingDeviceInfo);
                        }
                    }
                }
            }
        });
        mConnectTasks = new ArrayList<>();
        // new Handler() binds to the Looper of the constructing thread, so the time-out Runnable
        // executes on that thread.
        mHandler = new Handler();
        // Must run before any scan or connect, since onDeviceFound, createSmartDeviceInfo and the
        // connection listener all read mSearchDeviceInfo.
        initSearchDeviceInfo(context);
        registerReceiver();
    }

    /**
     * 开始连接下一个Device
     */
    private synchronized void connectNextDevice() {
        // Synchronized because it is reached both from the time-out Runnable and from delayed Rx
        // callbacks after a disconnect. Does nothing when the queue is empty, for example after a
        // manual disconnect with nothing queued.
        if (mConnectTasks.size() > 0) {
            SmartDeviceInfo lastConnectDevice = mConnectTasks.get(0);
            mConnectTasks.clear();
            // Counted even before the null check so the GATT callback's REQUEST_CONNECT_MAX_COUNT
            // limit still advances.
            mConnectRequestCount++;
            if (lastConnectDevice != null) {
                MLog.d(TAG, "上次的链接已断开，开始新的连接任务" + lastConnectDevice.getBluetoothDevice().getName());
                mBluzConnector.connect(lastConnectDevice.getBluetoothDevice());
            }
        }
    }

    /**
     * 扫描到指定设备时的处理
     */
    private void onDeviceFound(BluetoothDevice device) {
        // Only names that pass isContainDeviceName reach the search callback; nameless devices and
        // non-matching names are dropped silently.
        if (device == null) {
            return;
        }
        String deviceName = device.getName();
        MLog.d(TAG, "onFound()," + "device==" + device.toString() + "name==" + deviceName);
        String[] deviceNameArray = mSearchDeviceInfo.getDeviceName();
        if (deviceName != null && isContainDeviceName(deviceNameArray,deviceName)) {
            //解析设备的信息，封装成SmartDeviceInfo，准备连接
            SmartDeviceInfo tempDeviceInfo = createSmartDeviceInfo(device, device.getName());
            if (mOnDeviceSearchCallback != null) {
                mOnDeviceSearchCallback.onDeviceFounded(tempDeviceInfo);
            }
        }
    }

    /**
     * 解析出D3000设备展现在用户面前的名称以及DeviceId
     */
    private void splitDeviceFullName(String[] deviceNameArray, String deviceFullName, SmartDeviceInfo tempDeviceInfo, BluetoothDevice device) {
        // Uses the first entry of deviceNameArray contained in the full name, so entry order
        // decides which rule applies; with no matching entry neither id nor name is set.
        for (String deviceName : deviceNameArray) {
            if (deviceFullName.contains(deviceName)) {
                //若设备名称含有中划线"-",需要根据该设备的地址展示后四位
                if (deviceName.contains("-")) {
                    // Example: address 11:22:33:44:55:66 becomes 112233445566, and the id is its
                    // last four characters, 5566; a stripped address of three characters or fewer
                    // is kept whole.
                    String deviceMacAddressFour = device.getAddress().replace(":", "");
                    if (deviceMacAddressFour.length() > 3) {
                        deviceMacAddressFour = deviceMacAddressFour.substring(deviceMacAddressFour.length() - 4);
                    }
                    tempDeviceInfo.setDeviceId(deviceMacAddressFour);
                } else {
                    //设备名称不含中划线
                    if (deviceFullName.contains("-")) {
                        // Example: entry ABC and full name ABC-7F2A split into ABC and 7F2A, so
                        // the id becomes 7F2A; only the second piece is used.
                        String[] deviceNameGroups = deviceFullName.split("-");
                        if (deviceNameGroups.length > 1) {
                            tempDeviceInfo.setDeviceId(deviceNameGroups[1]);
                        }
                    } else {
                        //全名中也没有中划线
                        int subStringStartPosition = deviceFullName.indexOf(deviceName);
                        if (deviceFullName.length() > subStringStartPosition) {
                            // Example: entry ABC and full name ABC12 give the id -12, because
                            // every occurrence of the entry is replaced by a hyphen rather than
                            // removed.
                            String deviceId = deviceFullName.replace(deviceName, "-");
                            tempDeviceInfo.setDeviceId(deviceId);
                        }
                    }
                }
                // The shown name is the matching type entry, not the advertised full name, which
                // was stored separately by createSmartDeviceInfo.
                tempDeviceInfo.setDeviceName(deviceName);
                break;
            }
        }
    }


    private boolean isContainDeviceName(String[] deviceNameArray,String deviceName) {
        // An entry without a hyphen matches names that contain it and also contain a hyphen; an
        // entry with a hyphen needs an exact match. With entries ABC and XY-1: ABC-01 and XY-1
        // match, while ABC, ABC01 and XY-12 do not; an empty array returns false.
        boolean isContain = false;
        for (String nameContain : deviceNameArray) {
            if (!nameContain.contains("-") && deviceName.contains(nameContain) && deviceName.contains("-")) {
                isContain = true;
                break;
            } else if (nameContain.contains("-") && deviceName.equals(nameContain)) {
                isContain = true;
                break;
            }

        }
        return isContain;
    }

    /**
     * 初始化设备的类型属性，有哪些类型等等
     */
    private void initSearchDeviceInfo(Context context) {
        // Keeps the first type whose connection type is 3; if none exists mSearchDeviceInfo stays
        // null and checkDeviceIsSupport reports false.
        List<SmartDeviceTypeInfo> smartDeviceInfos = getDevicesCategory(context);
        for (SmartDeviceTypeInfo smartDeviceInfo : smartDeviceInfos) {
            //解析第一个是D3000_BLE的类型
            if (smartDeviceInfo.getConnectionType() == 3) {
                mSearchDeviceInfo = smartDeviceInfo;
                break;
            }
        }
    }

    /**
     * 获取Assets文件夹下面的用户设备类型的json文件
     * tip:效率问题，耗时操作要放在子线程中执行
     *
     * @return 设备类型列表
     */
    public List<SmartDeviceTypeInfo> getDevicesCategory(Context context) {
        List<SmartDeviceTypeInfo> smartDeviceInfos = null;
        InputStream open = null;
        ByteArrayOutputStream outputStream = null;
        try {
            // Reads the whole asset into memory in 4 KB chunks before parsing, because Gson here
            // takes the JSON as one String.
            open = context.getAssets().open("devices_category");
            outputStream = new ByteArrayOutputStream();
            int len;
            byte[] bytes = new byte[4096];
            while ((len = open.read(bytes)) != -1) {
                outputStream.write(bytes, 0, len);
            }
            // Decoded with the platform default charset, which on Android is UTF-8.
            String json = new String(outputStream.toByteArray());
            Gson gson = new Gson();
            smartDeviceInfos = gson.fromJson(json, new TypeToken<List<SmartDeviceTypeInfo>>() {
            }.getType());
        } catch (Exception e) {
        } finally {
            try {
                if (open != null) {
                    open.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException ignored) {
            }
        }
        // Null whenever opening, reading or parsing threw, since every exception is swallowed
        // above; both streams are closed either way.
        return smartDeviceInfos;
    }

    /**
     * Registers three receivers on the application context; each must be matched by exactly one
     * unregisterReceiver call in unRegisterReceiver.
     */
    private void registerReceiver() {
        //蓝牙配对状态变化的广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        mAppContext.registerReceiver(mBluetoothBoundStateReceiver, intentFilter);

        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        intentFilter2.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);

        mAppContext.registerReceiver(mBluetoothConnectStateReceiver, intentFilter2);

        IntentFilter intentFilter3 = new IntentFilter();
        intentFilter3.addAction(BluetoothA2dp.ACTION_PLAYING_STATE_CHANGED);
        mAppContext.registerReceiver(mBluetoothConnectionReceiver, intentFilter3);
    }

    @Override
    public boolean checkDeviceIsSupport() {
        // Returns false only when a BluetoothManager exists but has no adapter; otherwise support
        // depends solely on whether a matching device type was loaded from the asset.
        BluetoothManager bluetoothManager = (BluetoothManager) mAppContext.getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager != null && bluetoothManager.getAdapter() == null) {
            MLog.e(TAG, "bluetooth not supported");
            return false;
        }
        return mSearchDeviceInfo != null;
    }


    /**
     * 开始搜索设备，并将结果在OnDeviceSearchCallback回调中进行展示
     *
     * @param onDeviceSearchCallback 搜寻设备的回调函数
     */
    @Override
    public void discoveryDevices(SmartDeviceTypeInfo smartDeviceTypeInfos, int searchTimes, OnDeviceSearchCallback onDeviceSearchCallback) {
        MLog.d(TAG, "discoveryDevices()");
        // The stored callback is shared by later scan callbacks and onDeviceFound until
        // removeDeviceSearchCallback clears it.
        mOnDeviceSearchCallback = onDeviceSearchCallback;
        discoveryDevices(searchTimes);
    }

    @Override
    public void removeDeviceSearchCallback() {
        // After this, a running scan keeps going but its results and start or stop notices reach
        // no one.
        if (mOnDeviceSearchCallback != null) {
            mOnDeviceSearchCallback = null;
        }
    }

    @Override
    public void setVolume(int volume) {
        // Has no effect until createBluzManager has produced a manager.
        if(mBluzManager!=null){
            mBluzManager.setVolume(volume);
        }
    }

    private void discoveryDevices(int retryTimes) {
        //蓝牙已开启时才搜索设备
        if (isEnable()) {
            startDiscovery();
        }
    }

    @Override
    public boolean isEnable() {
        // Reads mBluzConnector directly, so it must not be called after release, which nulls the
        // connector.
        return mBluzConnector.isEnabled();
    }

    @Override
    public void enable(Context context) {
        // Opens the system prompt to turn Bluetooth on; the given context has to be able to start
        // an activity.
        Intent mIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        context.startActivity(mIntent);
    }

    @Override
    public void deleteHistoryDeviceInfo(SmartDeviceInfo smartDeviceInfo) {
        // Disconnects whatever getConnectedDevices reports, the BLE device or else the A2DP one;
        // with nothing connected it does nothing.
        BluetoothDevice bluetoothDevice = getConnectedDevices();
        if (bluetoothDevice != null) {
            mBluzConnector.disconnect(bluetoothDevice);
        }
    }

    /**
     * 开始扫描周边的设备
     */
    private void startDiscovery() {
        // Resets retry bookkeeping for the new scan; mStartSearchDevices stays false until the
        // client confirms the start.
        mConnectRetryTimes = 0;
        mStartSearchDevices = false;
        //扫描BLE设备
        SearchRequest request = new SearchRequest.Builder()
                .searchBluetoothLeDevice(DISCOVERY_TIME_OUT, DISCOVERY_RETRY_COUNT)
                .build();
        mBluetoothClient.search(request, new SearchResponse() {
            @Override
            public void onSearchStarted() {
                // Count and flag are reset here rather than in startDiscovery so they describe the
                // scan that actually started.
                mSearchDeviceCount = 0;
                mStartSearchDevices = true;
                if (mOnDeviceSearchCallback != null) {
                    mOnDeviceSearchCallback.onSearchStarted();
                }

            }

            @Override
            public void onDeviceFounded(SearchResult searchResult) {
                // Counted before filtering; see mSearchDeviceCount.
                mSearchDeviceCount++;
                onDeviceFound(searchResult.device);
            }

            @Override
            public void onSearchStopped() {
                mStartSearchDevices = false;
                // This timestamp opens the 120 s window in which connectDevice skips its own scan.
                mLastSearchDeviceTime = System.currentTimeMillis();
                MLog.i(TAG, "onSearchStopped");
                if (mOnDeviceSearchCallback != null) {
                    mOnDeviceSearchCallback.onSearchStopped(mSearchDeviceCount);
                }
            }

            @Override
            public void onSearchCanceled() {
                mStartSearchDevices = false;
                mLastSearchDeviceTime = System.currentTimeMillis();
                MLog.i(TAG, "onSearchCanceled");
                if (mOnDeviceSearchCallback != null) {
                    mOnDeviceSearchCallback.onSearchCanceled(mSearchDeviceCount);
                }
            }
        });
    }

    /**
     * 解绑D3000相关设备蓝牙
     *
     * @param btDevice D3000相关设备
     */
    private void unpairDevice(BluetoothDevice btDevice) {
        // Removes the system pairing for btDevice.
        MLog.d(TAG, "UnpairDevice Device" + ",Name==" + btDevice.getName() + "/Address==" + btDevice.getAddress());
        try {
            // removeBond is not part of the public BluetoothDevice API, so it is looked up
            // reflectively; any failure is only logged.
            Method m = btDevice.getClass().getMethod("removeBond", (Class[]) null);
            m.invoke(btDevice, (Object[]) null);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }


    /**
     * 注意在搜索后有对应设备的操作时，一定要注意停止搜索
     */
    @Override
    public void stopDiscovery() {
        // Stops whichever BluetoothClient search is running, the general scan or the targeted one
        // from connectDevice.
        if (mBluetoothClient != null) {
            mBluetoothClient.stopSearch();
        }
    }

    @Override
    public void sendKeyEvent(short keyCode, short keyAction) {

    }

    @Override
    public void sendPhoneSize(Context context, short width, short height, short dpi) {

    }

    @Override
    public void sendText(byte[] data) {

    }

    @Override
    public void sendMouseEvent(Context context, short x, short y, short buttonData, boolean isRightButton) {

    }

    @Override
    public void disconnectWifiDevice() {
    }

    /**
     * 开始连接D3000Device设备
     * 需包含断开连接的操作
     *
     * @param deviceInfo 要连接的设备信息
     */
    @Override
    public void connectDevice(final SmartDeviceInfo deviceInfo) {
        // With Bluetooth off the request is dropped without any event.
        if (!isEnable()) {
            return;
        }
        final SmartDeviceInfo model = deviceInfo;
        // Example: a scan that stopped 30 s ago gives 30000 < 120000, so the device is connected
        // without rescanning; after 3 minutes, or with no scan since start-up, a 15 s targeted
        // scan runs first.
        if (mStartSearchDevices || System.currentTimeMillis() - mLastSearchDeviceTime < 120000L) {
            mBluetoothClient.stopSearch();
            // The 2 s delay gives the stopped search time to end before connecting; the delayed
            // call runs on an Rx scheduler thread, not the caller's.
            Observable.just(model).delay(2000, TimeUnit.MILLISECONDS).subscribe(new Action1<SmartDeviceInfo>() {
                @Override
                public void call(SmartDeviceInfo smartDeviceInfo) {
                    startConnectDevice(smartDeviceInfo);
                }
            });
        } else {
            //较长时间未搜索过，先搜索该设备再连接
            SearchRequest request = new SearchRequest.Builder()
                    .searchBluetoothLeDevice(SCAN_TIME_OUT, SCAN_RETRY_TIME)
                    .build();
            // Looks for the requested address so connection can use the freshly found
            // BluetoothDevice and its advertised name.
            mBluetoothClient.search(request, new SearchResponse() {
                @Override
                public void onSearchStarted() {
                    // Cleared here so each targeted scan can schedule one connect.
                    mFindSpecifiedDevice = false;
                    postStartScanningEvent(model);
                }

                @Override
                public void onDeviceFounded(SearchResult searchResult) {
                    BluetoothDevice tempDevice = searchResult.device;
                    MLog.d(TAG, "onScan Device:" + searchResult.getName() + "," + searchResult.getAddress());
                    String deviceAddress = tempDevice.getAddress();
                    // Matching is by address only, so a device advertising a new name is still
                    // accepted and its info rebuilt from the new name.
                    if (!mFindSpecifiedDevice && model.getDeviceAddress().equals(deviceAddress)) {
                        MLog.d(TAG, "onScan onDeviceFounded:" + searchResult.getName() + "," + searchResult.getAddress());
                        mFindSpecifiedDevice = true;
                        SmartDeviceInfo tempDeviceInfo = createSmartDeviceInfo(tempDevice, searchResult.getName());
                        // Stopping the search can still deliver onSearchStopped or
                        // onSearchCanceled; the flag set above keeps those from scheduling a
                        // second connect.
                        mBluetoothClient.stopSearch();
                        Observable.just(tempDeviceInfo).delay(2000, TimeUnit.MILLISECONDS).subscribe(new Action1<SmartDeviceInfo>() {
                            @Override
                            public void call(SmartDeviceInfo smartDeviceInfo) {
                                startConnectDevice(smartDeviceInfo);
                            }
                        });
                    }
                }

                @Override
                public void onSearchStopped() {
                    // The connect is still attempted with the original info when the scan ends
                    // without a match, so a missed advertisement does not abort the request.
                    if (!mFindSpecifiedDevice) {
                        //未搜索到设备，继续连接
                        MLog.d(TAG, "未搜索到设备，继续连接");
                        mFindSpecifiedDevice = true;
                        Observable.just(model).delay(2000, TimeUnit.MILLISECONDS).subscribe(new Action1<SmartDeviceInfo>() {
                            @Override
                            public void call(SmartDeviceInfo smartDeviceInfo) {
                                startConnectDevice(smartDeviceInfo);
                            }
                        });
                    }
                }

                @Override
                public void onSearchCanceled() {
                    if (!mFindSpecifiedDevice) {
                        //未搜索到设备，继续连接
                        MLog.d(TAG, "未搜索到设备，继续连接");
                        mFindSpecifiedDevice = true;
                        Observable.just(model).delay(2000, TimeUnit.MILLISECONDS).subscribe(new Action1<SmartDeviceInfo>() {
                            @Override
                            public void call(SmartDeviceInfo smartDeviceInfo) {
                                startConnectDevice(smartDeviceInfo);
                            }
                        });
                    }
                }
            });
        }
    }

    private void startConnectDevice(SmartDeviceInfo deviceInfo) {
        // Marks the attempt before any event or connect call so that the connection listener and
        // the time-out Runnable see a current device.
        mIsConnecting = true;
        mConnectingDeviceInfo = deviceInfo;
        // Armed before disconnecting anything, so a disconnect that never completes still ends in
        // the time-out path.
        addTimeOutRunnable(TIME_OUT_MILLIS);
        //断开其他设备的链接
        disconnectOtherDevice();
        // Info restored from storage may carry only an address; getRemoteDevice rebuilds the
        // device object from it and stores it back on the info.
        BluetoothDevice btDevice = deviceInfo.getBluetoothDevice();
        //没有btDevice时根据地址重新获取
        if (btDevice == null) {
            BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            btDevice = bluetoothAdapter.getRemoteDevice(deviceInfo.getDeviceAddress());
            deviceInfo.setBluetoothDevice(btDevice);
        }
        postStartConnectEvent(deviceInfo);
        // Each new device starts with a fresh count, so retries left over from a previous device
        // do not limit this one.
        mConnectRequestCount = 0;
        BluetoothDevice connectedDevice = mBluzConnector.getConnectedDevice();
        // When the connector already holds a device, the new one is queued and the old one
        // disconnected; the resulting onDisconnected sees the queue and calls connectNextDevice
        // after 2 s.
        if (connectedDevice != null) {
            //已经连接了设备，要先断开连接，再启动新的连接
            mConnectTasks.clear();
            mConnectTasks.add(deviceInfo);
            MLog.d(TAG, "先断开蓝牙连接，再连接新的蓝牙" + "，connectedDevice ==" + connectedDevice.getName() + "," + connectedDevice.getAddress());
            mBluzConnector.disconnect(connectedDevice);
        } else {
            MLog.d(TAG, "connectDevice==" + deviceInfo.toString() + "，开始连接蓝牙");
            mConnectRequestCount++;
            mBluzConnector.connect(deviceInfo.getBluetoothDevice());
        }
    }

    /**
     * Asks the manager to drop other BLE and Wi-Fi controller connections so only this connection
     * is active.
     */
    private void disconnectOtherDevice() {
        //断开其他BLE设备和Wifi设备的连接
        disconnectBle();
        disconnectWifi();
    }

    private void disconnectWifi() {
        DeviceControllerManager.getInstance().disconnectWifiDevice();
    }

    private void disconnectBle() {
        DeviceControllerManager.getInstance().disconnectBleDevice();
    }

    public void disconnectD3000Device() {
        // The flag makes the resulting onDisconnected report a non-first failure and try
        // connectNextDevice instead of advancing the manager's queue.
        BluetoothDevice bluetoothDevice = mBluzConnector.getConnectedDevice();
        if (bluetoothDevice != null) {
            mDisconnectD3000Device = true;
            MLog.d(TAG, "disconnectD3000Device：" + bluetoothDevice.getName() + "," + bluetoothDevice.getAddress());
            mBluzConnector.disconnect(bluetoothDevice);
        }
    }

    /**
     * Recreates the Handler if release cleared it; the new one binds to the calling thread's
     * Looper.
     */
    private void addTimeOutRunnable(long delayMillis) {
        if (mHandler == null) {
            mHandler = new Handler();
        }
        mHandler.postDelayed(mTimeOutRunnable, delayMillis);
    }

    /**
     * removeCallbacks drops every pending posting of the Runnable, not only the latest one.
     */
    private void removeTimeOutRunnable() {
        if (mHandler != null) {
            mHandler.removeCallbacks(mTimeOutRunnable);
        }
    }

    @Override
    public void release() {
        // Must be called once: the connector, handler, OTA updater and manager are released and
        // nulled, and unRegisterReceiver fails if the receivers are already gone.
        MLog.d(TAG, "资源全部释放");
        if (mBluzConnector != null) {
            disconnectBluetoothOnBtClosed(null);
            MLog.d(TAG, "释放连接器");
            // Listeners are detached before the connector is released so no late callback runs
            // against a released connector.
            mBluzConnector.setOnDiscoveryListener(null);
            mBluzConnector.setOnConnectionListener(null);
            mBluzConnector.release();
            mBluzConnector = null;
        }
        if (mHandler != null) {
            // Passing null removes every pending message and Runnable, including an armed connect
            // time-out.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        releaseOta();
        releaseManager();
        unRegisterReceiver();
    }

    private void unRegisterReceiver() {
        // Context.unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so this runs only once per registerReceiver.
        mAppContext.unregisterReceiver(mBluetoothBoundStateReceiver);
        mAppContext.unregisterReceiver(mBluetoothConnectStateReceiver);
        mAppContext.unregisterReceiver(mBluetoothConnectionReceiver);
    }


    /**
     * 扫描及连接状态监听
     */

    private IBluzDevice.OnDiscoveryListener mOnDiscoveryListener = new IBluzDevice.OnDiscoveryListener() {

        @Override
        public void onFound(BluetoothDevice device) {//发现设备
        }

        @Override
        public void onDiscoveryStarted() {//开始扫描
        }

        @Override
        public void onDiscoveryFinished() {//结束扫描
        }

        @Override
        public void onConnectionStateChanged(BluetoothDevice device, int connectState) {//连接状态改变
            // The connector's discovery events are only logged; scanning results come from
            // BluetoothClient instead.
            if (device != null) {
                String deviceAddress = device.getAddress();
                MLog.d(TAG, "onConnectionStateChanged()," + "device==" + deviceAddress + ",state==" + connectState);
            } else {
                MLog.d(TAG, "onConnectionStateChanged()," + "device==null");
            }
        }
    };
    private IBluzDevice.OnConnectionListener mOnConnectionListener = new IBluzDevice.OnConnectionListener() {
        @Override
        public void onConnected(BluetoothDevice device) {
            // Only devices whose name passes isContainDeviceName are handled; other connections
            // are ignored.
            String deviceName = device.getName();
            MLog.d(TAG, "IBluzDevice onConnected==" + device.toString() + ",name==" + deviceName);
            String[] deviceNames = mSearchDeviceInfo.getDeviceName();
            if (isContainDeviceName(deviceNames,deviceName)) {
                //调用了回调，但对应的连接D3000设备的请求已经超时
                if (mConnectingDeviceInfo == null) {
                    MLog.d(TAG, "连接已经超时，即使连接成功也不处理");
                    return;
                }
                // Order matters: the time-out is cancelled before the success event so the
                // Runnable cannot post a failure for a device already connected.
                mIsConnecting = false;
                //已经连接设备成功，去除连接设备的超时Runnable
                removeTimeOutRunnable();
                postConnectSuccessEvent(device);
                // The 1 s delay lets the success event be handled before the manager starts its
                // next connect task.
                Observable.just(device).delay(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<BluetoothDevice>() {
                    @Override
                    public void call(BluetoothDevice device) {
                        //开始下一个设备的连接
                        DeviceControllerManager.getInstance().startNextConnectTask();
                    }
                });
            }
        }

        @Override
        public void onDisconnected(BluetoothDevice device) {
            // Ignored unless the name passes the same filter as onConnected, and ignored too once
            // the attempt timed out and cleared mConnectingDeviceInfo.
            String deviceName = device.getName();
            MLog.d(TAG, "IBluzDevice onDisconnected==" + device.toString() + ",name==" + deviceName);
            String[] deviceNames = mSearchDeviceInfo.getDeviceName();
            if (isContainDeviceName(deviceNames,deviceName)) {
                if (mConnectingDeviceInfo == null) {
                    MLog.d(TAG, "连接已经超时，连接失败的处理");
                    return;
                }
                // A queued device or a manual disconnect means this drop was expected: a non-first
                // failure with code 1001 is posted and the queued device is reconnected instead of
                // ending the attempt.
                if (mConnectTasks.size() > 0 || mDisconnectD3000Device) {
                    postConnectFailureEvent(device.getName(), device, false, 1001);
                    //手动断开D3000连接或者上次断开链接，启动新的链接任务
                    if (mDisconnectD3000Device) {
                        mDisconnectD3000Device = false;
                    }
                    // The 2 s delay lets the link settle before reconnecting; connectNextDevice
                    // does nothing if the queue was emptied meanwhile.
                    Observable.just(device).delay(2000, TimeUnit.MILLISECONDS).subscribe(new Action1<BluetoothDevice>() {
                        @Override
                        public void call(BluetoothDevice device) {
                            MLog.d(TAG, "上次的链接已断开，开始新的连接任务" + device.getAddress());
                            connectNextDevice();
                        }
                    });
                } else {
                    //断开当次连接的设备链接，并做对应的连接失败的处理
                    int failureReason = mIsConnecting ? 1004 : 1001;
                    // Code is 1004 when the drop ended an attempt still in progress and 1001
                    // otherwise; the time-out is removed first so only this failure is reported.
                    removeTimeOutRunnable();
                    postConnectFailureEvent(device.getName(), device, true, failureReason);
                    //开始下一个设备的连接
                    DeviceControllerManager.getInstance().startNextConnectTask();
                }
                // Cleared in both branches; a following connectNextDevice reconnects without
                // setting it again.
                mIsConnecting = false;
            }
        }
    };

    @Override
    public BluetoothDevice getConnectedDevices() {
        // Falls back to the A2DP device when no BLE device is connected, so callers may get a
        // classic audio link here.
        BluetoothDevice device = mBluzConnector.getConnectedDevice();
        if (device == null) {
            device = mBluzConnector.getConnectedA2dpDevice();
        }
        return device;
    }

    @Override
    public void releaseDeviceControllerClient() {
        // Frees the manager and updater but keeps the connector and receivers, so
        // initDeviceCtrollerClient can build them again later.
        releaseOta();
        releaseManager();
    }

    /**
     * 将创建SmartDeviceInfo独立出来
     */
    private SmartDeviceInfo createSmartDeviceInfo(BluetoothDevice bluetoothDevice, String deviceName) {
        // Builds display info from the loaded device type plus the given name and address; the
        // name passed may differ from bluetoothDevice.getName().
        String[] deviceNameArray = mSearchDeviceInfo.getDeviceName();
        SmartDeviceInfo tempDeviceInfo = new SmartDeviceInfo();
        tempDeviceInfo.setDeviceType(mSearchDeviceInfo.getConnectionType());
        tempDeviceInfo.setDeviceIcon(mSearchDeviceInfo.getDeviceIconName());
        //设置设备的名称
        //若设备名称含有连字符,需要根据该设备的地址作为Id
        tempDeviceInfo.setDeviceFullName(deviceName);
        splitDeviceFullName(deviceNameArray, deviceName, tempDeviceInfo, bluetoothDevice);
        tempDeviceInfo.setBluetoothDevice(bluetoothDevice);
        tempDeviceInfo.setDeviceTypeInfo(mSearchDeviceInfo);
        tempDeviceInfo.setDeviceAddress(bluetoothDevice.getAddress());
        return tempDeviceInfo;
    }

    /**
     * D3000设备连接处理失败
     * 连接断开或者超时
     */
    private void postConnectFailureEvent(String deviceName, BluetoothDevice bluetoothDevice, boolean isFirstConnect, int failureReason) {
        // Drops the event when no device type was loaded or the name fails the filter, so failures
        // for foreign devices never reach listeners.
        if (mSearchDeviceInfo == null) {
            return;
        }
        String[] deviceNames = mSearchDeviceInfo.getDeviceName();
        if (!isContainDeviceName(deviceNames,deviceName)) {
            return;
        }
        // Posted with connection status 8 and device type 3, plus whether this ended a first
        // attempt and the given error code.
        SmartDeviceInfo tempDeviceInfo = createSmartDeviceInfo(bluetoothDevice, deviceName);
        EventFactory.ConnectStatusEvent connectStatusEvent = new EventFactory.ConnectStatusEvent();
        connectStatusEvent.setConnectionStatus(8);
        connectStatusEvent.setConnectionType(mSearchDeviceInfo.getConnectionType());
        connectStatusEvent.setDeviceInfo(tempDeviceInfo);
        connectStatusEvent.setDeviceType(3);
        connectStatusEvent.setFirstConnect(isFirstConnect);
        connectStatusEvent.setErrCode(failureReason);
        EventBus.getDefault().post(connectStatusEvent);
    }

    /**
     * 发送D3000设备连接成功到UI层
     */
    private void postConnectSuccessEvent(BluetoothDevice bluetoothDevice) {
        // Posted with connection status 6 and device type 3; the info gets the current time as its
        // last connected time.
        if (mSearchDeviceInfo == null) {
            return;
        }
        SmartDeviceInfo tempDeviceInfo = createSmartDeviceInfo(bluetoothDevice, bluetoothDevice.getName());
        tempDeviceInfo.setDeviceAddress(tempDeviceInfo.getBluetoothDevice().getAddress());
        tempDeviceInfo.setLastConnectedTime(System.currentTimeMillis());
        EventFactory.ConnectStatusEvent connectStatusEvent = new EventFactory.ConnectStatusEvent();
        connectStatusEvent.setConnectionStatus(6);
        connectStatusEvent.setConnectionType(tempDeviceInfo.getDeviceTypeInfo().getConnectionType());
        connectStatusEvent.setDeviceInfo(tempDeviceInfo);
        connectStatusEvent.setDeviceType(3);
        // Remembers the last successfully connected device info.
        mConnectedDeviceInfo = tempDeviceInfo;
        EventBus.getDefault().post(connectStatusEvent);
    }

    @Override
    public void setLastConnectedDeviceInfo(SmartDeviceInfo smartDeviceInfo) {

    }

    @Override
    public void disconnectBluetoothOnBtClosed(SmartDeviceInfo connectedDeviceInfo) {

    }

    private boolean retry(BluetoothDevice device) {
        //这两款产品特殊处理
        if (Build.MODEL.contains("Lenovo S939") || Build.MODEL.contains("Lenovo S898t+")) {
            mBluzConnector.disconnect(device);
            return true;
        }

        // Allows MAX_RETRY_TIMES connector retries, then resets the counter and returns false so
        // the caller can stop retrying.
        if (mConnectRetryTimes < MAX_RETRY_TIMES) {
            Log.i(TAG, "retry:" + mConnectRetryTimes);
            mBluzConnector.retry(device);
            mConnectRetryTimes++;
            return true;
        } else {
            mConnectRetryTimes = 0;
            return false;
        }
    }

    @Override
    public void getFirmWareVersion(OnCheckFirmwareListener listener) {
        // Does nothing until initOtaUpdater has run.
        if (mOtaUpdater != null) {
            MLog.d(TAG, "getFirmWareVersion");
            mOtaUpdater.getFirmWareVersion(listener);
        }
    }

    @Override
    public void initDeviceCtrollerClient(Context context, OnDeviceControllerCenterReadyCallback onReadyCallback) {
        // The manager is created before the updater, but its onReady arrives later, so both exist
        // by the time custom data flows.
        createBluzManager(context.getApplicationContext(), onReadyCallback);
        initOtaUpdater(context.getApplicationContext());
    }

    @Override
    public void sendCustomCommand(int commandCode, int param1, int param2, byte[] data) {
        if (mBluzManager != null) {
            // Always builds the key with device type 3; the overload below lets the caller choose
            // the type.
            int customKey = BluzManager.buildKey(3, commandCode);
            Log.d(TAG, "sendCustomCommand,keySend==" + customKey);
            mBluzManager.sendCustomCommand(customKey, param1, param2, data);
        }
    }

    @Override
    public void sendCustomCommand(int deviceType, int commandCode, int param1, int param2, byte[] data) {
        if (mBluzManager != null) {
            // Sends nothing when the manager has not been created or was released.
            int customKey = BluzManager.buildKey(deviceType, commandCode);
            Log.d(TAG, "sendCustomCommand,keySend==" + customKey);
            mBluzManager.sendCustomCommand(customKey, param1, param2, data);
        }
    }

    @Override
    public void startOTAUpdate(Update destFirmware) {
        if (mOtaUpdater != null) {
            // Ignored when no updater exists.
            mOtaUpdater.startUpdate(destFirmware);
        }
    }


    @Override
    public void stopOTAUpdate() {
        if (mOtaUpdater != null) {
            // Suspends the update through the updater; ignored without an updater.
            mOtaUpdater.suspendUpdate();
        }
    }

    @Override
    public void confirmUpdateAndReboot() {
        if (mOtaUpdater != null) {
            // Ignored when no updater exists.
            mOtaUpdater.confirmUpdateAndReboot();
        }
    }

    @Override
    public void resetMachine() {
        // Dereferences mOtaUpdater directly, so initOtaUpdater must have run before this and
        // updateVram.
        mOtaUpdater.resetMachineData();
    }

    public void updateVram(byte[] data) {
        // Hands the data to the OTA updater; see resetMachine for its precondition.
        mOtaUpdater.updateVram(data);
    }

    private void createBluzManager(Context context, OnDeviceControllerCenterReadyCallback onReadyCallback) {
        // Reports false at once without a connector; when a manager already exists the method
        // returns without calling onReadyCallback.
        if (mBluzConnector == null) {
            MLog.d(TAG, "createBluzManager，mBluzConnector为空");
            mBluzManager = null;
            onReadyCallback.onReady(false);
            return;
        } else if (mBluzManager == null) {
            MLog.d(TAG, "createBluzManager：创建一个BluzManager对象");
            mBluzManager = new BluzManager(context, mBluzConnector, new BluzManagerData.OnManagerReadyListener() {


                @Override
                public void onReady() {
                    Log.i(TAG, "BluzManager onReady: ");
                    // Read into a local so a release after this check cannot null the manager
                    // mid-setup; a manager released before readiness ends setup here without
                    // calling back.
                    BluzManager bluzManager = mBluzManager;
                    if (bluzManager == null) {
                        return;
                    }

                    // 设置监听器，一般放在初始化过程处理
                    bluzManager.setOnCustomCommandListener(new BluzManagerData.OnCustomCommandListener() {
                        @Override
                        public void onReady(int key, int param1, int param2, byte[] data) {
                            // 在这里处理自定义命令
                            EventFactory.D3000CustomCommandEvent customCommandEvent = new EventFactory.D3000CustomCommandEvent(key, param1, param2, data);
                            EventBus.getDefault().post(customCommandEvent);
                        }
                    });
                    bluzManager.setOnCustomDataListener(new BluzManagerData.OnCustomDataListener() {
                        @Override
                        public void onReady(byte[] data) {
                            // 在这里处理自定义数据
                            MLog.i(TAG, "addOnCustomDataListener onReady " + Utils.byte2HexStr(data, data.length));
                            // Incoming custom data feeds the OTA updater, whose outgoing data goes
                            // back through sendCustomData below, so the custom data channel
                            // carries OTA traffic both ways.
                            if (mOtaUpdater != null) {
                                mOtaUpdater.onReceive(data);
                            }
                        }
                    });
                    // 设置系统时间
                    bluzManager.setSystemTime();
                    // 设置运行状态
                    bluzManager.setForeground(true);

                    bluzManager.setOnMessageListener(new BluzManagerData.OnMessageListener() {

                        @Override
                        public void onToast(int msg) {
                            // 提示信息，一般为特殊处理过程时候需要的提示
                            Log.v(TAG, "onToast");
                        }

                        @Override
                        public void onDialog(int msg, int cancelEnable, BluzManagerData.CallbackListener cb) {
                            // 提示信息，一般为特殊处理过程时候需要的提示，比如卡、USB升级等
                            Log.v(TAG, "onDialog show");
                        }

                        @Override
                        public void onCancel() {
                            // 取消msgtoast或者msgdialog
                            Log.v(TAG, "onCancel");
                        }

                    });
                    bluzManager.setOnHotplugChangedListener(new BluzManagerData.OnHotplugChangedListener() {

                        @Override
                        public void onLineinChanged(boolean plugged) {
                            // 音箱的aux插入或拔出
                        }

                        @Override
                        public void onUhostChanged(boolean plugged) {
                            // 音箱的USBDisk插入或拔出
                        }

                        @Override
                        public void onUSBSoundChanged(boolean plugged) {
                            // 音箱的USBSound设备插入或拔出
                        }

                        @Override
                        public void onCardChanged(boolean plugged) {
                            // 音箱的SDCard插入或拔出
                        }

                        @Override
                        public void onAntennaChanged(boolean external) {
                            // 内置、外置天线状态切换
                        }

                    });
                    bluzManager.setOnGlobalUIChangedListener(new BluzManagerData.OnGlobalUIChangedListener() {

                        @Override
                        public void onVolumeChanged(int volume, boolean muted) {
                            // 音量或静音状态改变
                            // volume 音量值
                            // muted 静音状态
                        }

                        @Override
                        public void onModeChanged(int mode) {
                            // 播放模式改变
                        }

                        @Override
                        public void onEQChanged(int eq) {
                            // EQ模式改变
                        }

                        @Override
                        public void onBatteryChanged(int percent, boolean charging) {
                            // 系统电池状态改变
                        }

                    });
                    bluzManager.setOnDAEChangedListener(new BluzManagerData.OnDAEChangedListener() {

                        @Override
                        public void onDAEModeChanged(int mode) {
                            // DAE模式改变
                        }

                        @Override
                        public void onDAEOptionChanged(byte option) {
                            // DAE选项改变
                        }

                    });
                    // Reported only after every listener is installed, so callers can send
                    // commands as soon as they hear true.
                    onReadyCallback.onReady(true);
                }
            });
            return;
        }

    }


    public void initOtaUpdater(Context context) {
        // Creates the updater once; later calls keep the existing instance and its listener.
        if (mOtaUpdater == null) {
            MLog.d(TAG, "initOtaUpdater init");
            mOtaUpdater = new OTAUpdater(context, new OnSendOtaDataListener() {

                @Override
                public void onSend(byte[] data) {
                    MLog.i(TAG, "OTAUpdater onSend " + Utils.byte2HexStr(data, data.length));
                    // Outgoing OTA data is dropped while no manager exists.
                    if (mBluzManager != null) {
                        mBluzManager.sendCustomData(data);
                    }
                }
            });
        }
    }


    private void releaseOta() {
        // Releases and nulls the updater so a later initOtaUpdater can build a fresh one.
        MLog.d(TAG, "releaseOta");
        if (mOtaUpdater != null) {
            MLog.d(TAG, "释放Ota");
            mOtaUpdater.release();
            mOtaUpdater = null;
        }
    }

    private void releaseManager() {
        MLog.d(TAG, "releaseManager: ");
        if (mBluzManager != null) {
            MLog.d(TAG, "释放BluzManager");
            // The UI listener is detached before release so no volume or mode callback follows.
            mBluzManager.setOnGlobalUIChangedListener(null);
            mBluzManager.release();
            mBluzManager = null;
        }
    }

    private void setBluzManagerForeground(boolean isForeground) {
        // Passes the foreground state to the manager when one exists.
        Log.v(TAG, "setBluzManagerForeground");
        if (mBluzManager != null) {
            mBluzManager.setForeground(isForeground);
        }
    }

    /**
     * 开始扫描连接设备之前的消息广播
     *
     * @param searchDevice 将要进行扫描的设备
     */
    public void postStartScanningEvent(SmartDeviceInfo searchDevice) {
        MLog.d(TAG, "发送开始扫描广播");
        // Posted with connection status 2 and device type 3; searchDevice must carry its type
        // info, which supplies the connection type.
        EventFactory.ConnectStatusEvent connectStatusEvent = new EventFactory.ConnectStatusEvent();
        connectStatusEvent.setConnectionStatus(2);
        connectStatusEvent.setConnectionType(searchDevice.getDeviceTypeInfo().getConnectionType());
        connectStatusEvent.setDeviceInfo(searchDevice);
        connectStatusEvent.setDeviceType(3);
        EventBus.getDefault().post(connectStatusEvent);
    }

    /**
     * 发送取消D3000扫描的回调广播
     *
     * @param searchDevice    将要进行扫描的设备
     * @param scanDeviceCount 当前扫到的设备数量
     */
    public void postCancelScanningEvent(SmartDeviceInfo searchDevice, int scanDeviceCount, int errCode) {
        MLog.d(TAG, "发送取消扫描广播");
        EventFactory.ConnectStatusEvent connectStatusEvent = new EventFactory.ConnectStatusEvent();
        // Posted with connection status 3, device type 3, the scanned device count and the
        // caller's error code.
        connectStatusEvent.setConnectionStatus(3);
        connectStatusEvent.setConnectionType(searchDevice.getDeviceTypeInfo().getConnectionType());
        connectStatusEvent.setDeviceInfo(searchDevice);
        connectStatusEvent.scanDeviceCount = scanDeviceCount;
        connectStatusEvent.setDeviceType(3);
        connectStatusEvent.setErrCode(errCode);
        EventBus.getDefault().post(connectStatusEvent);
    }


    private void postStartConnectEvent(SmartDeviceInfo deviceInfo) {
        // Skipped when no device type was loaded; otherwise posted with connection status 4 and
        // device type 3, using the info's own type info for the connection type.
        if (mSearchDeviceInfo == null) {
            return;
        }
        EventFactory.ConnectStatusEvent connectStatusEvent = new EventFactory.ConnectStatusEvent();
        connectStatusEvent.setConnectionStatus(4);
        connectStatusEvent.setConnectionType(deviceInfo.getDeviceTypeInfo().getConnectionType());
        connectStatusEvent.setDeviceInfo(deviceInfo);
        connectStatusEvent.setDeviceType(3);
        EventBus.getDefault().post(connectStatusEvent);
    }
}
