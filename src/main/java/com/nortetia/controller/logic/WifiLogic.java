/*
 * Connects to a device over Wi-Fi and exchanges JSON-encoded Protocol objects with it, each
 * followed by a delimiter, over a TCP socket. Discovery JSON arrives as MSG_FIND_BROADCAST
 * messages on a private handler thread; each one is posted as a DeviceFoundEvent and added to a
 * name-deduplicated list. connect sends a UDP packet, opens the socket, then starts a HeartThread
 * that reads the socket and passes complete frames to handleReceiveData. The same handler thread
 * sends a heartbeat every 8 s and checks every 12 s that a reply arrived. The caller's thread, the
 * handler thread and the reader thread share the connection flags and streams, and any failure
 * ends in notifyDisconnect.
 */
package com.nortetia.controller.logic;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.nortetia.controller.base.log.MLog;
import com.nortetia.controller.base.ui.WeakHandler;
import com.nortetia.controller.event.ConnectFailEvent;
import com.nortetia.controller.event.ConnectStatusEvent;
import com.nortetia.controller.event.DeviceFoundEvent;
import com.nortetia.controller.event.DeviceNotifyEvent;
import com.nortetia.controller.event.SwitchModeEvent;
import com.nortetia.controller.ui.CapsuleDevice;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Wifi功能逻辑代码
 */
public class WifiLogic implements Handler.Callback {

    /**
     * Delay between checks of whether a heartbeat reply arrived; it is rescheduled with
     * SOCKET_TIME_OUT, so 12 s in practice.
     */
    private static final int CHECK_RECEIVE_HEART_RESULT = 200;//12s定时器

    private static final String TAG = "WifiLogic";
    //服务等udp端口
    private int udpPort = 9000;

    private static final int MSG_SCAN_OVER = 101;
    public static final int MSG_FIND_BROADCAST = 102;
    private static final int MSG_HEART = 100;
    /**
     * Built in initWifiScan with the handler; discovery results are read from MSG_FIND_BROADCAST
     * messages that carry a JSON string in obj.
     */
    BroadcastReceiver broadcastReceiver;

    /**
     * Shorter than the 12 s check window, so at least one heartbeat goes out before each check.
     */
    public static final int HEART_INTERNAL = 8000;//心跳包记时器时间
    /**
     * Used both as the socket read timeout and as the heartbeat check delay, so 12 s of silence on
     * the socket also ends the connection.
     */
    public static final int SOCKET_TIME_OUT = 12000;//12s
    public static final int SCAN_TIME_OUT = 10000;//10s 扫描10秒
    private HeartThread heartThread;
    private BleLogic bleLogic;
    private ArrayList<CapsuleDevice> scanDevices = new ArrayList<>();//扫描到的设备
    private CapsuleDevice connectDevice;
    private boolean isDiscoveryWork = false;
    /**
     * Starts true, and connect sets it true again before each new reader thread. Clearing it makes
     * the reader treat end of stream as expected instead of a disconnect.
     */
    private boolean isHeartWork = true;//心跳包线程执行标志位
    private OutputStream outputStream = null;
    private InputStream inputStream = null;
    private Socket socket = null;
    private Context context;
    private WeakHandler handler;
    private HandlerThread handlerThread;
    /**
     * Set to 2 on a successful connect and back to 0 in notifyDisconnect; no other value is
     * assigned here.
     */
    private int currentConnectionState = 0;
    private boolean isConnecting = false;//是否正在连接标志位
    private boolean isConnected = false;//是否已经连接标志位
    private boolean isScanning = false;//是否正在扫描
    /**
     * Set by the reader thread when a type 19 frame arrives, and cleared by the handler thread at
     * each 12 s check.
     */
    private boolean receiveHeartData = false;//12秒内是否收到过心跳包
    private static volatile WifiLogic instance;

    /**
     * handler is built on handlerThread's looper with this class as its callback, so every timer
     * and discovery message runs on that one background thread.
     */
    private WifiLogic(Context context) {
        this.context = context;
        handlerThread = new HandlerThread("WifiLogic_HandlerThread");
        handlerThread.start();
        handler = new WeakHandler(handlerThread.getLooper(), this);
        bleLogic = BleLogic.getInstance(context);
        initWifiScan();
    }

    /**
     * Double-checked locking on the volatile field. Only the first caller's context is kept, and
     * later calls ignore theirs until destroyInstance clears the field.
     */
    public static WifiLogic getInstance(Context context) {
        if (instance == null) {
            synchronized (WifiLogic.class) {
                if (instance == null) {
                    instance = new WifiLogic(context);
                }
            }
        }
        return instance;
    }

    private void initWifiScan() {
        MLog.i(TAG, "initWifiScan");
        try {
            // A failure here leaves isDiscoveryWork false, so the next scan() call retries the
            // setup.
            broadcastReceiver = new BroadcastReceiver(handler);
            isDiscoveryWork = true;
        } catch (Exception e) {
            MLog.e(TAG, "initWifiScan exception:" + e.toString());
            isDiscoveryWork = false;
        }
    }

    /**
     * 注销单例
     */
    public synchronized void destroyInstance() {
        // Flags are cleared before the socket closes, so when the reader sees end of stream it
        // does not run notifyDisconnect again. Clearing instance lets getInstance build a fresh
        // object with a new handler thread.
        if (instance != null) {
            if (broadcastReceiver != null) {
                broadcastReceiver.release();
            }
            //关闭线程
            isDiscoveryWork = false;
            isHeartWork = false;
            closeSocket();
            handlerThread.quit();
            instance = null;
        }
    }

    /**
     * 关闭TCP连接
     */
    private void closeSocket() {
        MLog.i(TAG, "closeSocket");
        try {
            if (outputStream != null) {
                outputStream.close();
            }
            if (inputStream != null) {
                inputStream.close();
            }
            if (socket != null) {
                socket.close();
            }
            // With the fields nulled, the send methods skip their writes and the reader loop
            // stops, because they check for null first.
            outputStream = null;
            inputStream = null;
            socket = null;
        } catch (IOException e) {
            MLog.e(TAG, "closeSocket Exception:" + e.toString());
        }
    }

    /**
     * 尝试连接最后一次保存的设备
     */
    public synchronized void connectLastDevice() {
        String connectDeviceIp = Util.getConnectDeviceIp(context);
        String connectDeviceName = Util.getConnectDeviceName(context);
        MLog.i(TAG, "connectLastDevice ip:" + connectDeviceIp);
        MLog.i(TAG, "connectLastDevice deviceName:" + connectDeviceName);
        // A saved device needs both an IP and a name; if either is missing, nothing is attempted.
        if (TextUtils.isEmpty(connectDeviceIp) || TextUtils.isEmpty(connectDeviceName)) {
            return;
        }
        CapsuleDevice capsuleDevice = new CapsuleDevice();
        // Marked as type 1, the same value the discovery path assigns to found devices.
        capsuleDevice.deviceType = 1;
        capsuleDevice.deviceName = connectDeviceName;
        capsuleDevice.ip = connectDeviceIp;
        connect(capsuleDevice);
    }

    /**
     * 连接胶囊
     */
    public void connect(CapsuleDevice capsuleDevice) {
        MLog.i(TAG, "connect ip" + capsuleDevice.ip);
        MLog.i(TAG, "connect deviceName" + capsuleDevice.deviceName);
        // Blocks the calling thread for the 3 s wait plus the TCP connect time, so callers must
        // not run it on the UI thread.
        if (TextUtils.isEmpty(capsuleDevice.ip)) {
            MLog.e(TAG, "connect ip is null");
            return;
        }
        // The UDP packet is sent from its own thread; the 3 s sleep that follows gives the device
        // time to handle it before the TCP connect to port 8463.
        sendUdp2Receiver(capsuleDevice.ip, udpPort);
        try {
            Thread.sleep(3000);
            MLog.d(TAG, "ready to connect to " + capsuleDevice.ip);
            isConnecting = true;
            socket = new Socket(capsuleDevice.ip, 8463);
            socket.setTcpNoDelay(false);
            socket.setKeepAlive(true);
            socket.setOOBInline(true);
            // Reads that stay empty for 12 s throw a timeout IOException in HeartThread, which
            // then disconnects.
            socket.setSoTimeout(SOCKET_TIME_OUT);
            // 连接成功
            outputStream = socket.getOutputStream();
            inputStream = socket.getInputStream();
            //通知连接成功
            ConnectStatusEvent connectStatusEvent = new ConnectStatusEvent();
            // Status 2 is posted before the flags and saved info are updated, so subscribers may
            // briefly see isConnected still false.
            connectStatusEvent.status = 2;
            EventBus.getDefault().post(connectStatusEvent);
            currentConnectionState = 2;
            isConnected = true;
            isConnecting = false;
            connectDevice = capsuleDevice;
            resetConnectInfo(capsuleDevice.deviceName, capsuleDevice.ip);
            MLog.i(TAG, "wifi通道 连接成功");
            //开始心跳包发送
            isHeartWork = true;
            heartThread = new HeartThread();
            heartThread.start();//接受数据线程
            // The first heartbeat goes out at once and then repeats every 8 s. The first check
            // comes 12 s later, so it can see the reply to either the 0 s or the 8 s heartbeat.
            Message heartMsg = handler.obtainMessage(MSG_HEART);
            handler.removeMessages(MSG_HEART);
            heartMsg.sendToTarget();
            //维护一个12s的定时器,定时去检测心跳包结果
            Message checkReceiveHeartMsg = handler.obtainMessage(CHECK_RECEIVE_HEART_RESULT);
            handler.removeMessages(CHECK_RECEIVE_HEART_RESULT);
            handler.sendMessageDelayed(checkReceiveHeartMsg, SOCKET_TIME_OUT);
        } catch (IOException e) {
            //创建失败,可能是设备端的WiFi没有正常打开或者连接失败导致的
            MLog.e(TAG, "connect socket exception:" + e.toString());
            //通知连接失败
            ConnectFailEvent connectFailEvent = new ConnectFailEvent();
            // Failure type 1 marks a socket failure; notifyDisconnect then posts status 0 as well
            // and resets all flags.
            connectFailEvent.failType = 1;
            EventBus.getDefault().post(connectFailEvent);
            notifyDisconnect();
        } catch (Exception e) {
            // Other exceptions, such as an interrupted sleep, are only logged; no event is posted
            // and the flags are left as they are.
            MLog.e(TAG, "connect socket exception =" + e.toString());
        }
    }

    /**
     * 给设备端发送UDP数据
     */
    public void sendUdp2Receiver(final String ip, final int udpPort) {
        new Thread() {
            @Override
            public void run() {
                DatagramSocket ds = null;
                try {
                    //发送UDP数据到目标IP
                    ds = new DatagramSocket();
                    // The announcement is the same CapsuleDevice JSON used in discovery, with an
                    // empty name, type 1 and the target IP.
                    CapsuleDevice device = new CapsuleDevice();
                    device.deviceType = 1;
                    device.deviceName = "";
                    device.ip = ip;
                    Gson gson = new Gson();
                    String capsule = gson.toJson(device);
                    MLog.d(TAG, "capsule=" + capsule);
                    byte[] bt_capsule = capsule.getBytes();
                    DatagramPacket dp = new DatagramPacket(bt_capsule, 0, bt_capsule.length);
                    dp.setPort(udpPort);
                    dp.setAddress(InetAddress.getByName(ip));
                    ds.send(dp);//发送
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (ds != null) {
                        ds.close();
                    }
                }
            }
        }.start();
    }

    private void resetConnectInfo(String deviceName, String ip) {
        MLog.i(TAG, "设备连接成功, 保存设备信息" + "name :" + deviceName + " ip:" + ip);
        // Both branches save the name and IP. Only a change of device name also resets the stored
        // mac, through setConnectDeviceMac.
        if (TextUtils.equals(Util.getConnectDeviceName(context), deviceName)) {//同一个设备，mac不更新
            Util.setConnectDeviceName(context, deviceName);
            Util.setConnectDeviceIp(context, ip);
        } else {
            Util.setConnectDeviceName(context, deviceName);
            Util.setConnectDeviceMac(context, "");
            Util.setConnectDeviceIp(context, ip);
        }
    }

    /**
     * 发送按键事件
     */
    public synchronized void sendKeyEvent(Protocol protocol) {
        // Key and mouse events always carry a fixed 854 x 480 size, whatever the caller set.
        // sendProtocal and sendData leave these fields as given.
        protocol.screenWidth = 854;
        protocol.screenHeight = 480;
        Gson gson = new Gson();
        String sendJson = gson.toJson(protocol);
        try {
            String sendData = sendJson + "@@#@#@@";
            MLog.i(TAG, "sendKeyEvent sendData is: " + sendData);
            byte[] sends = sendData.getBytes();
            // With no open connection the event is dropped silently; only a write failure triggers
            // notifyDisconnect.
            if (outputStream != null) {
                outputStream.write(sends);
                outputStream.flush();
            }
        } catch (Exception e) {
            MLog.e(TAG, "sendKeyEvent exception:" + e.toString());
            notifyDisconnect();
        }

    }

    /**
     * 发送按键事件后，模拟一次鼠标点击并恢复鼠标位置
     */
    boolean modifyProtocol(Protocol protocol) {
        // Sends five frames in a row on the same Protocol object, which it changes in place. The
        // order is type 14 at the caller's x,y, type 3 at x -1 and y 540, type 5, type 3 back at
        // the saved x,y, then type 5 again. The sleeps of 30, 20, 200, 20 and 20 ms add up to
        // about 290 ms of blocking. This method is not synchronized, so other senders can
        // interleave frames.
        protocol.screenWidth = 854;
        protocol.screenHeight = 480;
        protocol.type = 14;
        Gson gson = new Gson();
        String sendJson = gson.toJson(protocol);
        MLog.e("wifilogic", "sendMouse Event " + sendJson);
        try {
            String sendData = sendJson + "@@#@#@@";
            byte[] sends = sendData.getBytes();
            if (outputStream != null) {
                outputStream.write(sends);
                outputStream.flush();
            }
            Thread.sleep(30);
        } catch (Exception e) {
            MLog.e(TAG, "sendMouseEvent exception:" + e.toString());
            notifyDisconnect();
        }

        // Saved before they are overwritten, so the fourth frame can restore the caller's
        // position.
        int x = protocol.x;
        int y = protocol.y;
        protocol.type = 3;
        protocol.x = -1;
        protocol.y = 540;
        gson = new Gson();
        sendJson = gson.toJson(protocol);
        MLog.e("wifilogic", "sendMouse Event " + sendJson);
        try {
            String sendData = sendJson + "@@#@#@@";
            byte[] sends = sendData.getBytes();
            if (outputStream != null) {
                outputStream.write(sends);
                outputStream.flush();
            }
            Thread.sleep(20);
        } catch (Exception e) {
            MLog.e(TAG, "sendMouseEvent exception:" + e.toString());
            notifyDisconnect();
        }

        protocol.type = 5;
        gson = new Gson();
        sendJson = gson.toJson(protocol);
        MLog.e("wifilogic", "sendMouse Event " + sendJson);
        try {
            String sendData = sendJson + "@@#@#@@";
            byte[] sends = sendData.getBytes();
            if (outputStream != null) {
                outputStream.write(sends);
                outputStream.flush();
            }
            Thread.sleep(200);
        } catch (Exception e) {
            MLog.e(TAG, "sendMouseEvent exception:" + e.toString());
            notifyDisconnect();
        }

        protocol.type = 3;
        protocol.x = x;
        protocol.y = y;
        gson = new Gson();
        sendJson = gson.toJson(protocol);
        MLog.e("wifilogic", "sendMouse Event " + sendJson);
        try {
            String sendData = sendJson + "@@#@#@@";
            byte[] sends = sendData.getBytes();
            if (outputStream != null) {
                outputStream.write(sends);
                outputStream.flush();
            }

            Thread.sleep(20);
        } catch (Exception e) {
            MLog.e(TAG, "sendMouseEvent exception:" + e.toString());
            notifyDisconnect();
        }

        protocol.type = 5;
        gson = new Gson();
        sendJson = gson.toJson(protocol);
        MLog.e("wifilogic", "sendMouse Event " + sendJson);
        try {
            String sendData = sendJson + "@@#@#@@";
            byte[] sends = sendData.getBytes();
            if (outputStream != null) {
                outputStream.write(sends);
                outputStream.flush();
            }

            Thread.sleep(20);
        } catch (Exception e) {
            MLog.e(TAG, "sendMouseEvent exception:" + e.toString());
            notifyDisconnect();
        }

        // Always returns true, even when a write failed and notifyDisconnect ran.
        return true;
    }

    /**
     * 鼠标事件
     */
    public synchronized void sendMouseEvent(Protocol protocol) {
        protocol.screenWidth = 854;
        protocol.screenHeight = 480;
        Gson gson = new Gson();
        String sendJson = gson.toJson(protocol);
        MLog.e("WifiLogic", "sendMouse Event " + sendJson);
        try {
            String sendData = sendJson + "@@#@#@@";
            byte[] sends = sendData.getBytes();
            if (outputStream != null) {
                outputStream.write(sends);
                outputStream.flush();
            }
        } catch (Exception e) {
            MLog.e(TAG, "sendMouseEvent exception:" + e.toString());
            notifyDisconnect();
        }

    }

    /**
     * 发送协议数据
     */
    public synchronized void sendProtocal(Protocol protocol) {
        Gson gson = new Gson();
        String sendJson = gson.toJson(protocol);
        MLog.e("wifilogic", "sendProtocal Event " + sendJson);
        try {
            String sendData = sendJson + "@@#@#@@";
            byte[] sends = sendData.getBytes();
            if (outputStream != null) {
                outputStream.write(sends);
                outputStream.flush();
            }
        } catch (Exception e) {
            MLog.e(TAG, "sendProtocal exception:" + e.toString());
            notifyDisconnect();
        }

    }

    /**
     * Deduplicates by deviceName first, then by contains, which relies on CapsuleDevice.equals.
     * Devices with an empty name are never stored.
     */
    private synchronized void addSearchDevice(CapsuleDevice device) {
        boolean hasAdded = false;
        for (CapsuleDevice scanDevice : scanDevices) {
            if (TextUtils.equals(scanDevice.deviceName, device.deviceName)) {
                hasAdded = true;
                break;
            }
        }
        if (!hasAdded) {
            if (!TextUtils.isEmpty(device.deviceName)) {
                if (!scanDevices.contains(device)) {
                    scanDevices.add(device);
                }
            } else {
                MLog.i(TAG, "hasAdded :" + hasAdded + " name is null");
            }
        }
    }

    public int getCurrentConnectionState() {
        return currentConnectionState;
    }

    /**
     * 是否处于连接中的状态
     */
    public boolean isConnecting() {
        return isConnecting;
    }

    /**
     * 是否连接成功
     */
    public synchronized boolean isConnected() {
        return isConnected;
    }

    /**
     * 发送数据
     */
    public synchronized void sendData(Protocol protocol) {
        Gson gson = new Gson();
        String sendJson = gson.toJson(protocol);
        String sendData = sendJson + "@@#@#@@";
        MLog.i(TAG, "sendData is: " + sendData);
        byte[] sendByte = sendData.getBytes();
        try {
            OutputStream stream = outputStream;
            if (stream != null) {
                stream.write(sendByte);
                stream.flush();
            }
        } catch (IOException e) {
            MLog.e(TAG, "sendData Exception:" + e.toString());
            notifyDisconnect();
        }
    }

    /**
     * 通知连接断开了
     */
    private void notifyDisconnect() {
        // Shared teardown for write errors, read errors, end of stream and a missed heartbeat. It
        // removes both timer messages so no heartbeat or check runs after the disconnect. It may
        // run more than once for one connection, and each run posts status 0 again.
        MLog.i(TAG, "notifyDisconnect");
        isConnected = false;
        isConnecting = false;
        isHeartWork = false;
        connectDevice = null;
        currentConnectionState = 0;
        handler.removeMessages(MSG_HEART);
        handler.removeMessages(CHECK_RECEIVE_HEART_RESULT);
        ConnectStatusEvent connectStatusEvent = new ConnectStatusEvent();
        connectStatusEvent.status = 0;
        EventBus.getDefault().post(connectStatusEvent);
        closeSocket();//关闭socket连接
    }

    /**
     * 停止扫描
     */
    public void stopScan() {
        MLog.i(TAG, "stopScan()");
        isScanning = false;
        // Removing the pending message also stops the Bluetooth scan that MSG_SCAN_OVER would
        // otherwise start.
        handler.removeMessages(MSG_SCAN_OVER);
    }


    /**
     * 扫描胶囊
     */
    public void scan() {
        MLog.i(TAG, "scan()");
        // A second call during the 10 s window returns early, and the list is not cleared.
        if (isScanning) {
            //正在扫描中,暂不处理
            MLog.e(TAG, "scan() isScanning:" + isScanning);
            return;
        }
        if (!isDiscoveryWork) {
            initWifiScan();
        }
        // The list is cleared at the start of each scan, so it only holds devices announced since
        // then.
        scanDevices.clear();
        isScanning = true;
        //发送一个扫描10秒的定时器消息,10秒后关闭扫描
        Message endScanMsg = handler.obtainMessage(MSG_SCAN_OVER);
        handler.removeMessages(MSG_SCAN_OVER);
        handler.sendMessageDelayed(endScanMsg, SCAN_TIME_OUT);
    }

    public String getCurrentDeviceAddress() {
        return connectDevice != null ? connectDevice.ip : "";
    }

    public String getCurrentConnectName() {
        return connectDevice != null ? connectDevice.deviceName : "";
    }

    /**
     * 处理收到的数据
     */
    private void handleReceiveData(byte[] data) {
        MLog.i(TAG, "handleReceiveData");
        // Splitting on the literal delimiter drops trailing empty pieces. So "A" + delimiter + "B"
        // + delimiter gives two JSON strings, A and B.
        String receiveData = new String(data);
        if (TextUtils.isEmpty(receiveData)) {
            MLog.e(TAG, "handleReceiveData content is empty");
            return;
        }
        String[] receiveDatas = receiveData.split("@@#@#@@");

        if (receiveDatas == null || receiveDatas.length <= 0) {
            return;
        }

        if (receiveDatas.length > 1) {
            MLog.e(TAG, "handleReceiveData data length: " + receiveDatas.length);
        }
        for (String singleReceiver : receiveDatas) {
            MLog.d(TAG, "receiver data=" + singleReceiver);
            try {
                Protocol protocol;
                Gson gson = new Gson();
                protocol = gson.fromJson(singleReceiver, Protocol.class);
                // A null parse result, such as from an empty piece between two delimiters, or a
                // parse exception, ends handling of all later pieces in this buffer.
                if (protocol == null) {
                    MLog.e(TAG, "handleReceiveData protocol is null");
                    return;
                }
                // Type 19 is the heartbeat reply and only sets the flag. Types 20 and 21 are
                // turned into events, and any other type is ignored.
                if (protocol.type == 19) {
                    MLog.i(TAG, "handleReceiveData 收到心跳包回包了");
                    receiveHeartData = true;
                } else if (protocol.type == 20) {
                    MLog.i(TAG, "handleReceiveData 模式切换 mode:" + protocol.modeType);
                    MLog.i(TAG, "handleReceiveData 模式切换 appName:" + protocol.appName);
                    SwitchModeEvent switchModeEvent = new SwitchModeEvent();
                    switchModeEvent.mode = protocol.modeType;
                    switchModeEvent.appName = protocol.appName;
                    EventBus.getDefault().post(switchModeEvent);
                } else if (protocol.type == 21) {
                    MLog.i(TAG, "handleReceiveData 收到设备信息通知了");
                    DeviceNotifyEvent deviceNotifyEvent = new DeviceNotifyEvent();
                    deviceNotifyEvent.deviceInfo = protocol.deviceInfo;
                    EventBus.getDefault().post(deviceNotifyEvent);
                }
            } catch (Exception e) {
                MLog.e(TAG, "handleReceiveData new gson exception:" + e.toString());
                return;
            }
        }
    }

    /**
     * 心跳包
     */
    private void sendHeartMsg() {
        // Goes through the synchronized sendData, so heartbeats never interleave with key or mouse
        // frames written by the synchronized senders.
        MLog.i(TAG, "sendHeartMsg()");
        Protocol protocol = new Protocol();
        protocol.type = 19;
        sendData(protocol);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case CHECK_RECEIVE_HEART_RESULT:
                // A reply seen in the last 12 s clears the flag and re-arms the check. A missing
                // reply disconnects, and the check is not re-armed because notifyDisconnect
                // removed it.
                if (receiveHeartData) {
                    MLog.e(TAG, "12000毫秒内收到过心跳包");
                    receiveHeartData = false;
                    //先刷新定时器，然后定时12秒检测一下心跳结果
                    Message checkReceiveHeartMsg = handler.obtainMessage(CHECK_RECEIVE_HEART_RESULT);
                    handler.removeMessages(CHECK_RECEIVE_HEART_RESULT);
                    handler.sendMessageDelayed(checkReceiveHeartMsg, SOCKET_TIME_OUT);
                } else {
                    MLog.e(TAG, "12000毫秒内没有收到心跳包，可以认为连接断开了");
                    notifyDisconnect();
                }
                break;
            case MSG_HEART:
                sendHeartMsg();
                //8秒后再次发送心跳包
                Message heartMsg = handler.obtainMessage(MSG_HEART);
                // Removing queued copies before sending keeps only one heartbeat timer, even if
                // MSG_HEART was posted twice.
                handler.removeMessages(MSG_HEART);
                handler.sendMessageDelayed(heartMsg, HEART_INTERNAL);
                break;
            case MSG_SCAN_OVER:
                // When the 10 s Wi-Fi window ends without stopScan, a Bluetooth scan is started.
                isScanning = false;
                bleLogic.scan();//尝试蓝牙扫描
                break;
            case MSG_FIND_BROADCAST:
                String discoveryJson = (String) msg.obj;
                MLog.i(TAG, "discovery data:" + discoveryJson);
                CapsuleDevice capsuleDevice;
                Gson gson = new Gson();
                capsuleDevice = parseCapsuleDevice(gson, discoveryJson);
                if (capsuleDevice == null) {
                    MLog.e(TAG, "capsuleDevice is null");
                    // Returning early skips the event and the list for announcements that are not
                    // valid JSON or are empty.
                    return false;
                }
                MLog.i(TAG, "M1 设备名称：" + capsuleDevice.deviceName);
                MLog.i(TAG, "M1 IP地址：" + capsuleDevice.ip);
                //通知发现设备
                DeviceFoundEvent deviceFoundEvent = new DeviceFoundEvent();
                // The event is posted before addSearchDevice, so it goes out again for a device
                // already in the list.
                capsuleDevice.deviceType = 1;
                deviceFoundEvent.device = capsuleDevice;
                EventBus.getDefault().post(deviceFoundEvent);
                addSearchDevice(capsuleDevice);
                break;
        }
        return false;
    }


    /**
     * 接收数据,进行数据处理
     */
    class HeartThread extends Thread {
        // Bytes after the last delimiter, kept until the rest of that frame arrives.
        private final ByteArrayOutputStream pending = new ByteArrayOutputStream();

        /**
         * The outer loop runs at most once, because both the end-of-stream path and the exception
         * path break out of it. Each connect starts a new thread, so pending begins empty for each
         * connection.
         */
        @Override
        public void run() {
            while (isHeartWork) {
                // Reads of up to 1024 bytes are buffered, and only complete frames ending in the
                // delimiter are handled.
                byte[] receiveData = new byte[1024];
                try {
                    int read;
                    // read blocks for up to 12 s. It returns -1 at end of stream, and a timeout or
                    // a closed socket throws an IOException.
                    while (inputStream != null && ((read = inputStream.read(receiveData)) != -1)) {
                        byte[] bytes = takeFrames(pending, receiveData, read);
                        if (bytes == null) {
                            // A chunk with no complete frame yet stays in pending until the next
                            // read.
                            continue;
                        }
                        MLog.i(TAG, "收到数据:" + new String(bytes));
                        handleReceiveData(bytes);
                    }
                    // End of stream counts as a disconnect only while heartbeats are still wanted;
                    // after destroyInstance it is ignored.
                    if (isHeartWork) {
                        notifyDisconnect();
                    }
                    break;
                } catch (IOException e) {
                    MLog.e(TAG, "服务器连接断开:" + e.toString());
                    notifyDisconnect();
                    break;
                }
            }
        }
    }

    /**
     * Adds the bytes read to pending and takes out the complete frames, up to and with the last
     * delimiter. Returns null while no frame has ended; the rest stays in pending.
     */
    public static byte[] takeFrames(ByteArrayOutputStream pending, byte[] read, int len) {
        // Example: pending holds 5 bytes and 15 more arrive, so buffered is 20 bytes. If the last
        // 7-byte delimiter starts at index 10, end is 17. The first 17 bytes are returned, and the
        // last 3 stay in pending.
        pending.write(read, 0, len);
        byte[] buffered = pending.toByteArray();
        int end = lastFrameEnd(buffered);
        // lastFrameEnd returns -1 when no delimiter is found, so the null return means wait for
        // more bytes.
        if (end <= 0) {
            return null;
        }
        byte[] frames = new byte[end];
        System.arraycopy(buffered, 0, frames, 0, end);
        pending.reset();
        // Only the tail after the last delimiter is kept; everything before it goes out in this
        // call.
        pending.write(buffered, end, buffered.length - end);
        return frames;
    }

    /** The announced device, or null when the announcement is not valid JSON. */
    public static CapsuleDevice parseCapsuleDevice(Gson gson, String data) {
        try {
            // Gson throws JsonSyntaxException, a JsonParseException, for malformed text. It
            // returns null for empty input, so callers must check for null in both cases.
            return gson.fromJson(data, CapsuleDevice.class);
        } catch (JsonParseException e) {
            MLog.e(TAG, "discovery data parse exception:" + e.toString());
            return null;
        }
    }

    /**
     * Scans backwards and returns the index just past the last occurrence of Protocol.SPLIT_STR's
     * bytes, or -1 if it does not occur. For 10 bytes and a 7-byte delimiter, the start positions
     * tried are 3, 2, 1 and 0. Data shorter than the delimiter skips the loop.
     */
    private static int lastFrameEnd(byte[] data) {
        byte[] delimiter = Protocol.SPLIT_STR.getBytes();
        for (int i = data.length - delimiter.length; i >= 0; i--) {
            int j = 0;
            // Stops at the first mismatch, so only a full match reaches the length check below.
            while (j < delimiter.length && data[i + j] == delimiter[j]) {
                j++;
            }
            if (j == delimiter.length) {
                return i + delimiter.length;
            }
        }
        return -1;
    }


}
