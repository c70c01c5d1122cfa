/*
 * Connects to family-named devices over Bluetooth LE and exchanges JSON replies and short key or
 * mouse packets with them. It scans for advertised names that pass a naming rule, connects to a
 * chosen device and subscribes to one GATT characteristic. Notifications go to handleData, which
 * reassembles 20-byte chunks and hands the text to handleReceiveData, where each reply type
 * becomes an EventBus event. Outgoing text is split into 20-byte chunks after a length header and
 * written one chunk per successful write. Shared fields such as mConnectedDeviceInfo,
 * mPrepareConnectDeviceInfo and mConnectedDeviceNumber tie the connect response, the status
 * listener and the timeout runnables together. After a device-info reply or a failure, the
 * manager's next connect task is started.
 */
package com.nortetia.controller.module.controller.ploy;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.actions.ibluz.ota.updater.OnCheckFirmwareListener;
import com.actions.ibluz.ota.updater.Update;
import com.google.gson.Gson;
import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener;
import com.inuker.bluetooth.library.connect.options.BleConnectOptions;
import com.inuker.bluetooth.library.connect.response.BleConnectResponse;
import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.model.BleGattCharacter;
import com.inuker.bluetooth.library.model.BleGattProfile;
import com.inuker.bluetooth.library.model.BleGattService;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.nortetia.controller.ControllerApplication;
import com.nortetia.controller.base.log.MLog;
import com.nortetia.controller.event.AppVisibleInfoEvent;
import com.nortetia.controller.event.BrightnessAdaptationEvent;
import com.nortetia.controller.event.BrightnessModeEvent;
import com.nortetia.controller.event.DeviceConfigEvent;
import com.nortetia.controller.event.DeviceNotifyEvent;
import com.nortetia.controller.event.DeviceVolumeEvent;
import com.nortetia.controller.event.EventFactory;
import com.nortetia.controller.event.MCUValueEvent;
import com.nortetia.controller.event.Projector3DModeEvent;
import com.nortetia.controller.event.ProjectorNetWorkInfo;
import com.nortetia.controller.logic.Protocol;
import com.nortetia.controller.logic.Util;
import com.nortetia.controller.module.controller.DeviceControllerManager;
import com.nortetia.controller.module.controller.base.BaseDeviceControllerPloy;
import com.nortetia.controller.module.controller.callback.OnDeviceControllerCenterReadyCallback;
import com.nortetia.controller.module.controller.callback.OnDeviceSearchCallback;
import com.nortetia.controller.module.search.SmartDeviceInfo;
import com.nortetia.controller.module.search.SmartDeviceTypeInfo;
import com.nortetia.controller.utils.SpUtils;
import com.nortetia.controller.utils.SystemUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Tracks one connection in mConnectedDeviceInfo, and uses BluetoothManager's GATT connection list
 * to find and drop the other family-named links.
 */
public class BleDeviceControllerPloy extends BaseDeviceControllerPloy {
    private static final String TAG = "BleDeviceControllerPloy";
    /**
     * Every scan, connect, notification subscription and write goes through this one client.
     */
    private final BluetoothClient mBluetoothClient;
    private final Context mAppContext;
    private final BluetoothManager mBluetoothManager;
    private final ArrayList<SmartDeviceInfo> mConnectTasks;
    /**
     * Maps each address passed to startConnectDevice to its info, so a disconnect callback that
     * carries only a MAC can be reported with the device's type and name; entries are added there
     * and cleared only in release.
     */
    private final HashMap<String, SmartDeviceInfo> mConnectDeviceInfoHashMap;
    /**
     * SERVICE and WRITE name the one characteristic used in both directions: setNotifyListener
     * subscribes to it and both send methods write to it.
     */
    private final static UUID SERVICE = UUID.fromString("000028F2-0000-1000-8000-00805f9b34fb");
    private final static UUID WRITE = UUID.fromString("00002AFC-0000-1000-8000-00805f9b34fb");
    /**
     * Both timeouts are 4000 ms; the two runnables chain them as traced at
     * mConnectedTimeOutRunnable.
     */
    private static final long CONNECTED_TIME_OUT = 4 * 1000;
    private static final long RECEIVER_DATA_TIME_OUT = 4 * 1000;
    private SmartDeviceTypeInfo mSearchDeviceInfo;
    /**
     * FILTER_NAME is the prefix and FILTER_NAME_1 the bare name that mark the family's devices,
     * both in name matching and in the loops that pick GATT links to disconnect.
     */
    public final static String FILTER_NAME = "Nebula-";
    public final static String FILTER_NAME_1 = "Nebula";
    /**
     * Connect options for handleBleConnect: one retry and a 15000 ms timeout.
     */
    public static final int CONNECT_RETRY_COUNT = 1;
    public static final int CONNECT_TIME_OUT = 15000;
    /**
     * The discovery scan for the device list uses a 25000 ms duration and a count of 2; the SCAN_
     * values drive the targeted scan for rotating-address devices.
     */
    public static final int DISCOVERY_RETRY_COUNT = 2;
    public static final int DISCOVERY_TIME_OUT = 25000;
    public static final int SCAN_RETRY_TIME = 1;
    public static final int SCAN_TIME_OUT = 25000;
    /**
     * Set only in a successful connect response; every send and isBleConnected depend on it, and
     * the disconnect paths set it back to null.
     */
    private SmartDeviceInfo mConnectedDeviceInfo;
    /**
     * True when the accepted device-info reply came from the cache or the built-in simulation
     * reply rather than the device; sendMouseEvent then takes its simulation branch.
     */
    private boolean mIsSimulation;
    public boolean isSimulation() {
        return mIsSimulation;
    }

    private Handler mHandler;
    /**
     * Set by disconnectBleDevice so the status listener reports the resulting disconnect with
     * first false instead of clearing the connected device.
     */
    private boolean mDisconnectBleDevice;
    /**
     * Non-null only while handleBleConnect waits for the connect response; in that window the
     * status listener ignores disconnect callbacks for this address.
     */
    private SmartDeviceInfo mPrepareConnectDeviceInfo;
    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Fires RECEIVER_DATA_TIME_OUT after a successful connect if no device-info reply arrived: it
     * starts the counter at 1, sends key 0 with type 154 and hands over to
     * mConnectedTimeOutRunnable.
     */
    private Runnable mReceiverDataTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            mInquiryCount = 1;
            sendKeyEvent((short) 0, (short) 154);
            addConnectedTimeOutRunnable();
        }
    };
    /**
     * Guards case 21 so only the first device-info reply after each connect is acted on;
     * handleBleConnect clears it on success.
     */
    private boolean mIsReceiveData;

    /**
     * Resends the same packet until mInquiryCount reaches 3, then falls back. From the receiver
     * runnable at 4 s (count 1): at 8 s the count becomes 2 and it sends again; at 12 s it becomes
     * 3 with a third send; at 16 s the count is 3, so a cached reply or mSimulation goes to
     * handleReceiveData as simulated.
     */
    private Runnable mConnectedTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            if (mInquiryCount < 3) {
                mInquiryCount++;
                // Removing before re-posting keeps at most one pending copy of this runnable on
                // the handler.
                removeConnectedTimeOutRunnable();
                sendKeyEvent((short) 0, (short) 154);
                addConnectedTimeOutRunnable();
            } else {
                // The cache is keyed per device by getCacheKey; an empty key or an empty cached
                // value falls through to the simulation reply.
                if (mConnectedDeviceInfo != null) {
                    String value = "";
                    String key = getCacheKey(mConnectedDeviceInfo);
                    if (!TextUtils.isEmpty(key)) {
                        value = SpUtils.getInstance().getCacheDeviceInfo(key);
                    }
                    if (!TextUtils.isEmpty(value)) {
                        //缓存有值,缓存未清空
                        MLog.d(TAG, "获取缓存的deviceInfo数据");
                        handleReceiveData(value, true);
                        return;
                    }
                }
                // mSimulation is a type-21 reply, so the connect completes with its fixed window
                // size and mIsSimulation set to true.
                handleReceiveData(mSimulation, true);
            }

        }
    };

    /**
     * Splits a reply on the delimiter, parses each piece as a Protocol JSON object and dispatches
     * on protocol.type. mSimulation ends with the delimiter, and String.split drops trailing empty
     * strings, so it yields one type-21 item. A null parse result returns at once and skips later
     * items; any exception from parsing or handling is logged and also ends the loop. The
     * simulation flag only decides whether the reply is cached and what mIsSimulation becomes.
     */
    private void handleReceiveData(String content, boolean simulation) {
        String[] contents = content.split("@@#@#@@");
        if (contents == null || contents.length <= 0) {
            return;
        }

        // Several replies can arrive in one reassembled message; they are handled in order.
        if (contents.length > 1) {
            MLog.e(TAG, "handleReceiveData data length: " + contents.length);
        }

        try {
            for (String item : contents) {
                Gson gson = new Gson();
                Protocol protocol = gson.fromJson(item, Protocol.class);
                if (null == protocol) {
                    MLog.e(TAG, "handleReceiveData protocol is null");
                    return;
                }

                switch (protocol.type) {
                    case 20:
                        break;
                    case 21:
                        // After the first accepted reply, later ones are ignored, so a real reply
                        // that arrives after a simulated fallback posts no second event.
                        if (mIsReceiveData) {
                            break;
                        }
                        // Both timeout runnables are cancelled so no further resend or fallback
                        // follows an answer.
                        removeReceiverDataTimeOutRunnable();
                        removeConnectedTimeOutRunnable();
                        mIsReceiveData = true;
                        MLog.i(TAG, "handleReceiveData 收到设备信息通知了");
                        // Only real replies are cached, and the whole received text is stored,
                        // other items included, so a later fallback replays it as it was received.
                        if (!simulation && mConnectedDeviceInfo != null) {
                            String key = getCacheKey(mConnectedDeviceInfo);
                            if (!TextUtils.isEmpty(key)) {
                                MLog.d(TAG, "setCacheDeviceInfo，key：" + key + ",content:" + content);
                                SpUtils.getInstance().setCacheDeviceInfo(key, content).commitEditor();
                            }
                        }
                        mIsSimulation = simulation;
                        DeviceNotifyEvent event = new DeviceNotifyEvent();
                        event.deviceInfo = protocol.deviceInfo;
                        event.vol = protocol.vol;
                        event.versionCode = null == protocol.deviceInfo ? null : protocol.deviceInfo.versionCode;
                        event.windowHeight = protocol.h;
                        event.windowWidth = protocol.w;
                        event.connectType = 2;
                        event.smartDeviceInfo = mConnectedDeviceInfo;
                        event.isSimulation = mIsSimulation;
                        EventBus.getDefault().post(event);
                        // Finishing the device-info exchange lets the manager move to its next
                        // queued connection; the failure paths call the same method.
                        DeviceControllerManager.getInstance().startNextConnectTask();
                        break;
                    case 152:
                        MLog.d(TAG, "handleReceiveData 设备同步");
                        // 同步当前keycode和鼠标模式
                        DeviceConfigEvent configEvent = new DeviceConfigEvent();
                        // Forwards the device's current keycode, mouse mode and volume.
                        configEvent.connectionType = 2;
                        configEvent.keycode = protocol.keycode;
                        configEvent.mouseMode = protocol.mouseMode;
                        configEvent.vol = protocol.vol;
                        EventBus.getDefault().post(configEvent);
                        break;
                    case 153:
                        MLog.d(TAG, "handleReceiveData 离线");
                        // Disconnects each GATT-connected device whose name equals the connected
                        // full name; a null list or no connected device returns from the whole
                        // method, so later items in the message are not handled.
                        List<BluetoothDevice> list = mBluetoothManager.getConnectedDevices(BluetoothGatt.GATT);
                        if (list == null || mConnectedDeviceInfo == null) {
                            return;
                        }
                        MLog.i(TAG, "disconnect gatt: devices size = " + list.size());
                        if (list.size() != 0) {
                            for (BluetoothDevice device : list) {
                                String name = device.getName();
                                if (!TextUtils.isEmpty(name) && name.equals(mConnectedDeviceInfo.getDeviceFullName())) {
                                    mBluetoothClient.disconnect(device.getAddress());
                                }
                            }
                        }
                        break;
                    case 151:
                        DeviceVolumeEvent volumeEvent = new DeviceVolumeEvent(protocol.vol);
                        EventBus.getDefault().post(volumeEvent);
                        break;
                    // Replies to the MCU and tool-box queries carry the event's fields by name.
                    case 200:
                        // Each of these types is parsed a second time from the same item, straight
                        // into its event class.
                        EventBus.getDefault().post(gson.fromJson(item, MCUValueEvent.class));
                        break;
                    case 210:
                        EventBus.getDefault().post(gson.fromJson(item, BrightnessModeEvent.class));
                        break;
                    case 212:
                        EventBus.getDefault().post(gson.fromJson(item, BrightnessAdaptationEvent.class));
                        break;
                    case 171:
                        EventBus.getDefault().post(gson.fromJson(item, Projector3DModeEvent.class));
                        break;
                    case 240:
                        EventBus.getDefault().post(gson.fromJson(item, ProjectorNetWorkInfo.class));
                        break;
                    case 310:
                        EventBus.getDefault().post(gson.fromJson(item, AppVisibleInfoEvent.class));
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            MLog.e(TAG, "handleReceiveData new gson exception:" + e.toString());
        }
    }

    /**
     * Returns the address for fixed-address types; for types that SystemUtils.isRotateBleDevice
     * flags by addition name it returns the full name instead. A rotating device advertised only
     * as FILTER_NAME_1 gets an empty key, and callers then neither read nor write the cache.
     */
    private String getCacheKey(SmartDeviceInfo smartDeviceInfo) {
        String name = smartDeviceInfo.getDeviceTypeInfo().getAdditionName();
        String key = smartDeviceInfo.getDeviceAddress();
        if (SystemUtils.isRotateBleDevice(name)) {
            key = smartDeviceInfo.getDeviceFullName();
            if (key.equals(FILTER_NAME_1)) {
                key = "";
            }
        }
        return key;
    }

    /**
     * Both add methods create a Handler lazily because release sets mHandler to null; a Handler
     * built with no argument binds to the calling thread's Looper.
     */
    private void addConnectedTimeOutRunnable() {
        if (mHandler == null) {
            mHandler = new Handler();
        }
        mHandler.postDelayed(mConnectedTimeOutRunnable, CONNECTED_TIME_OUT);
    }

    private void addReceiverDataTimeOutRunnable() {
        if (mHandler == null) {
            mHandler = new Handler();
        }
        mHandler.postDelayed(mReceiverDataTimeOutRunnable, RECEIVER_DATA_TIME_OUT);
    }

    private void removeReceiverDataTimeOutRunnable() {
        if (null != mHandler) {
            mHandler.removeCallbacks(mReceiverDataTimeOutRunnable);
        }
    }

    private void removeConnectedTimeOutRunnable() {
        if (null != mHandler) {
            mHandler.removeCallbacks(mConnectedTimeOutRunnable);
        }
    }

    /**
     * Counts resends while waiting for device info: the receiver runnable sets it to 1 and the
     * connected runnable stops resending once it reaches 3.
     */
    private int mInquiryCount;
    /********************************
     * receive data
     *******************************/
    private static final int NEBULA_M2C_FIXED_ADDRESS_VERSION = 230;
    /**
     * Built-in type-21 reply with a placeholder system version and an 854 by 480 window, used when
     * the device never answers and no cached reply exists.
     */
    private String mSimulation = "{\"androidVersion\":1,\"deviceInfo\":{\"systemVersion\":\"NBUI_SIMULATION\",\"versionCode\":1},\"h\":480,\"keycode\":0,\"type\":21,\"w\":854}@@#@#@@";
    /**
     * Receive-side reassembly state for handleData: the expected chunk count, the index of the
     * next chunk, the total byte length from the header, and the bytes gathered so far.
     */
    private int receivePacketSize;
    private int receivePacketIteration;
    private int receiveDataLength;
    private byte[] receiveDatas;

    /**
     * Package queries use the application context, while BluetoothClient is given the context as
     * passed.
     */
    public BleDeviceControllerPloy(Context context) {
        mAppContext = context.getApplicationContext();
        mBluetoothClient = new BluetoothClient(context);
        mBluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        mConnectTasks = new ArrayList<>();
        mConnectDeviceInfoHashMap = new HashMap<>();
        mConnectedDeviceNumber = 0;
        mHandler = new Handler();
    }

    /**
     * Reports a disconnect only for a MAC that startConnectDevice registered; unknown addresses
     * post nothing. first becomes the event's first-connect flag, and the error code is 2001.
     */
    private void HandleDisconnect(String address, boolean first) {
        SmartDeviceInfo mDeviceInfo = mConnectDeviceInfoHashMap.get(address);
        if (mDeviceInfo == null) {
            return;
        }
        postConnectFailureEvent(mDeviceInfo, first, 2001);
    }

    /**
     * Receives discovery results; it is replaced on each discoveryDevices call and read by the
     * search callbacks.
     */
    private OnDeviceSearchCallback mOnDeviceSearchCallback;

    /**
     * Requires both the BLE system feature and a default adapter; if either is missing the result
     * is false.
     */
    @Override
    public boolean checkDeviceIsSupport() {
        if (!mAppContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            MLog.e(TAG, "ble not supported");
            return false;
        }
        if (mBluetoothAdapter == null) {
            MLog.e(TAG, "bluetooth not supported");
            return false;
        }
        return true;
    }

    /**
     * Number of results in the current discovery, counted before any name filtering; reset when
     * the search starts and passed to the stop and cancel callbacks.
     */
    private int mSearchDeviceCount;

    /**
     * 蓝牙查找设备，rxjava 延迟执行
     *
     * @param deviceInfo
     */
    @Override
    public void discoveryDevices(SmartDeviceTypeInfo deviceInfo, int count, OnDeviceSearchCallback callback) {
        // The callback is stored at once, while the new scan starts only after the delay below.
        this.mOnDeviceSearchCallback = callback;
        // Leaves a 1000 ms gap between stopping any running search and starting the new one, both
        // on the main thread.
        Observable.OnSubscribe<SmartDeviceTypeInfo> onSubscribe = new Observable.OnSubscribe<SmartDeviceTypeInfo>() {
            @Override
            public void call(Subscriber<? super SmartDeviceTypeInfo> subscriber) {
                mBluetoothClient.stopSearch();
                subscriber.onNext(deviceInfo);
            }
        };
        Observable.create(onSubscribe).delay(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<SmartDeviceTypeInfo>() {
                    @Override
                    public void call(SmartDeviceTypeInfo info) {
                        startDiscoveryDevices(info);
                    }
                });
    }

    /**
     * Stores the type so onDeviceFound can filter by its names, then scans. mStartDiscoveryDevice
     * and mLastSearchDeviceTime, kept up to date here, let connectDevice skip a rescan.
     */
    private void startDiscoveryDevices(SmartDeviceTypeInfo deviceInfo) {
        this.mSearchDeviceInfo = deviceInfo;
        MLog.d(TAG, "discoveryDevice()");
        SearchRequest request = new SearchRequest.Builder()
                .searchBluetoothLeDevice(DISCOVERY_TIME_OUT, DISCOVERY_RETRY_COUNT).build();
        mBluetoothClient.search(request, new SearchResponse() {
            @Override
            public void onSearchStarted() {
                mSearchDeviceCount = 0;
                MLog.d(TAG, "onSearchStarted，mOnDeviceSearchCallback ==" + (mOnDeviceSearchCallback == null ? "null" : mOnDeviceSearchCallback.toString()));
                mStartDiscoveryDevice = true;
                if (mOnDeviceSearchCallback != null) {
                    mOnDeviceSearchCallback.onSearchStarted();
                }
            }

            @Override
            public void onDeviceFounded(SearchResult searchResult) {
                mSearchDeviceCount++;
                onDeviceFound(searchResult);
            }

            @Override
            public void onSearchStopped() {
                MLog.i(TAG, "onSearchStopped");
                mStartDiscoveryDevice = false;
                // The time a scan stops or is canceled starts connectDevice's 120000 ms window.
                mLastSearchDeviceTime = System.currentTimeMillis();
                if (mOnDeviceSearchCallback != null) {
                    mOnDeviceSearchCallback.onSearchStopped(mSearchDeviceCount);
                }
            }

            @Override
            public void onSearchCanceled() {
                MLog.i(TAG, "onSearchCanceled");
                mStartDiscoveryDevice = false;
                mLastSearchDeviceTime = System.currentTimeMillis();
                if (mOnDeviceSearchCallback != null) {
                    mOnDeviceSearchCallback.onSearchCanceled(mSearchDeviceCount);
                }
            }
        });
    }

    /**
     * True from onSearchStarted until the discovery scan stops or is canceled.
     */
    private boolean mStartDiscoveryDevice;

    /**
     * Reports a result only when its name is non-empty, passes isContainDeviceName for the type's
     * names, and is not already in the application's history list. For example 'Nebula-1A2B' with
     * a 'SPECIAL_A' entry passes the filter and becomes name 'Nebula' and id '1A2B'.
     */
    private void onDeviceFound(final SearchResult searchResult) {
        if (searchResult == null) {
            return;
        }
        String name = searchResult.getName();
        MLog.d(TAG, "onFound(),device==" + searchResult.device.toString() + "，name==" + name);
        String[] names = mSearchDeviceInfo.getDeviceName();
        boolean containName = !TextUtils.isEmpty(name);
        boolean containDeviceName = isContainDeviceName(names, name);
        if (containName && containDeviceName) {
            SmartDeviceInfo smartDeviceInfo = createSmartDeviceInfo(name, names,
                    searchResult.device, mSearchDeviceInfo);
            // The info is already built at this point, and a full-name match in the history drops
            // the result without a callback.
            if (isDeviceConnect(searchResult.getName())) {
                MLog.d(TAG, "ble device is connected");
                return;
            }
            if (mOnDeviceSearchCallback != null) {
                mOnDeviceSearchCallback.onDeviceFounded(smartDeviceInfo);
            }
        }
    }

    /**
     * Compares the name with each history entry's full name; a null or empty history gives false.
     * name must be non-null, which onDeviceFound ensures before calling.
     */
    private boolean isDeviceConnect(String name) {
        List<SmartDeviceInfo> ownedDeviceInfos =
                ControllerApplication.getInstance().getHistoryDeviceInfo();
        if (ownedDeviceInfos == null || ownedDeviceInfos.size() == 0) {
            return false;
        }
        for (SmartDeviceInfo ownedDeviceInfo : ownedDeviceInfos) {
            if (ownedDeviceInfo != null && name.equals(ownedDeviceInfo.getDeviceFullName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Copies the type, icon, full name, device and address into a new SmartDeviceInfo and splits
     * the name into name and id. An exception in any step stops the filling, and the partly filled
     * object is still returned.
     */
    private SmartDeviceInfo createSmartDeviceInfo(String name, String[] names,
                                                  BluetoothDevice device,
                                                  SmartDeviceTypeInfo info) {
        SmartDeviceInfo smartDeviceInfo = new SmartDeviceInfo();
        try {
            smartDeviceInfo.setDeviceType(info.getConnectionType());
            smartDeviceInfo.setDeviceIcon(info.getDeviceIconName());
            smartDeviceInfo.setDeviceFullName(name);
            splitDeviceFullName(names, name, smartDeviceInfo, info);
            smartDeviceInfo.setBluetoothDevice(device);
            smartDeviceInfo.setDeviceTypeInfo(info);
            smartDeviceInfo.setDeviceAddress(device.getAddress());
        } catch (Exception e) {
        }
        return smartDeviceInfo;
    }

    /**
     * Uses the first entry of names that applies. For a 'SPECIAL_A' entry, 'Nebula-1A2B' gives
     * name 'Nebula' and id '1A2B', and a name without a dash such as 'Nebula' gives name 'Nebula'
     * with the type's addition name as id. Other entries need the name to end with the entry,
     * ignoring case, and to contain a dash; otherwise the next entry is tried, and name and id may
     * stay unset.
     */
    private void splitDeviceFullName(String[] names, String name, SmartDeviceInfo smartDeviceInfo,
                                     SmartDeviceTypeInfo info) {
        for (String deviceName : names) {
            if (deviceName.equals("SPECIAL_A")) {
                String[] split = name.split("-");
                if (split.length > 1) {
                    smartDeviceInfo.setDeviceName(split[0]);
                    smartDeviceInfo.setDeviceId(split[1]);
                    return;
                } else if (split.length == 1 && info != null) {
                    smartDeviceInfo.setDeviceName(split[0]);
                    smartDeviceInfo.setDeviceId(info.getAdditionName());
                    return;
                }
            } else if (name.toUpperCase().endsWith(deviceName.toUpperCase())) {
                String[] split = name.split("-");
                if (split.length > 1) {
                    smartDeviceInfo.setDeviceName(split[0]);
                    smartDeviceInfo.setDeviceId(split[1]);
                    return;
                }
            }
        }
    }

    /**
     * Empty names and the literal 'NULL' never match. For a 'SPECIAL_A' entry the upper-cased name
     * must either start with 'NEBULA-' and match letters, a dash and 4 to 8 letters or digits to
     * the end ('NEBULA-1A2B' passes, 'NEBULA-1A' does not), or equal 'NEBULA'. Any other entry
     * matches when the name starts with 'NEBULA-' and ends with the entry, both upper-cased.
     */
    private boolean isContainDeviceName(String[] deviceNames, String devicename) {
        boolean isContain = false;
        if (TextUtils.isEmpty(devicename) || "NULL".equals(devicename)) {
            return false;
        }
        String upperCaseDeviceName = devicename.toUpperCase();
        for (String dn : deviceNames) {
            // 设备名字以Nebula-开头且以dn结束
            if (dn.equals("SPECIAL_A")) {
                if (upperCaseDeviceName
                        .startsWith(FILTER_NAME.toUpperCase())) {
                    if (upperCaseDeviceName.matches("[a-zA-Z]+\\-[0-9a-zA-Z]{4,8}$")) {
                        isContain = true;
                        break;
                    }
                } else if (upperCaseDeviceName.equals(FILTER_NAME_1
                        .toUpperCase())) {
                    // 设备名字是Nebula
                    isContain = true;
                    break;
                }
            } else {
                if (upperCaseDeviceName
                        .startsWith(FILTER_NAME.toUpperCase())
                        && upperCaseDeviceName.endsWith(dn
                        .toUpperCase())) {
                    isContain = true;
                    break;
                }
            }

        }
        if (isContain) {
            MLog.d(TAG, "ble name satisfies the rule");
        }
        return isContain;
    }

    /**
     * 停止搜索蓝牙设备
     */
    @Override
    public void stopDiscovery() {
        MLog.i(TAG, "stopDiscovery()");
        mBluetoothClient.stopSearch();
    }


    /**
     * Time a discovery scan last stopped or was canceled; it stays 0 until then, so the first
     * connectDevice never sees a recent scan.
     */
    private long mLastSearchDeviceTime;
    /**
     * How many earlier links disconnectPreviousBleDevice is tearing down; the status listener
     * counts it down and reports those disconnects with first false.
     */
    private int mConnectedDeviceNumber;
    /**
     * Set once the targeted scan has matched its device, so later results are ignored and the stop
     * caused by stopSearch posts no not-found event.
     */
    private boolean mFindSpecifiedDevice;
    private int mScanDeviceCount;

    /**
     * ble 无mac地址时，则先搜索设备，获取对应mac地址，再连接设备
     *
     * @param smartDeviceInfo
     */
    @Override
    public void connectDevice(SmartDeviceInfo smartDeviceInfo) {
        // A scan that is running or ended less than 120000 ms ago is taken to mean the stored
        // address is current, so the search is stopped and the stored info connects after 2000 ms.
        // For example, a scan that stopped 90 s ago takes this path. Otherwise rotating-address
        // types are first rescanned by full name, and other types connect after 500 ms.
        if (mStartDiscoveryDevice || ((System.currentTimeMillis() - mLastSearchDeviceTime) < 120000L)) {
            MLog.d(TAG, " 如果正在搜索设备，说明mac地址时最新的，不需要重新搜索");
            mBluetoothClient.stopSearch();
            // No scheduler is given, so RxJava's delay runs on its computation scheduler and
            // startConnectDevice is called off the main thread.
            Observable.just(smartDeviceInfo).delay(2000, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<SmartDeviceInfo>() {
                        @Override
                        public void call(SmartDeviceInfo info) {
                            startConnectDevice(info);
                        }
                    });
            return;
        }
        if (SystemUtils.isRotateBleDevice(smartDeviceInfo.getDeviceTypeInfo().getAdditionName())) {
            startRotatingAddressConnect(smartDeviceInfo);
        } else {
            Observable.just(smartDeviceInfo).delay(500, TimeUnit.MILLISECONDS)
                    .subscribe(new Action1<SmartDeviceInfo>() {
                        @Override
                        public void call(SmartDeviceInfo info) {
                            startConnectDevice(info);
                        }
                    });
        }
    }

    /**
     * Scans for a device whose advertised name equals the stored full name exactly, case included.
     * On a match it rebuilds the info from that result so the fresh address is used, stops the
     * scan and connects after 2000 ms. If the scan ends without a match, a cancel-scanning event
     * with the number of results seen is posted (2002 when stopped, 2003 when canceled) and the
     * manager's next task starts.
     */
    private void startRotatingAddressConnect(final SmartDeviceInfo smartDeviceInfo) {
        SearchRequest request = new SearchRequest.Builder()
                .searchBluetoothLeDevice(SCAN_TIME_OUT, SCAN_RETRY_TIME).build();
        mBluetoothClient.search(request, new SearchResponse() {
            @Override
            public void onSearchStarted() {
                mScanDeviceCount = 0;
                mFindSpecifiedDevice = false;
                postStartScanningEvent(smartDeviceInfo);
            }

            @Override
            public void onDeviceFounded(SearchResult searchResult) {
                mScanDeviceCount++;
                MLog.d(TAG, "onScan Device:" + searchResult.getName() + "," + searchResult.getAddress());
                // The advertised name can be null; equals on the stored name then returns false.
                if (!mFindSpecifiedDevice && smartDeviceInfo.getDeviceFullName().equals(searchResult.device.getName())) {
                    MLog.d(TAG, "onScan onDeviceFounded:" + searchResult.getName() + "," + searchResult.getName());
                    mFindSpecifiedDevice = true;
                    SmartDeviceTypeInfo typeInfo = smartDeviceInfo.getDeviceTypeInfo();
                    String[] names = typeInfo.getDeviceName();
                    SmartDeviceInfo deviceInfo = createSmartDeviceInfo(searchResult.getName(), names,
                            searchResult.device, typeInfo);
                    mBluetoothClient.stopSearch();
                    Observable.just(deviceInfo).delay(2000, TimeUnit.MILLISECONDS)
                            .subscribe(new Action1<SmartDeviceInfo>() {
                                @Override
                                public void call(SmartDeviceInfo info) {
                                    startConnectDevice(info);
                                }
                            });

                }
            }

            @Override
            public void onSearchStopped() {
                MLog.d(TAG, "onScan Device: onSearchStopped");
                if (!mFindSpecifiedDevice) {
                    postCancelScanningEvent(smartDeviceInfo, mScanDeviceCount, 2002);
                    DeviceControllerManager.getInstance().startNextConnectTask();
                }
            }

            @Override
            public void onSearchCanceled() {
                MLog.d(TAG, "onScan Device: onSearchCanceled");
                if (!mFindSpecifiedDevice) {
                    postCancelScanningEvent(smartDeviceInfo, mScanDeviceCount, 2003);
                    DeviceControllerManager.getInstance().startNextConnectTask();
                }
            }
        });
    }

    /**
     * 连接蓝牙
     */
    private void startConnectDevice(SmartDeviceInfo smartDeviceInfo) {
        // Clearing every pending message drops the timeout runnables of any earlier connection
        // before a new one begins.
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
        }
        // An info without a BluetoothDevice gets one built from the stored address;
        // getRemoteDevice needs a valid MAC string.
        if (smartDeviceInfo.getBluetoothDevice() == null) {
            smartDeviceInfo.setBluetoothDevice(BluetoothAdapter.getDefaultAdapter()
                    .getRemoteDevice(smartDeviceInfo.getDeviceAddress()));
        }
        // Registered by address so HandleDisconnect can map a later disconnect callback back to
        // this device.
        mConnectDeviceInfoHashMap.put(smartDeviceInfo.getDeviceAddress(), smartDeviceInfo);
        printConnectedDevices();
        handleBleConnect(smartDeviceInfo);
    }


    /**
     * Refreshes the library's cache for the address, marks the device as being prepared and posts
     * the start-connect event, then connects. A response code of 0 runs the success path; any
     * other code runs the failure path.
     */
    private void handleBleConnect(final SmartDeviceInfo deviceInfo) {
        mBluetoothClient.refreshCache(deviceInfo.getDeviceAddress());
        mPrepareConnectDeviceInfo = deviceInfo;
        MLog.i(TAG, "connect() name:" + deviceInfo.getDeviceFullName() + " mac:" + deviceInfo.getDeviceAddress());
        BleConnectOptions options = new BleConnectOptions.Builder()
                .setConnectRetry(CONNECT_RETRY_COUNT)
                .setConnectTimeout(CONNECT_TIME_OUT).build();
        postStartConnectEvent(deviceInfo);
        mBluetoothClient.connect(deviceInfo.getBluetoothDevice().getAddress(), options, new BleConnectResponse() {
            @Override
            public void onResponse(int code, BleGattProfile data) {
                if (code == 0) {
                    // mConnectedDeviceInfo is set first because setNotifyListener reads it and
                    // isBleConnected depends on it; mIsReceiveData is cleared so the coming
                    // type-21 reply is accepted.
                    mConnectedDeviceInfo = deviceInfo;
                    mIsReceiveData = false;
                    setNotifyListener(mConnectedDeviceInfo.getDeviceAddress());
                    MLog.i(TAG, "连接设备成功");
                    mBluetoothClient.registerConnectStatusListener(deviceInfo.getDeviceAddress(), mConnectStatusListener);
                    // Drops the D3000 and Wi-Fi connections through the manager, then disconnects
                    // every other family-named GATT link, so only this one stays.
                    disConnectPreviousDevice(mConnectedDeviceInfo);
                    printConnectedDevices();
                    BleGattService service = data.getService(SERVICE);
                    String characterName = "";
                    if (service != null) {
                        MLog.i(TAG, "获取控制器服务成功");
                        List<BleGattCharacter> characters = service.getCharacters();
                        if (characters != null) {
                            // characterName ends up as the UUID of the last characteristic listed,
                            // or empty when the service or its list is missing.
                            for (BleGattCharacter character : characters) {
                                MLog.i(TAG, "bleGattCharacter :" + character);
                                characterName = character.getUuid().toString();
                            }
                        } else {
                            MLog.i(TAG, "获取Character 为空");
                        }
                    } else {
                        MLog.i(TAG, "获取控制器服务失败");
                    }
                    // Starts the 4000 ms wait for the device-info reply.
                    addReceiverDataTimeOutRunnable();
                    // Cleared so the status listener handles later disconnects of this address
                    // normally.
                    mPrepareConnectDeviceInfo = null;
                    postConnectSuccessEvent(deviceInfo, characterName);
                } else {
                    MLog.d(TAG, "连接设备失败 + " + code + ",name:"
                            + deviceInfo.getDeviceFullName() + ",address："
                            + deviceInfo.getDeviceAddress());
                    // Before reporting failure it disconnects a family-named GATT link with this
                    // address and unbonds any bonded device with this name.
                    disconnectTry2ConnectDevice(deviceInfo.getDeviceFullName(), deviceInfo.getDeviceAddress());
                    mPrepareConnectDeviceInfo = null;
                    postConnectFailureEvent(deviceInfo, true, 2004);
                    DeviceControllerManager.getInstance().startNextConnectTask();
                }
            }
        });
    }

    /**
     * Disconnects at most one GATT link, the first family-named one whose address equals address,
     * then calls unpairDevice for every bonded device whose name equals name.
     */
    private void disconnectTry2ConnectDevice(String name, String address) {
        // 如果蓝牙已配对，需要解除配对
        String itemName;
        List<BluetoothDevice> devices = mBluetoothManager.getConnectedDevices(BluetoothGatt.GATT);
        if (devices != null || devices.size() > 0) {
            for (BluetoothDevice device : devices) {
                itemName = device.getName();
                if (TextUtils.isEmpty(itemName)) {
                    continue;
                }
                if (itemName.contains(FILTER_NAME)
                        || itemName.equals(FILTER_NAME_1)) {
                    if (!address.equals(device.getAddress())) {
                        continue;
                    }
                    MLog.d(TAG, "disconnectTry2ConnectDevice() dev name:" + device.getName() + " mac:" + device.getAddress());
                    mBluetoothClient.disconnect(device.getAddress());
                    break;
                }
            }
        }
        List<BluetoothDevice> devices_ = getBoundedDevices();
        for (BluetoothDevice device : devices_) {
            MLog.d(TAG, "BoundedDevices name:" + device.getName() + " mac:" + device.getAddress());
            if (name.equals(device.getName())) {
                MLog.d(TAG, "unpairDevice name:" + device.getName() + " mac:" + device.getAddress());
                unpairDevice(device);
            }
        }

    }

    /**
     * Returns a new list copied from the adapter's bonded devices, fetching the default adapter
     * again if none was stored; with no adapter the list is empty.
     */
    public ArrayList<BluetoothDevice> getBoundedDevices() {
        ArrayList<BluetoothDevice> devices = new ArrayList<>();
        if (mBluetoothAdapter == null) {
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }
        if (mBluetoothAdapter != null) {
            Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
            if (pairedDevices.size() > 0) {
                for (BluetoothDevice device : pairedDevices) {
                    devices.add(device);
                }
            }
        }
        return devices;
    }

    /**
     * Calls BluetoothDevice's non-public removeBond method through reflection; any failure is only
     * logged.
     */
    private void unpairDevice(BluetoothDevice device) {
        MLog.d(TAG, "UnpairDevice Device,Name==" + device.getName() + "/Address==" + device.getAddress());
        try {
            device.getClass().getMethod("removeBond", (Class[]) null).invoke(device, (Object[]) null);
        } catch (Exception e) {
            MLog.e(TAG, e.getMessage());
        }
    }

    /**
     * Other connection kinds are dropped first, then every BLE link except deviceInfo's.
     */
    private void disConnectPreviousDevice(SmartDeviceInfo deviceInfo) {
        disconnectOtherDevice();
        disconnectPreviousBleDevice(deviceInfo);
    }

    /**
     * Collects every GATT link named with FILTER_NAME or equal to FILTER_NAME_1, except
     * deviceInfo's address, stores their count in mConnectedDeviceNumber and disconnects them.
     * With three such links, one of them the new device, the count becomes 2, and the next two
     * disconnect callbacks the listener gets, whatever their address, take its counted branch.
     */
    private void disconnectPreviousBleDevice(SmartDeviceInfo deviceInfo) {
        List<BluetoothDevice> devices = mBluetoothManager.getConnectedDevices(BluetoothGatt.GATT);
        if (devices != null || devices.size() > 0) {
            ArrayList<BluetoothDevice> bluetoothDevices = new ArrayList<>();
            String name;
            for (BluetoothDevice device : devices) {
                name = device.getName();
                if (TextUtils.isEmpty(name)) {
                    continue;
                }
                if (name.contains(FILTER_NAME)
                        || name.equals(FILTER_NAME_1)) {
                    // 当前连接的蓝牙,不需要断开
                    if (deviceInfo.getDeviceAddress().equals(device.getAddress())) {
                        continue;
                    }
                    bluetoothDevices.add(device);
                }
            }
            if (bluetoothDevices.size() != 0) {
                mConnectedDeviceNumber = bluetoothDevices.size();
                for (BluetoothDevice device : bluetoothDevices) {
                    MLog.i(TAG, "disconnect() dev name:" + device.getName() + " mac:" + device.getAddress());
                    mBluetoothClient.disconnect(device.getAddress());
                }
            }
        }
    }

    private void disconnectOtherDevice() {
        disconnectD3000();
        disconnectWifi();
    }

    /**
     * 释放资源
     */
    @Override
    public void release() {
        // Clears the address map, disconnects all family-named GATT links (flagged through
        // mDisconnectBleDevice) and drops the handler with any pending timeouts; the add methods
        // create a new handler if used afterwards.
        try {
            mConnectDeviceInfoHashMap.clear();
            disconnectBleDevice();
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
                mHandler = null;
            }
        } catch (Exception e) {
            MLog.e(TAG, " unregisterReceiver error:" + e.toString());
        }
    }

    @Override
    public void initDeviceCtrollerClient(Context context, OnDeviceControllerCenterReadyCallback callback) {

    }

    @Override
    public void releaseDeviceControllerClient() {
    }

    /**
     * 检测蓝牙模块是否开启
     *
     * @return true:已开启 false:未开启
     */
    @Override
    public boolean isEnable() {
        // No adapter counts as disabled.
        if (mBluetoothAdapter == null) {
            return false;
        }
        return mBluetoothAdapter.isEnabled();
    }

    @Override
    public void enable(Context context) {
        // Asks the system to show its enable-Bluetooth prompt; the outcome is not awaited here.
        Intent intent = new Intent(
                BluetoothAdapter.ACTION_REQUEST_ENABLE);
        context.startActivity(intent);
    }

    @Override
    public void removeDeviceSearchCallback() {
    }

    @Override
    public BluetoothDevice getConnectedDevices() {
        // Returns null in every case.
        return null;
    }

    private void printConnectedDevices() {
        // Logs only: the GATT client links, the GATT server links and the devices in the GATT
        // connected state, each as a count followed by names and addresses.
        MLog.i(TAG, "printConnectedDevices");
        List<BluetoothDevice> devices = mBluetoothManager.getConnectedDevices(BluetoothGatt.GATT);
        if (devices != null) {
            MLog.i(TAG, "gatt: devices size = " + devices.size());
            if (devices.size() != 0) {
                for (BluetoothDevice device : devices) {
                    MLog.i(TAG, "gatt: device.name = " + device.getName() + ". address = "
                            + device.getAddress());
                }
            }
        }

        List<BluetoothDevice> devicesServer = mBluetoothManager
                .getConnectedDevices(BluetoothGatt.GATT_SERVER);
        if (devicesServer != null) {
            MLog.i(TAG, "gatt server : devicesServer size = " + devicesServer.size());
            if (devicesServer.size() != 0) {
                for (BluetoothDevice server : devicesServer) {
                    MLog.i(TAG, "gatt server: device.name = " + server.getName() + ". address = "
                            + server.getAddress());
                }
            }
        }

        //获取连接到对应profile的所有device
        List<BluetoothDevice> connectDevices = mBluetoothManager
                .getDevicesMatchingConnectionStates(BluetoothGatt.GATT, new int[]{BluetoothGatt.STATE_CONNECTED});
        if (connectDevices != null) {
            MLog.i(TAG, "connectDevices : size = " + connectDevices.size());
            if (connectDevices.size() != 0) {
                for (BluetoothDevice connectDevice : connectDevices) {
                    MLog.i(TAG, "connectDevice: device.name = " + connectDevice.getName() + ". address = "
                            + connectDevice.getAddress());
                }
            }
        }
    }


    /**
     * Disconnects every family-named GATT link after setting mDisconnectBleDevice, so the status
     * listener reports the disconnect with first false. One flag covers all links, and the
     * listener clears it on the first callback that reaches that branch.
     */
    public void disconnectBleDevice() {
        List<BluetoothDevice> devices = mBluetoothManager.getConnectedDevices(BluetoothGatt.GATT);
        if (devices == null) {
            return;
        }
        MLog.i(TAG, "disconnect gatt: devices size = " + devices.size());
        if (devices.size() != 0) {
            for (BluetoothDevice device : devices) {
                String itemName = device.getName();
                if (TextUtils.isEmpty(itemName)) {
                    continue;
                }
                if (itemName.contains(FILTER_NAME)
                        || itemName.equals(FILTER_NAME_1)) {
                    mDisconnectBleDevice = true;
                    mBluetoothClient.disconnect(device.getAddress());
                }
            }
        }
    }

    private void disconnectD3000() {
        DeviceControllerManager.getInstance().disconnectD3000Device();
    }

    private void disconnectWifi() {
        DeviceControllerManager.getInstance().disconnectWifiDevice();
    }

    @Override
    public void disconnectWifiDevice() {

    }

    /**
     * Status 16 is only logged as connected; 32 is logged as disconnected and has three cases.
     * While mConnectedDeviceNumber is above 0, the callback counts as one of the earlier links and
     * is reported with first false. A disconnect of the address still pending in handleBleConnect
     * is ignored and stays registered. Any other address is unregistered and reported with first
     * false after disconnectBleDevice, or with first true after clearing mConnectedDeviceInfo if
     * it was the connected device.
     */
    BleConnectStatusListener mConnectStatusListener = new BleConnectStatusListener() {
        @Override
        public void onConnectStatusChanged(String mac, int status) {
            if (status == 16) {
                MLog.i(TAG, "onConnectStatusChanged STATUS_CONNECTED");
            } else if (status == 32) {
                MLog.d(TAG, "onConnectStatusChanged STATUS_DISCONNECTED/mac==" + mac);
                if (mConnectedDeviceNumber > 0) {
                    mBluetoothClient.unregisterConnectStatusListener(mac, mConnectStatusListener);
                    mConnectedDeviceNumber--;
                    HandleDisconnect(mac, false);
                } else {
                    // 准备连接设备时断开状态
                    if ((null == mPrepareConnectDeviceInfo)
                            || !mPrepareConnectDeviceInfo.getDeviceAddress().equals(mac)) {
                        mBluetoothClient.unregisterConnectStatusListener(mac, mConnectStatusListener);
                        if (mDisconnectBleDevice) {
                            mDisconnectBleDevice = false;
                            HandleDisconnect(mac, false);
                        } else {
                            if (mConnectedDeviceInfo != null &&
                                    mac.equals(mConnectedDeviceInfo.getDeviceAddress())) {
                                mConnectedDeviceInfo = null;
                            }
                            HandleDisconnect(mac, true);
                        }
                    }
                }
            }
        }
    };

    /**
     * Subscribes to notifications on the SERVICE/WRITE characteristic; each notification reaches
     * handleData through bleNotifyResponse.
     */
    private void setNotifyListener(String mac) {
        MLog.i(TAG, "setNotifyListener mac is :" + mac);
        mBluetoothClient.notify(mac, SERVICE, WRITE, bleNotifyResponse);
    }

    /**
     * onResponse only logs the subscription result; if the subscription fails, no data arrives and
     * the receive timeouts run their course.
     */
    private BleNotifyResponse bleNotifyResponse = new BleNotifyResponse() {
        @Override
        public void onNotify(UUID service, UUID character, byte[] value) {
            // 收到通知了
            MLog.i(TAG, "onNotify data is :" + new String(value));
            handleData(value);
        }

        @Override
        public void onResponse(int code) {
            MLog.i(TAG, "onResponse code is :" + code);
        }
    };

    /********************************
     * send data
     *******************************/
    private void sendMouseEvent(short key, short x, short y) {
        // Packs key, x and y as three shorts in that order into one write; while not connected it
        // only logs.
        if (isBleConnected()) {
            byte[] commands = Util.toByteArray(new short[]{key, x, y});
            send(commands);
        } else {
            MLog.e(TAG, "sendMouseEvent isBleConnected  false");
        }
    }

    @Override
    public void sendCustomCommand(int command, int param, int value, byte[] data) {
    }

    @Override
    public void sendCustomCommand(int command, int subCommand, int param, int value, byte[] data) {
    }

    /**
     * Packs type first, then key, then 0, as three shorts in one write; while not connected it
     * only logs. The timeout runnables use it to resend key 0 with type 154.
     */
    @Override
    public void sendKeyEvent(short key, short type) {
        if (isBleConnected()) {
            Log.e(TAG, "sendKeyEvent key: " + key + " type :" + type);
            byte[] commands = Util.toByteArray(new short[]{type, key, 0});
            send(commands);
        } else {
            Log.e(TAG, "isBleConnected  false");
        }
    }

    /**
     * 蓝牙关闭时，断开蓝牙连接
     *
     * @param smartDeviceInfo
     */
    @Override
    public void disconnectBluetoothOnBtClosed(SmartDeviceInfo smartDeviceInfo) {
        // The argument is not used; only the tracked device is disconnected, and its info is
        // cleared at once rather than in the status callback.
        if (mConnectedDeviceInfo != null) {
            mBluetoothClient.disconnect(mConnectedDeviceInfo.getDeviceAddress());
            mConnectedDeviceInfo = null;
        }
    }

    @Override
    public void setVolume(int volume) {

    }

    /**
     * 删除无用的蓝牙设备信息
     *
     * @param smartDeviceInfo
     */
    @Override
    public void deleteHistoryDeviceInfo(SmartDeviceInfo smartDeviceInfo) {
        // Only disconnects GATT links whose name equals the given full name; it removes no stored
        // history here.
        List<BluetoothDevice> devices = mBluetoothManager.getConnectedDevices(BluetoothGatt.GATT);
        if (devices == null) {
            return;
        }
        MLog.i(TAG, "disconnect gatt: devices size = " + devices.size());
        if (devices.size() != 0) {
            for (BluetoothDevice device : devices) {
                String itemName = device.getName();
                if (TextUtils.isEmpty(itemName)) {
                    continue;
                }
                if (itemName.equals(smartDeviceInfo.getDeviceFullName())) {
                    mBluetoothClient.disconnect(device.getAddress());
                }
            }
        }
    }

    /**
     * Scales the coordinates in one of three branches before sending. In landscape it uses the
     * window size stored in SpUtils over 853 by 479: x 426 with width 1920 becomes 426*1920/853 =
     * 958 after integer division, and y 240 with height 1080 becomes 541. A stored 0 leaves that
     * axis as is. In simulation mode only the 'Mars Ⅱ' display name is scaled, to 1279 by 719, and
     * nothing is sent without a connected device. Otherwise the ROM version decides.
     */
    @Override
    public void sendMouseEvent(Context context, short key, short x, short y, boolean isLandscape) {
        if (!isBleConnected()) {
            return;
        }
        if (isLandscape) {
            MLog.d(TAG, "x==" + x + ",y==" + y);
            int height = SpUtils.getInstance().getDeviceWindowHeight();
            int width = SpUtils.getInstance().getDeviceWindowWidth();
            if (width != 0) {
                x = (short) (x * width / 853);
            }
            if (height != 0) {
                y = (short) (y * height / 479);
            }
            MLog.d(TAG, "tx==" + x + ",ty==" + y);
            sendMouseEvent(key, x, y);
        } else if (mIsSimulation) {
            if (mConnectedDeviceInfo != null) {
                if (mConnectedDeviceInfo.getDeviceTypeInfo().getDisplayName().equals("Mars Ⅱ")) {
                    x = (short) (x * 1279 / 853);
                    y = (short) (y * 719 / 479);
                }
                MLog.d(TAG, "tx==" + x + ",ty==" + y);
                sendMouseEvent(key, x, y);
            }
        } else {
            String romName;
            boolean isM1P2;
            romName = Util.getDeviceRomVersion(context);
            // A null ROM name counts as empty, which sends the coordinates unscaled.
            if (romName == null) {
                romName = "";
            }
            isM1P2 = false;
            // 'M1' is checked first, so a name that contains both sends unscaled; only 'P2' scales
            // to 1279 by 719.
            if (romName.contains("M1")) {
                MLog.d(TAG, "romName has found M1");
                isM1P2 = true;
            } else {
                if (romName.contains("P2")) {
                    x = (short) (x * 1279 / 853);
                    y = (short) (y * 719 / 479);
                    MLog.d(TAG, "romName has found P2");
                    isM1P2 = true;
                }
            }
            MLog.d(TAG, "deviceInfo isM1P2=" + isM1P2);
            MLog.d(TAG, "tx==" + x + ",ty==" + y);
            sendMouseEvent(key, x, y);
        }
    }

    @Override
    public void sendPhoneSize(Context context, short key, short width, short height) {
        // The size travels in a mouse packet, width and height in the x and y slots, with no
        // scaling.
        MLog.d(TAG, "sendPhoneSize:" + width + "," + height);
        sendMouseEvent(key, width, height);
    }

    /**
     * Chunk size used by both sendText and handleData, which split and reassemble in 20-byte
     * pieces.
     */
    private int CHUNK_SIZE = 20;

    @Override
    public synchronized void sendText(byte[] data) {
        // Splits data into ceil(length/20) chunks and sends a 'length:N' header before them. For
        // 45 bytes the header is 'length:45' and the chunks hold 20, 20 and 5 bytes. Empty data
        // gives zero chunks, so only 'length:0' goes out. synchronized covers only the split and
        // the first write; later chunks go out from write callbacks.
        if (!isBleConnected()) {
            MLog.e(TAG, "蓝牙未连接 sendData()");
            return;
        }
        int mPackSize = 0;
        int mPacketIteration = 0;
        byte[][] mPackets;
        mPackSize = (int) Math.ceil(data.length / (double) CHUNK_SIZE);
        String mlen = "length:" + data.length;
        MLog.d(TAG, "data size :" + data.length);
        // copyOfRange replaces these inner arrays, so the last chunk is only as long as the
        // remaining bytes.
        mPackets = new byte[mPackSize][CHUNK_SIZE];

        for (int i = 0, start = 0, end = 0; (i) < mPackets.length; ++(i)) {
            end = start + CHUNK_SIZE;
            mPackets[i] = Arrays.copyOfRange(data, start, end > data.length ? data.length : end);
            start = end;
        }
        send(mlen.getBytes(), mPackets, mPackSize, mPacketIteration);
    }

    /**
     * Writes without response and, on success, sends the next chunk from the callback, so writes
     * never overlap. The first call passes the header with iteration 0; each later call passes
     * null and takes mPackets[iteration], raising the iteration. With 3 chunks: header, chunk 0
     * (iteration 1), chunk 1 (2), chunk 2 (3); then 3 is not below 3 and the chain ends. A failed
     * write or a lost connection ends the chain with no retry.
     */
    private void send(byte[] temp, final byte[][] mPackets, final int mPacketSize, int mPacketIteration) {
        if (temp == null) {
            temp = mPackets[mPacketIteration++];
        }
        final int tempPacketInteration = mPacketIteration;
        mBluetoothClient.writeNoRsp(mConnectedDeviceInfo.getDeviceAddress(), SERVICE,
                WRITE, temp, new BleWriteResponse() {
                    @Override
                    public void onResponse(int code) {
                        if (code == 0) {
                            MLog.i(TAG, "写成功");
                            if (!isBleConnected()) {
                                return;
                            }
                            if (tempPacketInteration < mPacketSize) {
                                send(null, mPackets, mPacketSize, tempPacketInteration);
                            }
                        } else {
                            MLog.i(TAG, "写失败");
                        }
                    }
                });
    }

    /**
     * One write without response for short packets; skipped while isBleConnected is false, and the
     * result is only logged.
     */
    private void send(byte[] data) {
        if (!isBleConnected()) {
            return;
        }
        mBluetoothClient.writeNoRsp(mConnectedDeviceInfo.getDeviceAddress(), SERVICE,
                WRITE, data, new BleWriteResponse() {
                    @Override
                    public void onResponse(int code) {
                        if (code == 0) {
                            MLog.i(TAG, "写成功");
                        } else {
                            MLog.i(TAG, "写失败");
                        }
                    }
                });
    }
    public void sendCustomCommand(int command, int param, byte[] data) {

    }

    /**
     * MCU and tool-box commands: the shorts go out as one packet, like key events.
     */
    public void sendCommand(short[] command) {
        // Goes through send, so nothing is written while isBleConnected is false.
        send(Util.toByteArray(command));
    }

    public SmartDeviceInfo getConnectedDeviceInfo() {
        // Null before the first successful connect and after the disconnect paths clear it.
        return mConnectedDeviceInfo;
    }

    /**********************
     * handle data
     ***********************/
    private void handleData(byte[] data) {
        // A notification whose text contains 'length:' anywhere starts a new message: the text
        // after its first seven characters sets the total length and the chunk count, and partial
        // data is discarded. 'length:45' means 45 bytes in ceil(45/20) = 3 chunks. Other
        // notifications are copied in at index*20, clipped to the declared length. A bad or
        // negative number zeroes the counters, so chunks are ignored until the next header.
        String text = new String(data);
        if (text.contains("length:")) {
            int length;
            try {
                length = Integer.parseInt(text.substring(7, text.length()));
            } catch (NumberFormatException e) {
                MLog.e(TAG, "handleData invalid length:" + text);
                receivePacketSize = 0;
                receivePacketIteration = 0;
                return;
            }
            if (length < 0) {
                MLog.e(TAG, "handleData invalid length:" + length);
                receivePacketSize = 0;
                receivePacketIteration = 0;
                return;
            }
            receivePacketSize = (int) Math.ceil(length
                    / (double) CHUNK_SIZE);
            receivePacketIteration = 0;
            receiveDataLength = length;
            receiveDatas = new byte[0];
        } else {
            if (receivePacketIteration < receivePacketSize) {
                int offset = receivePacketIteration * CHUNK_SIZE;
                // For chunk 2 of a 45-byte message the offset is 40 and count is min(data length,
                // 5) = 5; a count of zero or less copies nothing, but the index still advances.
                int count = Math.min(data.length, receiveDataLength - offset);
                if (count > 0) {
                    receiveDatas = Arrays.copyOf(receiveDatas, offset + count);
                    System.arraycopy(data, 0, receiveDatas, offset, count);
                }
                // Chunks past the expected count are ignored until a new header arrives; after
                // 'length:0' the count is 0, so every chunk is ignored.
                if (receivePacketIteration == (receivePacketSize - 1)) {
                    // copyOf pads with zero bytes when fewer bytes arrived than declared, so the
                    // text always has the declared length before it is passed on.
                    receiveDatas = Arrays.copyOf(receiveDatas, receiveDataLength);
                    String content = new String(receiveDatas);
                    MLog.i(TAG, "handleData text:" + content);
                    receivePacketIteration = 0;
                    handleReceiveData(receiveDatas);
                } else {
                    receivePacketIteration++;
                }
            }
        }
    }

    private void handleReceiveData(byte[] data) {
        // Decodes with the platform default charset; empty text is dropped, and anything else is
        // handled as a real, cacheable reply.
        MLog.i(TAG, "handleReceiveData");
        String content = new String(data);
        if (TextUtils.isEmpty(content)) {
            MLog.e(TAG, "handleReceiveData content is empty");
            return;
        }
        handleReceiveData(content, false);
    }

    /**
     * 判断蓝牙是否连接
     *
     * @return
     */
    public synchronized boolean isBleConnected() {
        // Without a tracked device the status stays 0, which is not BluetoothGatt.STATE_CONNECTED,
        // so the result is false; otherwise the library's status for that address is compared.
        int status = 0;
        if (mConnectedDeviceInfo != null) {
            MLog.d(TAG, "当前连接的设备不为空");
            status = mBluetoothClient.getConnectStatus(mConnectedDeviceInfo.getDeviceAddress());
        }
        MLog.i(TAG, "isBleConnected status:" + status);
        return (status == BluetoothGatt.STATE_CONNECTED);
    }

    @Override
    public void confirmUpdateAndReboot() {

    }

    @Override
    public void getFirmWareVersion(OnCheckFirmwareListener listener) {

    }

    @Override
    public void setLastConnectedDeviceInfo(SmartDeviceInfo deviceInfo) {

    }

    @Override
    public void startOTAUpdate(Update update) {

    }

    @Override
    public void stopOTAUpdate() {

    }

    /********************************
     * post message
     *******************************/
    public void postCancelScanningEvent(SmartDeviceInfo deviceInfo,
                                        int count, int errCode) {
        // Posts connection status 3 with the scanned count and the error code from the targeted
        // scan's stop or cancel callback.
        MLog.d(TAG, "发送取消扫描广播");
        EventFactory.ConnectStatusEvent connectEvent = new EventFactory.ConnectStatusEvent();
        connectEvent.setConnectionStatus(3);
        connectEvent.setConnectionType(deviceInfo.getDeviceTypeInfo().getConnectionType());
        connectEvent.setDeviceInfo(deviceInfo);
        connectEvent.scanDeviceCount = count;
        connectEvent.setErrCode(errCode);
        connectEvent.setDeviceType(2);
        EventBus.getDefault().post(connectEvent);
    }

    public void postStartScanningEvent(SmartDeviceInfo deviceInfo) {
        // Posts status 2 when the targeted scan starts.
        MLog.d(TAG, "发送开始扫描广播");
        EventFactory.ConnectStatusEvent connectEvent = new EventFactory.ConnectStatusEvent();
        connectEvent.setConnectionStatus(2);
        connectEvent.setConnectionType(deviceInfo.getDeviceTypeInfo().getConnectionType());
        connectEvent.setDeviceInfo(deviceInfo);
        connectEvent.setDeviceType(2);
        EventBus.getDefault().post(connectEvent);
    }

    private void postStartConnectEvent(SmartDeviceInfo deviceInfo) {
        // Posts status 4; handleBleConnect calls it right before connect.
        MLog.d(TAG, "发送开始连接广播");
        EventFactory.ConnectStatusEvent connectEvent = new EventFactory.ConnectStatusEvent();
        connectEvent.setConnectionStatus(4);
        connectEvent.setConnectionType(deviceInfo.getDeviceTypeInfo().getConnectionType());
        connectEvent.setDeviceInfo(deviceInfo);
        connectEvent.setDeviceType(2);
        EventBus.getDefault().post(connectEvent);
    }

    private void postConnectFailureEvent(SmartDeviceInfo deviceInfo, boolean isNeedInquriy,
                                         int errCode) {
        // Posts status 8 with an error code: 2001 from HandleDisconnect, 2004 from a failed
        // connect. isNeedInquriy is stored as the event's first-connect flag.
        MLog.d(TAG, "发送连接失败消息");
        EventFactory.ConnectStatusEvent connectEvent = new EventFactory.ConnectStatusEvent();
        connectEvent.setConnectionStatus(8);
        connectEvent.setConnectionType(deviceInfo.getDeviceTypeInfo().getConnectionType());
        connectEvent.setDeviceInfo(deviceInfo);
        connectEvent.setErrCode(errCode);
        connectEvent.setFirstConnect(isNeedInquriy);
        connectEvent.setDeviceType(2);
        EventBus.getDefault().post(connectEvent);
    }

    private void postConnectSuccessEvent(SmartDeviceInfo deviceInfo, String name) {
        // Posts status 6 after rewriting the address from the BluetoothDevice, stamping the
        // current time as the last connect time, and adding the characteristic UUID found in
        // handleBleConnect.
        deviceInfo.setDeviceAddress(deviceInfo.getBluetoothDevice().getAddress());
        deviceInfo.setLastConnectedTime(System.currentTimeMillis());
        EventFactory.ConnectStatusEvent connectEvent = new EventFactory.ConnectStatusEvent();
        connectEvent.setConnectionStatus(6);
        connectEvent.setConnectionType(deviceInfo.getDeviceTypeInfo().getConnectionType());
        connectEvent.setDeviceInfo(deviceInfo);
        connectEvent.setDeviceType(2);
        connectEvent.setCharacterName(name);
        EventBus.getDefault().post(connectEvent);
    }
}
