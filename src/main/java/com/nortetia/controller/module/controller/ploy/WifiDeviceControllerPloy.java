/*
 * Finds Wi-Fi devices from discovery payloads, connects to a chosen one over TCP, and keeps that
 * link alive with heartbeats. A connect first sends a UDP JSON datagram to port 9000 of the
 * device's IP, then opens a TCP socket to port 8463 on the same IP. All timers run as messages on
 * one handler: 101 ends a discovery run and 104 ends a connect-by-scan. 102 and 103 carry
 * discovery payloads, 100 sends a heartbeat every 8000 ms, and 200 checks every 16000 ms that a
 * heartbeat reply came. HeartThread reads delimiter-framed JSON Protocol messages and passes them
 * to handleReceiveData, which republishes them as EventBus events. Outgoing commands use the same
 * framing and are written under the instance lock. Any read or write failure, a missed reply or an
 * offline notice ends in notifyDisconnect, which posts one failure event and closes the socket.
 */
package com.nortetia.controller.module.controller.ploy;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;

import com.actions.ibluz.ota.updater.OnCheckFirmwareListener;
import com.actions.ibluz.ota.updater.Update;
import com.google.gson.Gson;
import com.nortetia.controller.base.log.MLog;
import com.nortetia.controller.base.ui.WeakHandler;
import com.nortetia.controller.event.DeviceConfigEvent;
import com.nortetia.controller.event.DeviceNotifyEvent;
import com.nortetia.controller.event.DeviceVolumeEvent;
import com.nortetia.controller.event.EventFactory;
import com.nortetia.controller.event.NetflixDownloadEvent;
import com.nortetia.controller.logic.BroadcastReceiver;
import com.nortetia.controller.logic.Protocol;
import com.nortetia.controller.logic.WifiLogic;
import com.nortetia.controller.module.controller.DeviceControllerManager;
import com.nortetia.controller.module.controller.base.BaseDeviceControllerPloy;
import com.nortetia.controller.module.controller.callback.OnDeviceControllerCenterReadyCallback;
import com.nortetia.controller.module.controller.callback.OnDeviceSearchCallback;
import com.nortetia.controller.module.search.SmartDeviceInfo;
import com.nortetia.controller.module.search.SmartDeviceTypeInfo;
import com.nortetia.controller.netflix.download.DownloadProtocol;
import com.nortetia.controller.ui.CapsuleDevice;
import com.nortetia.controller.utils.SpUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Passes itself as the callback when the handler is built, so every message code used below
 * arrives in handleMessage.
 */
public class WifiDeviceControllerPloy extends BaseDeviceControllerPloy implements Handler.Callback{

    private static final String TAG = "WifiDeviceControllerPloy";

    private final Context mAppContext;
    private BroadcastReceiver mWifiDiscoveryReceiver;
    /**
     * Delay before message 101 ends a discovery run, and before message 104 stops waiting for a
     * device during connectDevice.
     */
    private final static long SCAN_TIME_OUT = 30 * 1000;
    /**
     * True once a discovery receiver has been created; connectDevice uses it to choose between
     * connecting at once and scanning for the device first.
     */
    private boolean mIsDiscoveryWork;
    private boolean mIsScanning = false;//是否正在搜索wifi设备

    /**
     * Built on the looper of the HandlerThread started in the constructor, so timeouts, heartbeats
     * and payload parsing run off the main thread.
     */
    private final WeakHandler handler;
    /**
     * Type filter for discoveryDevices; its name list decides which message-102 payloads reach
     * mOnDeviceSearchCallback.
     */
    private SmartDeviceTypeInfo mSearchDeviceInfo;
    private OnDeviceSearchCallback mOnDeviceSearchCallback;

    private Socket mSocket;
    private OutputStream mOutputStream;//输出流
    private InputStream mInputStream;//输入流
    /**
     * Serves both as the socket read timeout and as the period of the message-200 check; with
     * HEART_INTERNAL at 8000 ms, two heartbeats go out in each 16000 ms window.
     */
    public static final int SOCKET_TIME_OUT = 16 * 1000;
    public static final int HEART_INTERNAL = 8 * 1000;
    private HeartThread heartThread;
    private SmartDeviceInfo mConnectedDeviceInfo;
    /**
     * Keeps HeartThread's outer loop running; it is set true just before the thread starts and
     * false in notifyDisconnect.
     */
    private boolean isHeartWork;
    private BroadcastReceiver mWifiScanReceiver;
    private SmartDeviceTypeInfo mScanDeviceInfo;//待连接的设备
    /**
     * Device passed to connectDevice while scanning; a message-103 payload is connected only when
     * its name equals this device's full name.
     */
    private SmartDeviceInfo mPrepareConnectDevice;

    public WifiDeviceControllerPloy(Context context) {
        this.mAppContext = context.getApplicationContext();
        HandlerThread wifiLogicHandlerThread = new HandlerThread("WifiLogic_HandlerThread");
        wifiLogicHandlerThread.start();
        handler = new WeakHandler(wifiLogicHandlerThread.getLooper(), this);
    }

    /**
     * 发现设备
     * @param smartDeviceTypeInfo
     * @param scanType
     * @param onDeviceSearchCallback
     */
    @Override
    public void discoveryDevices(SmartDeviceTypeInfo smartDeviceTypeInfo, int scanType, OnDeviceSearchCallback onDeviceSearchCallback) {
        // These are stored before the re-entry check, so a repeat call during a running scan swaps
        // the filter and callback that the running scan reports to.
        this.mSearchDeviceInfo = smartDeviceTypeInfo;
        this.mOnDeviceSearchCallback = onDeviceSearchCallback;
        MLog.d(TAG, "discoveryDevices()");
        // Only one scan runs at a time; a repeat call returns without re-arming the 101 timeout.
        if (mIsScanning) {
            MLog.d(TAG, "scan() mIsScanning:" + mIsScanning);
            return;
        }
        // A receiver is created, and onSearchStarted fired, only when none is working; its
        // payloads arrive as message 102.
        if (!mIsDiscoveryWork) {
            if (mOnDeviceSearchCallback != null) {
                mOnDeviceSearchCallback.onSearchStarted();
            }
            initWifiScan(102);
        }
        mIsScanning = true;
        // Removing any pending 101 first leaves a single timeout, 30000 ms from now.
        handler.removeMessages(101);
        Message obtain = handler.obtainMessage(101);
        handler.sendMessageDelayed(obtain, SCAN_TIME_OUT);
    }

    /**
     * 注册wifi广播
     */
    private void initWifiScan(int what) {
        MLog.i(TAG, "initWifiScan");
        try {
            // The receiver gets the handler and the message code under which handleMessage parses
            // payloads; if construction throws, mIsDiscoveryWork stays false.
            mWifiDiscoveryReceiver = new BroadcastReceiver(handler, what);
            mIsDiscoveryWork = true;
        } catch (Exception e) {
            MLog.e(TAG, "initWifiScan exception:" + e.toString());
            mIsDiscoveryWork = false;
        }
    }

    /**
     * 是否可以搜索设备
     */
    @Override
    public boolean checkDeviceIsSupport() {
        return true;
    }

    /**
     * 停止搜索设备
     */
    @Override
    public void stopDiscovery() {
        // Clearing both flags makes the next discoveryDevices create a new receiver and call
        // onSearchStarted again.
        if (mWifiDiscoveryReceiver != null) {
            mWifiDiscoveryReceiver.release();
        }
        mIsDiscoveryWork = false;
        mIsScanning = false;
    }

    /**
     * 去连接设备
     * @param smartDeviceInfo
     */
    @Override
    public void connectDevice(SmartDeviceInfo smartDeviceInfo) {
        MLog.d(TAG, "connectDevice");
        // While discovery runs, the passed address is used directly; otherwise the device is
        // searched for again and connected at the IP found.
        if (mIsDiscoveryWork) {
            startConnectDevice(smartDeviceInfo);
        } else {
            //去扫描对应设备
            postStartScanningEvent(smartDeviceInfo);
            try {
                MLog.i(TAG, "initWifiScan");
                // The type filter and the exact device are both kept for the message-103 check;
                // any earlier scan receiver is released before a new one is registered.
                mScanDeviceInfo = smartDeviceInfo.getDeviceTypeInfo();
                mPrepareConnectDevice = smartDeviceInfo;
                stopScan();
                mWifiScanReceiver = new BroadcastReceiver(handler, 103);
            } catch (Exception e) {
                MLog.e(TAG, "initWifiScan exception:" + e.toString());
            }
            // The 104 timeout carries the device, so the cancel event can name it if no matching
            // payload arrives within 30000 ms.
            handler.removeMessages(104);
            Message obtain = handler.obtainMessage(104, smartDeviceInfo);
            handler.sendMessageDelayed(obtain, SCAN_TIME_OUT);
        }
    }

    private void startConnectDevice(final SmartDeviceInfo model) {
        // With an empty address, a failure is posted and the connect queue is advanced.
        if (TextUtils.isEmpty(model.getDeviceAddress())) {
            MLog.e(TAG, "connect ip is null");
            postConnectFailureEvent(model, true, 3003);
            DeviceControllerManager.getInstance().startNextConnectTask();
            return;
        }
        //去连接
        notifyDisconnect(false);
        //断开已经连接的ble设备以及无线设备
        DeviceControllerManager.getInstance().disconnectBleDevice();
        DeviceControllerManager.getInstance().disconnectD3000Device();
        // Before this start event, the current Wi-Fi link is dropped with the first-connect flag
        // false, and the BLE and other links are disconnected.
        postStartConnectEvent(model);
        // Android rejects network calls on the main thread, so the work runs on a new thread;
        // onNext and onError are delivered on the main thread.
        Observable.create(new Observable.OnSubscribe<SmartDeviceInfo>() {
            @Override
            public void call(Subscriber<? super SmartDeviceInfo> subscriber) {
                try {
                    String ip = model.getDeviceAddress();
                    DatagramSocket datagramSocket = new DatagramSocket();
                    try {
                        // A CapsuleDevice JSON with deviceType 1 and the target IP is sent once as
                        // a datagram to port 9000; the datagram socket is closed even if the send
                        // throws.
                        CapsuleDevice capsuleDevice = new CapsuleDevice();
                        capsuleDevice.deviceType = 1;//Capsule盒子Profile=1
                        capsuleDevice.deviceName = "";
                        capsuleDevice.ip = ip;
                        String dataCapsule = new Gson().toJson(capsuleDevice);
                        MLog.d("WifiLogic", "capsule=" + dataCapsule);
                        byte[] capsule = dataCapsule.getBytes();
                        DatagramPacket datagramPacket = new DatagramPacket(capsule, 0 , capsule.length);
                        datagramPacket.setPort(9000);
                        datagramPacket.setAddress(InetAddress.getByName(ip));
                        datagramSocket.send(datagramPacket);
                    } finally {
                        datagramSocket.close();
                    }
                    // The TCP connect starts 3000 ms after the datagram; an interrupt here reaches
                    // onError like any other failure.
                    Thread.sleep(3000);
                    //开始去连接
                    mSocket = new Socket(ip, 8463);
                    mSocket.setTcpNoDelay(false);
                    mSocket.setKeepAlive(true);
                    mSocket.setOOBInline(true);
                    // Reads block at most 16000 ms; a longer silence makes HeartThread's read
                    // throw, which leads to a disconnect.
                    mSocket.setSoTimeout(SOCKET_TIME_OUT);
                    mOutputStream = mSocket.getOutputStream();
                    mInputStream = mSocket.getInputStream();
                    // State is set before HeartThread starts so its loop and stream are ready;
                    // receiveHeartData is reset so the first 200 check needs a reply on this
                    // socket.
                    mConnectedDeviceInfo = model;
                    isHeartWork = true;
                    receiveHeartData = false;
                    subscriber.onNext(model);
                    heartThread = new HeartThread();
                    heartThread.start();
                    // Message 100 goes out at once, so the first heartbeat is sent immediately and
                    // then every 8000 ms.
                    handler.removeMessages(100);
                    Message message2 = handler.obtainMessage(100);
                    message2.sendToTarget();
                    Message message3 = handler.obtainMessage(200);
                    handler.removeMessages(200);
                    // First reply check fires 16000 ms after connecting.
                    handler.sendMessageDelayed(message3, SOCKET_TIME_OUT);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    // Failures from the datagram, the sleep or the TCP connect all reach onError
                    // as one connect failure.
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SmartDeviceInfo>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed connect posts code 3003 with the first-connect flag true, and
                        // the manager moves on to its next queued connect.
                        MLog.e(TAG, "connectDevice Failure:" + e.toString());
                        postConnectFailureEvent(model, true, 3003);
                        DeviceControllerManager.getInstance().startNextConnectTask();
                    }

                    @Override
                    public void onNext(SmartDeviceInfo smartDeviceInfo) {
                        // The queue advances after success too, once the success event is posted.
                        postConnectSuccessEvent(smartDeviceInfo);
                        DeviceControllerManager.getInstance().startNextConnectTask();
                    }
                });
    }

    @Override
    public void getFirmWareVersion(OnCheckFirmwareListener onCheckFirmwareListener) {

    }

    @Override
    public void startOTAUpdate(Update update) {

    }

    @Override
    public void stopOTAUpdate() {

    }

    @Override
    public void setLastConnectedDeviceInfo(SmartDeviceInfo deviceInfo) {

    }

    @Override
    public void initDeviceCtrollerClient(Context context, OnDeviceControllerCenterReadyCallback mXcController) {

    }

    @Override
    public void releaseDeviceControllerClient() {

    }

    @Override
    public BluetoothDevice getConnectedDevices() {
        // Wi-Fi devices have no BluetoothDevice here.
        return null;
    }

    @Override
    public void disconnectBluetoothOnBtClosed(SmartDeviceInfo deviceInfo) {

    }

    @Override
    public void release() {
        // Only the current connection is closed; with nothing connected, notifyDisconnect returns
        // at once.
        notifyDisconnect(true);
    }

    @Override
    public void removeDeviceSearchCallback() {
        mOnDeviceSearchCallback = null;
    }

    @Override
    public boolean isEnable() {
        // Without a WifiManager, Wi-Fi counts as off.
        WifiManager wifi = (WifiManager) mAppContext.getSystemService(Context.WIFI_SERVICE);
        if (wifi == null) {
            return false;
        }
        // Counts as enabled when either the Wi-Fi radio or the hotspot is on.
        boolean isOpen = wifi.isWifiEnabled() || isWifiApOpen(mAppContext, wifi);
        return isOpen;
    }

    private  boolean isWifiApOpen(Context context, WifiManager wifi) {
        try {
            // getWifiApState and WIFI_AP_STATE_ENABLED are looked up by name through reflection; a
            // missing member or a failed call counts as hotspot off.
            Method method = wifi.getClass().getDeclaredMethod("getWifiApState");

            int state = (Integer) method.invoke(wifi);

            Field field = wifi.getClass().getDeclaredField("WIFI_AP_STATE_ENABLED");

            int value = (Integer) field.get(wifi);
            if (state == value) {
                return true;
            }
            return false;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return false;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return false;
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            return false;
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void enable(Context context) {
        // Starts the system Wi-Fi settings screen with the caller's context, not the stored
        // application context.
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        context.startActivity(intent);
    }

    @Override
    public void confirmUpdateAndReboot() {

    }

    @Override
    public void sendKeyEvent(final short keycode, final short touchAction) {
        // Moving the work to a new thread keeps the blocking socket write off the caller's thread.
        Observable.just("").observeOn(Schedulers.newThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                Protocol protocol = new Protocol();
                protocol.keycode = (int) keycode;
                // touchAction 1 and 2 map to types 1 and 2, and each listed code passes through as
                // its own type; any other value leaves type as Protocol sets it.
                if (touchAction == 2) {
                    protocol.type = 2;
                } else if (touchAction == 1) {
                    protocol.type = 1;
                } else if (touchAction == 23
                        || touchAction == 24
                        || touchAction == 150
                        || touchAction == 151
                        || touchAction == 155
                        || touchAction == 156
                        || touchAction == 17
                        || touchAction == 157) {
                    protocol.type = (int) touchAction;
                }
                sendKeyEvent(protocol);
            }
        });
    }

    @Override
    public void sendCustomCommand(int command, int delay, int extra, int o, byte[] bytes) {

    }

    @Override
    public void sendCustomCommand(int command, int index, int extra, byte[] paramArr) {

    }

    @Override
    public void deleteHistoryDeviceInfo(SmartDeviceInfo smartDeviceInfo) {
        // Only the connected device, matched by full name, is disconnected; deleting any other
        // history entry does nothing here.
        if (mConnectedDeviceInfo != null && mConnectedDeviceInfo.getDeviceFullName().equals(smartDeviceInfo.getDeviceFullName())) {
            notifyDisconnect(true);
        }
    }

    @Override
    public void setVolume(int volume) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        // Message 101: the discovery timed out; the receiver is released and onSearchStopped gets
        // -1 as its count.
        if (msg.what  == 101) {
            //scan wifi time out
            stopDiscovery();
            mIsScanning = false;
            if (mOnDeviceSearchCallback != null) {
                int scanDeviceCount = -1;
                mOnDeviceSearchCallback.onSearchStopped(scanDeviceCount);
            }
        } else if (msg.what == 102) {
            //wifi change then check
            String data = (String) msg.obj;
            MLog.d(TAG,"discovery data:" + data);
            Gson gson = new Gson();
            // Messages 102 and 103 carry a payload string, which WifiLogic.parseCapsuleDevice
            // turns into a device or null; null results are dropped.
            CapsuleDevice capsuleDevice = WifiLogic.parseCapsuleDevice(gson, data);
            if (capsuleDevice == null) {
                MLog.d(TAG, "capsuleDevice is null");
                return false;
            }
            MLog.d(TAG, "M1 设备名称：" + capsuleDevice.deviceName);
            MLog.d(TAG, "M1 IP地址：" + capsuleDevice.ip);
            final String[] deviceNameList = mSearchDeviceInfo.getDeviceName();
            if (isContainDeviceName(deviceNameList, capsuleDevice.deviceName)) {
                // The reported SmartDeviceInfo takes its address from the payload IP.
                final SmartDeviceInfo wifiDeviceInfo = createSmartDeviceInfo(capsuleDevice.deviceName, deviceNameList, capsuleDevice, mSearchDeviceInfo);
                if (mOnDeviceSearchCallback != null) {
                    // Found devices are handed over on the main thread, since this code runs on
                    // the handler thread.
                    Observable.just(wifiDeviceInfo).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<SmartDeviceInfo>() {
                                @Override
                                public void call(SmartDeviceInfo smartDeviceInfo) {
                                    mOnDeviceSearchCallback.onDeviceFounded(wifiDeviceInfo);
                                }
                            });
                }
            }
        } else if (msg.what == 100) {
            // Message 100: sends a type-19 frame and re-arms every 8000 ms; the loop stops once
            // notifyDisconnect clears the device and removes pending 100s.
            if (mConnectedDeviceInfo != null) {
                sendHeartMsg();
                handler.removeMessages(100);
                Message obtain = handler.obtainMessage(100);
                handler.sendMessageDelayed(obtain, HEART_INTERNAL);
            }
        } else if (msg.what == 200) {
            // Message 200 checks for a reply. Example: with heartbeats at 0 and 8 s and a reply at
            // 9 s, the check at 16 s clears the flag and re-arms for 32 s; with no reply by then,
            // the link is closed.
            if (receiveHeartData) {
                MLog.e(TAG, "16000毫秒内收到过心跳包");
                receiveHeartData = false;
                handler.removeMessages(200);
                Message obtain = handler.obtainMessage(200);
                handler.sendMessageDelayed(obtain, SOCKET_TIME_OUT);
            } else  {
                MLog.e(TAG, "16000毫秒内没有收到心跳包，可以认为连接断开了");
                notifyDisconnect(true);
            }
        } else if (msg.what == 103) {
            //scan wifi change then check
            String data = (String) msg.obj;
            MLog.d(TAG,"discovery data:" + data);
            Gson gson = new Gson();
            CapsuleDevice capsuleDevice = WifiLogic.parseCapsuleDevice(gson, data);
            if (capsuleDevice == null) {
                MLog.d(TAG, "capsuleDevice is null");
                return false;
            }
            MLog.d(TAG, "M1 设备名称：" + capsuleDevice.deviceName);
            MLog.d(TAG, "M1 IP地址：" + capsuleDevice.ip);
            final String[] deviceNameList = mScanDeviceInfo.getDeviceName();
            // Besides the type's name filter, the name must equal the awaited device's full name
            // exactly, case included.
            if (isContainDeviceName(deviceNameList, capsuleDevice.deviceName) && capsuleDevice.deviceName.equals(mPrepareConnectDevice.getDeviceFullName())) {
                // Cancels the 104 timeout and releases the scan receiver, then connects using the
                // freshly found IP.
                handler.removeMessages(104);
                final SmartDeviceInfo wifiDeviceInfo = createSmartDeviceInfo(capsuleDevice.deviceName, deviceNameList, capsuleDevice, mScanDeviceInfo);
                stopScan();
                startConnectDevice(wifiDeviceInfo);
            }
        } else if (msg.what == 104) {
            // Message 104: the awaited device was not found in time; the cancel event gets code
            // 3002 and the manager's queue moves on.
            stopScan();
            if (msg.obj != null) {
                postCancelScanningEvent((SmartDeviceInfo) msg.obj, 3002);
            }
            DeviceControllerManager.getInstance().startNextConnectTask();
        }
        return false;
    }

    private void stopScan() {
        // Nulled after release, so a repeat call from connectDevice, a match or the timeout does
        // nothing.
        if (mWifiScanReceiver != null) {
            mWifiScanReceiver.release();
            mWifiScanReceiver = null;
        }
    }

    private SmartDeviceInfo createSmartDeviceInfo(String deviceName, String[] deviceNameList, CapsuleDevice capsuleDevice, SmartDeviceTypeInfo smartDeviceTypeInfo) {
        SmartDeviceInfo wifiDeviceInfo = new SmartDeviceInfo();
        wifiDeviceInfo.setDeviceType(smartDeviceTypeInfo.getConnectionType());
        wifiDeviceInfo.setDeviceIcon(smartDeviceTypeInfo.getDeviceIconName());
        wifiDeviceInfo.setDeviceFullName(deviceName);
        // Name and id come from splitting the full name; the address is set from the payload IP
        // below.
        splitDeviceFullName(deviceNameList, deviceName, wifiDeviceInfo);
        wifiDeviceInfo.setBluetoothDevice(null);
        wifiDeviceInfo.setDeviceTypeInfo(smartDeviceTypeInfo);
        wifiDeviceInfo.setDeviceAddress(capsuleDevice.ip);
        return wifiDeviceInfo;
    }

    private boolean isContainDeviceName(String[] deviceNameList, String scanDeviceName) {
        boolean isContain = false;
        // Empty or null names never match.
        if (TextUtils.isEmpty(scanDeviceName)) {
            return isContain;
        }
        // Matching is a case-insensitive substring test plus a required hyphen. Example: 'box-42'
        // with list ['BOX'] becomes 'BOX-42', contains 'BOX' and '-', and matches; 'BOX42' does
        // not.
        scanDeviceName = scanDeviceName.toUpperCase();
        for (String deviceName : deviceNameList) {
            if (scanDeviceName.toUpperCase().contains(deviceName.toUpperCase()) && scanDeviceName.contains("-")) {
                isContain = true;
                break;
            }
        }
        return isContain;
    }

    private void splitDeviceFullName(String[] deviceNameList, String deviceName, SmartDeviceInfo wifiDeviceInfo) {
        // The first list entry found in the name whose hyphen split gives at least two parts wins.
        // Example: 'BOX-42-A' gives name 'BOX' and id '42'; a name with no hyphen leaves both
        // unset.
        for (String tmpName : deviceNameList) {
            String tt = deviceName;
            if(tt.toUpperCase().contains(tmpName.toUpperCase())) {
                String[] splitName = tt.split("-");
                if(splitName.length > 1) {
                    wifiDeviceInfo.setDeviceName(splitName[0]);
                    wifiDeviceInfo.setDeviceId(splitName[1]);
                    return;
                }
            }
        }
    }

    private void handleReceiveData(byte[] data) {
        MLog.d(TAG, "handleReceiveData");
        //1.转成string
        String result = new String(data);
        // Bytes are decoded with the platform default charset; an empty result is dropped.
        if (TextUtils.isEmpty(result)) {
            MLog.e(TAG, "handleReceiveData content is empty");
            return;
        }
        // Frames are split on the delimiter the send paths append. String.split drops trailing
        // empty pieces, so input made only of delimiters gives an empty array and is skipped
        // below.
        String[] array = result.split("@@#@#@@");
        if (array == null || array.length <= 0) {
            //数据不完整，不作处理
            return;
        }
        // More than one piece means several frames came in one batch; they are handled in order.
        if (array.length > 1) {
            MLog.e(TAG, "handleReceiveData data length: " + array.length);
        }
        for (String receiver : array) {
            MLog.d(TAG, "receiver data=" + receiver);
            try {
                Gson gson = new Gson();
                Protocol protocol = gson.fromJson(receiver, Protocol.class);
                // A null or unparsable piece ends the loop, so the frames after it in this batch
                // are not handled.
                if (protocol == null) {
                    MLog.e(TAG, "handleReceiveData protocol is null");
                    return;
                }
                switch (protocol.type) {
                    case 21://收到新设备号等
                        MLog.i(TAG, "handleReceiveData 收到设备信息通知了");
                        DeviceNotifyEvent deviceNotifyEvent = new DeviceNotifyEvent();
                        deviceNotifyEvent.deviceInfo = protocol.deviceInfo;
                        deviceNotifyEvent.vol = protocol.vol;
                        // Type 21: device info, volume and window size are posted with connectType
                        // 1 and the current device; versionCode is null when no deviceInfo came.
                        deviceNotifyEvent.versionCode = protocol.deviceInfo == null ? null : protocol.deviceInfo.versionCode;
                        deviceNotifyEvent.windowHeight = protocol.h;
                        deviceNotifyEvent.windowWidth = protocol.w;
                        deviceNotifyEvent.connectType = 1;
                        deviceNotifyEvent.smartDeviceInfo = mConnectedDeviceInfo;
                        EventBus.getDefault().post(deviceNotifyEvent);
                        break;
                    case 152://同步设备keycode
                        MLog.i(TAG, "handleReceiveData 设备同步");
                        DeviceConfigEvent deviceConfigEvent = new DeviceConfigEvent();
                        deviceConfigEvent.connectionType = 1;
                        deviceConfigEvent.keycode = protocol.keycode;
                        deviceConfigEvent.mouseMode = protocol.mouseMode;
                        deviceConfigEvent.vol = protocol.vol;
                        EventBus.getDefault().post(deviceConfigEvent);
                        break;
                    case 19://心跳包回包
                        MLog.i(TAG, "handleReceiveData 收到心跳包回包了");
                        // Type 19 is the heartbeat reply; it sets the flag that the message-200
                        // check reads.
                        receiveHeartData = true;
                        break;
                    case 153://设备离线
                        MLog.i(TAG, "handleReceiveData 离线");
                        // Type 153: the link is closed only if a device is still recorded.
                        if (mConnectedDeviceInfo != null) {
                            notifyDisconnect(true);
                        }
                        break;
                    case 151://同步音量
                        DeviceVolumeEvent volumeEvent = new DeviceVolumeEvent(protocol.vol);
                        EventBus.getDefault().post(volumeEvent);
                        break;
                    case 22://下载信息
                        DownloadProtocol downloadProtocol = protocol.downloadProtocol;
                        NetflixDownloadEvent downloadEvent = new NetflixDownloadEvent();
                        downloadEvent.downloadProtocol = downloadProtocol;
                        EventBus.getDefault().post(downloadEvent);
                        break;
                }
            } catch (Exception e) {
                MLog.e(TAG, "handleReceiveData new gson exception:" + e.toString());
                return;
            }
        }
    }

    /**
     * Volatile because the reader, connect and handler threads all write it, and the handler
     * thread reads it.
     */
    private volatile boolean receiveHeartData = false;

    /**
     * Socket reader, one per successful connect; it runs until isHeartWork turns false or a read
     * fails, and a failed read always ends in notifyDisconnect.
     */
    class HeartThread extends Thread {
        // Bytes after the last delimiter, kept until the rest of that frame arrives.
        private final ByteArrayOutputStream pending = new ByteArrayOutputStream();

        @Override
        public void run() {
            while (isHeartWork) {//外层循环，连接有效期间持续读取
                byte[] bs = new byte[1024]; // 读取缓冲区
                try {
                    // Reads of up to 1024 bytes are buffered, and only complete frames ending in
                    // the delimiter are handled.
                    while (mInputStream != null) {//循环接收
                        // Blocks until data, end of stream or the 16000 ms timeout;
                        // SocketTimeoutException is an IOException, so that much silence also
                        // disconnects.
                        int len = mInputStream.read(bs);
                        if (len == -1) {
                            throw new IOException("end of stream");//读到流末尾视为连接断开
                        }
                        // takeFrames joins the new bytes with pending; null means no frame is
                        // complete yet, so the loop reads again.
                        byte[] value = WifiLogic.takeFrames(pending, bs, len);
                        if (value == null) {
                            continue;
                        }
                        MLog.i(TAG, "收到数据:" + new String(value));
                        handleReceiveData(value);
                    }
                } catch (IOException e) {
                    // A close from notifyDisconnect on another thread also lands here; by then the
                    // device is cleared, so this second call posts nothing.
                    MLog.e(TAG, "服务器连接断开:" + e.toString());
                    //停止心跳
                    notifyDisconnect(true);
                    // The thread ends after a read failure; the next connect starts a new
                    // HeartThread.
                    break; // 跳出循环
                }
            }
        }
    }

    private void sendHeartMsg() {
        MLog.i(TAG, "sendHeartMsg()");
        Protocol protocol = new Protocol();
        // Type 19 is the heartbeat; the device answers with the same type, handled in
        // handleReceiveData.
        protocol.type = 19;
        sendData(protocol);
    }

    /**
     * Every socket write in this class holds the instance lock, so frames from the key, mouse,
     * text, heartbeat and protocol paths do not interleave.
     */
    private synchronized void sendData(Protocol protocol) {
        Gson gson = new Gson();
        String data = gson.toJson(protocol);
        // Each frame is the JSON text plus the delimiter that handleReceiveData splits on; with no
        // stream open, the frame is dropped.
        data = data + "@@#@#@@";
        MLog.i(TAG, "sendData is: " + data);
        byte[] sendData = data.getBytes();
        try {
            if (mOutputStream != null) {
                mOutputStream.write(sendData);
                mOutputStream.flush();
            }
        } catch (Exception e) {
            MLog.e(TAG, "sendData Exception:" + e.toString());
            // A failed write counts as a lost link and posts a disconnect with the first-connect
            // flag true.
            notifyDisconnect(true);
        }
    }

    @Override
    public void sendMouseEvent(Context context, final short type, final short x, final short y, final boolean isProtocolB) {
        MLog.d(TAG, "x==" + x + ",y==" + y + ",isProtocolB==" + isProtocolB);
        Observable.just("").observeOn(Schedulers.newThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                Protocol protocol = new Protocol();
                protocol.type = (int) type;
                // Protocol B scales by the stored window size over 853 and 479, and a stored size
                // of 0 keeps the raw value. Example: x=426 with width 1920 gives 426*1920/853 =
                // 958 by integer division.
                if (isProtocolB) {
                    int deviceWindowHeight = SpUtils.getInstance().getDeviceWindowHeight();
                    int deviceWindowWidth = SpUtils.getInstance().getDeviceWindowWidth();
                    protocol.x = (int) (deviceWindowWidth == 0 ? x : (short)(x * deviceWindowWidth / 853));
                    protocol.y = (int) (deviceWindowHeight == 0 ? y : (short)(y * deviceWindowHeight / 479));
                } else {
                    protocol.x = (int) x;
                    protocol.y = (int) y;
                }
                // The reference screen sent with each mouse event is always 854 by 480, whichever
                // branch ran.
                protocol.screenWidth = 854;
                protocol.screenHeight = 480;
                sendMouseEvent(protocol);
            }
        });
    }

    @Override
    public void sendPhoneSize(Context context, final short type, final short x, final short y) {
        Observable.just("").observeOn(Schedulers.newThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                Protocol protocol = new Protocol();
                protocol.type = (int) type;
                protocol.x = (int) x;
                protocol.y = (int) y;
                // Uses the same framed, locked write as mouse events, without scaling or a
                // reference screen size.
                sendMouseEvent(protocol);
            }
        });
    }

    @Override
    public void sendText(final byte[] data) {
        Observable.just("").observeOn(Schedulers.newThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                Protocol protocol = new Protocol();
                String textStr = new String(data);
                // Checks run in the order done, clear, delete, by substring, so text containing
                // 'done-action' anywhere becomes type 18; other text is sent as type 15 along with
                // the text itself.
                if (textStr.contains("done-action")) {
                    protocol.type = 18;
                }else if (textStr.contains("clear-action")) {
                    protocol.type = 17;
                }else if (textStr.contains("delete-action")) {
                    protocol.type = 16;
                }else {
                    protocol.type = 15;
                    protocol.text = textStr;
                }
                sendData(protocol);
            }
        });
    }

    @Override
    public void disconnectWifiDevice() {
        MLog.d(TAG, "disconnectWifiDevice");
        // Disconnects with the first-connect flag false; with nothing connected, nothing happens.
        notifyDisconnect(false);
    }

    /**
     * The write runs later on a new thread under the same instance lock, with the same
     * framing and the same disconnect on failure.
     */
    public synchronized void sendProtocal(final Protocol protocol) {
        Observable.just(protocol).observeOn(Schedulers.newThread()).subscribe(new Action1<Protocol>() {
            @Override
            public void call(Protocol protocol) {
                Gson gson = new Gson();
                String data = gson.toJson(protocol);
                MLog.d("wifilogic", "sendProtocal Event " + data);
                try {
                    data = data + "@@#@#@@";
                    byte[] sendData = data.getBytes();
                    synchronized (WifiDeviceControllerPloy.this) {
                        if (mOutputStream != null) {
                            mOutputStream.write(sendData);
                            mOutputStream.flush();
                        }
                    }
                } catch (Exception e) {
                    MLog.d(TAG, "sendProtocal exception:" + e.toString());
                    notifyDisconnect(true);
                }
            }
        });
    }

    private synchronized void sendMouseEvent(Protocol protocol) {
        Gson gson = new Gson();
        String data = gson.toJson(protocol);
        MLog.e("wifilogic", "sendMouse Event " + data);
        try {
            data = data + "@@#@#@@";
            byte[] sendData = data.getBytes();
            if (mOutputStream != null) {
                mOutputStream.write(sendData);
                mOutputStream.flush();
            }
        } catch (Exception e) {
            MLog.e(TAG, "sendMouseEvent exception:" + e.toString());
            notifyDisconnect(true);
        }
    }

    private synchronized void sendKeyEvent(Protocol protocol) {
        Gson gson = new Gson();
        String data = gson.toJson(protocol);
        try {
            data = data + "@@#@#@@";
            MLog.d(TAG, "sendKeyEvent sendData is: " + data);
            byte[] sendData = data.getBytes();
            if (mOutputStream != null) {
                mOutputStream.write(sendData);
                mOutputStream.flush();
            }
        } catch (Exception e) {
            MLog.e(TAG, "sendKeyEvent exception:" + e.toString());
            notifyDisconnect(true);
        }
    }

    /**
     * 断开连接或者服务端断开连接
     */
    private void notifyDisconnect(boolean isFirstConnect) {
        MLog.i(TAG, "notifyDisconnect");
        // With no device recorded, nothing is posted, so calls after the first disconnect do
        // nothing.
        if (mConnectedDeviceInfo == null) {
            return;
        }
        // The device is copied out before the field is cleared, so the failure event with code
        // 3001 still names it.
        isHeartWork = false;
        SmartDeviceInfo wifiDeviceInfo = mConnectedDeviceInfo;
        postConnectFailureEvent(wifiDeviceInfo, isFirstConnect, 3001);
        mConnectedDeviceInfo = null;
        // Pending heartbeat and check messages are removed so neither fires for the closed link.
        handler.removeMessages(100);
        handler.removeMessages(200);
        // Closing the socket also makes a read blocked in HeartThread throw.
        closeSocket();
    }

    private void closeSocket() {
        MLog.i(TAG, "closeSocket");
        try {
            if (mOutputStream != null) {
                mOutputStream.close();
            }
            if (mInputStream != null) {
                mInputStream.close();
            }
            if (mSocket != null) {
                mSocket.close();
            }
            // With the streams nulled, later writes skip the socket until the next connect assigns
            // new ones.
            mOutputStream = null;
            mInputStream = null;
            mSocket = null;
        } catch (IOException e) {
            MLog.e(TAG, "closeSocket Exception:" + e.toString());
        }
    }

    public void postStartScanningEvent(SmartDeviceInfo smartDeviceInfo) {
        MLog.d(TAG, "发送开始扫描广播");
        EventFactory.ConnectStatusEvent connectStatusEvent = new EventFactory.ConnectStatusEvent();
        // Each status helper posts a ConnectStatusEvent with a fixed status number (2 here, 4, 6,
        // 8 and 3 in the others), device type 1 and the device's connection type; the device's
        // type info must not be null.
        connectStatusEvent.setConnectionStatus(2);
        connectStatusEvent.setConnectionType(smartDeviceInfo.getDeviceTypeInfo().getConnectionType());
        connectStatusEvent.setDeviceInfo(smartDeviceInfo);
        connectStatusEvent.setDeviceType(1);
        EventBus.getDefault().post(connectStatusEvent);
    }

    private void postStartConnectEvent(SmartDeviceInfo smartDeviceInfo) {
        MLog.d(TAG, "发送开始连接广播");
        EventFactory.ConnectStatusEvent connectStatusEvent = new EventFactory.ConnectStatusEvent();
        connectStatusEvent.setConnectionStatus(4);
        connectStatusEvent.setConnectionType(smartDeviceInfo.getDeviceTypeInfo().getConnectionType());
        connectStatusEvent.setDeviceInfo(smartDeviceInfo);
        connectStatusEvent.setDeviceType(1);
        EventBus.getDefault().post(connectStatusEvent);
    }

    private void postConnectSuccessEvent(SmartDeviceInfo smartDeviceInfo) {
        smartDeviceInfo.setDeviceAddress(smartDeviceInfo.getDeviceAddress());
        // Stamps the current wall-clock time as the last connection time before posting status 6.
        smartDeviceInfo.setLastConnectedTime(System.currentTimeMillis());
        EventFactory.ConnectStatusEvent connectStatusEvent = new EventFactory.ConnectStatusEvent();
        connectStatusEvent.setConnectionStatus(6);
        connectStatusEvent.setConnectionType(smartDeviceInfo.getDeviceTypeInfo().getConnectionType());
        connectStatusEvent.setDeviceInfo(smartDeviceInfo);
        connectStatusEvent.setDeviceType(1);
        EventBus.getDefault().post(connectStatusEvent);
    }

    private void postConnectFailureEvent(SmartDeviceInfo smartDeviceInfo, boolean isPair, int errorCode) {
        EventFactory.ConnectStatusEvent connectStatusEvent = new EventFactory.ConnectStatusEvent();
        connectStatusEvent.setConnectionStatus(8);
        connectStatusEvent.setConnectionType(smartDeviceInfo.getDeviceTypeInfo().getConnectionType());
        connectStatusEvent.setDeviceInfo(smartDeviceInfo);
        // The first-connect flag and error code travel with status 8: 3001 comes from
        // notifyDisconnect, 3003 from startConnectDevice.
        connectStatusEvent.setFirstConnect(isPair);
        connectStatusEvent.setDeviceType(1);
        connectStatusEvent.setErrCode(errorCode);
        EventBus.getDefault().post(connectStatusEvent);
    }

    public void postCancelScanningEvent(SmartDeviceInfo smartDeviceInfo, int errorCode) {
        MLog.d(TAG, "发送取消扫描广播");
        EventFactory.ConnectStatusEvent connectStatusEvent = new EventFactory.ConnectStatusEvent();
        connectStatusEvent.setConnectionStatus(3);
        connectStatusEvent.setConnectionType(smartDeviceInfo.getDeviceTypeInfo().getConnectionType());
        connectStatusEvent.setDeviceInfo(smartDeviceInfo);
        // The scan count is -1, as in onSearchStopped after a discovery timeout; message 104
        // passes code 3002.
        connectStatusEvent.scanDeviceCount = -1;
        connectStatusEvent.setDeviceType(1);
        connectStatusEvent.setErrCode(errorCode);
        EventBus.getDefault().post(connectStatusEvent);
    }
}
