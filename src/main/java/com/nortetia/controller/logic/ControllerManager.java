/*
 * Singleton that sends user input and connection requests over either Bluetooth or Wi-Fi, chosen
 * by connectType. Wi-Fi work is packed into Protocol or CapsuleDevice objects and posted to a
 * private HandlerThread, where handleMessage calls wifiLogic one message at a time in posting
 * order; Bluetooth calls go straight to bleLogic on the caller's thread. connect and
 * setConnectType decide the channel that every later send, state query and connectLastDevice uses.
 * destroyInstance tears down both logics and the thread and clears the singleton, so the next
 * getInstance builds everything again.
 */
package com.nortetia.controller.logic;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.nortetia.controller.base.log.MLog;
import com.nortetia.controller.base.ui.WeakHandler;
import com.nortetia.controller.event.ConnectFailEvent;
import com.nortetia.controller.ui.CapsuleDevice;

import org.greenrobot.eventbus.EventBus;

public class ControllerManager implements Handler.Callback {

    private Context context;
    private BleLogic bleLogic;
    private WifiLogic wifiLogic;
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private volatile static ControllerManager instance;
    /**
     * Bluetooth until connect, setConnectType or a Wi-Fi branch of connect changes it.
     */
    private int connectType = CONNECT_TYPE_BLUETOOTH;
    private WeakHandler handler;
    private HandlerThread handlerThread;
    public static final int CONNECT_TYPE_BLUETOOTH = 1;
    public static final int CONNECT_TYPE_WIFI = 2;

    private static final String TAG = "ControllerManager";
    private static final int MSG_SEND_DATA = 100;
    private static final int MSG_SEND_KEY_EVENT = 102;
    private static final int MSG_SEND_MOUSE_EVENT = 103;
    private static final int CONNECT_DEVICE_WIFI = 104;
    private static final int CONNECT_LAST_DEVICE_WIFI = 105;
    private static final int MSG_SEND_PROTOCAL = 106;

    /**
     * The thread must be started before getLooper, which gives no looper for a thread that is not
     * running, so the handler can be bound to it.
     */
    private ControllerManager(Context context) {
        this.context = context;
        this.bleLogic = BleLogic.getInstance(context);
        this.wifiLogic = WifiLogic.getInstance(context);
        handlerThread = new HandlerThread("ControllerManager_HandlerThread");
        handlerThread.start();
        handler = new WeakHandler(handlerThread.getLooper(), this);
    }

    /**
     * The context is used only when the first instance is built; later calls ignore their
     * argument.
     */
    public static ControllerManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ControllerManager.class) {
                if (instance == null) {
                    instance = new ControllerManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Quitting the thread drops Wi-Fi messages still queued; only after instance is nulled will
     * getInstance create a new manager.
     */
    public synchronized void destroyInstance() {
        if (instance != null) {
            bleLogic.destroyInstance();
            wifiLogic.destroyInstance();
            handlerThread.quit();
            instance = null;
        }
    }

    public int getConnectType() {
        return connectType;
    }

    public void refreshCache() {
        MLog.d(TAG, "refreshCache");
        bleLogic.refreshCache();
    }

    public void setConnectType(int connectType) {
        this.connectType = connectType;
    }

    /**
     * On Wi-Fi the bytes are decoded with the default charset and tested for markers in order
     * done, clear, delete. For example, "hello" becomes INPUT_TEXT with text "hello", while any
     * string containing "done-action" becomes INPUT_DONE and its text is not sent. On Bluetooth
     * the raw bytes go unchanged.
     */
    public synchronized void sendData(byte[] data) {
        if (connectType == CONNECT_TYPE_WIFI) {
            Protocol protocol = new Protocol();
            String str = new String(data);
            if (str.contains("done-action")) {
                protocol.setType(Protocol.INPUT_DONE);
            } else if (str.contains("clear-action")) {
                protocol.setType(Protocol.CLEAR_TEXT);
            } else if (str.contains("delete-action")) {
                protocol.setType(Protocol.DELETE_TEXT);
            } else {
                protocol.setType(Protocol.INPUT_TEXT);
                protocol.setText(str);
            }

            Message msg = handler.obtainMessage(MSG_SEND_DATA);
            msg.obj = protocol;
            msg.sendToTarget();
        } else {
            bleLogic.sendData(data);
        }
    }

    public void sendKeyEvent(short keycode, short action) {
        // The connected device name is checked first; the ROM version is consulted only when the
        // name mentions neither M1 nor P2, and a null ROM name counts as empty.
        boolean isM1P2 = false;
        String deviceName = Util.getConnectDeviceName(context);
        if (deviceName != null) {
            if (deviceName.contains("M1")) {
                isM1P2 = true;
                MLog.d(TAG, "deviceName has found M1");
            } else if (deviceName.contains("P2")) {
                isM1P2 = true;
                MLog.d(TAG, "deviceName has found P2");
            }
        }

        if (!isM1P2) {
            String romName = Util.getDeviceRomVersion(context);
            romName = romName != null ? romName : "";
            if (romName.contains("M1")) {
                isM1P2 = true;
                MLog.d(TAG, "romName has found M1");
            } else if (romName.contains("P2")) {
                isM1P2 = true;
                MLog.d(TAG, "romName has found P2");
            }
        }
        MLog.d(TAG, "deviceInfo isM1P2=" + isM1P2);

        // Key.ACTION_UP and ACTION_DOWN map to KEY_UP and KEY_DOWN, OPEN_KEYBROAD and
        // CLOSE_KEYBROAD pass through as the type, and any other action, such as Key.ACTION_MOVE,
        // leaves the type unset while the keycode is still sent.
        if (connectType == CONNECT_TYPE_WIFI) {
            Protocol protocol = new Protocol();
            protocol.setKeycode((int) keycode);
            if (action == Key.ACTION_UP) {
                protocol.setType(Protocol.KEY_UP);
            } else if (action == Key.ACTION_DOWN) {
                protocol.setType(Protocol.KEY_DOWN);
            } else {
                if ((action == Protocol.OPEN_KEYBROAD || action == Protocol.CLOSE_KEYBROAD)) {
                    protocol.setType(action);
                }
            }
            Message msg = handler.obtainMessage(MSG_SEND_KEY_EVENT);
            msg.obj = protocol;
            msg.sendToTarget();
        } else {
            // Keyboard open and close actions are dropped on Bluetooth and nothing is sent.
            if (action == Protocol.OPEN_KEYBROAD || action == Protocol.CLOSE_KEYBROAD) {
                return;
            }
            bleLogic.sendKeyEvent(keycode, action);
        }
    }

    /**
     * Coordinates arrive in an 854x480 space; when P2 is found by device name or ROM version they
     * are scaled to 1280x720 with integer division, for example x=427, y=240 becomes 640, 360. An
     * M1 match, or no match, keeps the 854x480 values and size.
     */
    public void sendMouseEvent(short action, short x, short y) {
        boolean isM1P2 = false;
        int width = 854;
        int height = 480;

        String deviceName = Util.getConnectDeviceName(context);
        if (deviceName != null) {
            if (deviceName.contains("M1")) {
                isM1P2 = true;
                MLog.d(TAG, "deviceName has found M1");
            } else if (deviceName.contains("P2")) {
                isM1P2 = true;
                MLog.d(TAG, "deviceName has found P2");

                // P2 screens are 1280x720, scale from the default 854x480
                width = 1280;
                height = 720;
                x = (short) (x * width / 854);
                y = (short) (y * height / 480);
            }
        }

        if (!isM1P2) {
            String romName = Util.getDeviceRomVersion(context);
            romName = romName != null ? romName : "";
            if (romName.contains("M1")) {
                isM1P2 = true;
                MLog.d(TAG, "romName has found M1");
            } else if (romName.contains("P2")) {
                isM1P2 = true;
                MLog.d(TAG, "romName has found P2");

                width = 1280;
                height = 720;
                x = (short) (x * width / 854);
                y = (short) (y * height / 480);
            }
        }
        MLog.d(TAG, "deviceInfo isM1P2=" + isM1P2);

        if (connectType == CONNECT_TYPE_WIFI) {
            Protocol protocol = new Protocol();
            // The action is used directly as the protocol type, so callers pass Protocol pointer
            // constants such as TOUCH_DOWN or HOVER_MOVE.
            protocol.setType((int) action);
            protocol.setX(x);
            protocol.setY(y);
            protocol.setScreenWidth(width);
            protocol.setScreenHeight(height);

            Message msg = handler.obtainMessage(MSG_SEND_MOUSE_EVENT);
            msg.obj = protocol;
            msg.sendToTarget();
        } else {
            // Bluetooth receives the already scaled coordinates but not the screen size.
            bleLogic.sendMouseEvent(action, x, y);
        }
    }

    /**
     * Download protocols go only over Wi-Fi; with Bluetooth selected the call does nothing.
     */
    public void sendDownloadProtocal(Protocol protocol) {
        if (connectType == CONNECT_TYPE_WIFI) {
            Message msg = handler.obtainMessage(MSG_SEND_PROTOCAL);
            msg.obj = protocol;
            msg.sendToTarget();
        }
    }

    public synchronized boolean isConnected() {
        if (connectType == CONNECT_TYPE_WIFI) {
            return wifiLogic.isConnected();
        } else {
            return bleLogic.isBleConnected();
        }
    }

    public boolean isConnecting(){
        if (connectType == CONNECT_TYPE_WIFI) {
            return wifiLogic.isConnecting();
        } else {
            return bleLogic.isConnecting();
        }
    }

    /**
     * A deviceType of 1 with Wi-Fi up disconnects Bluetooth and connects over Wi-Fi on the handler
     * thread. Without Wi-Fi it uses Bluetooth if the device has one, else posts ConnectFailEvent
     * with failType 1 and leaves connectType as it was. Any other deviceType goes to Bluetooth
     * unconditionally.
     */
    public synchronized void connect(CapsuleDevice capsuleDevice) {
        if (capsuleDevice.deviceType == 1) {
            if (WiFiUtil.isWifiConnected(context)) {
                bleLogic.disconnect();
                MLog.i(TAG, "wifi connected, try connect wifi channel");
                connectType = CONNECT_TYPE_WIFI;
                Message msg = handler.obtainMessage(CONNECT_DEVICE_WIFI);
                msg.obj = capsuleDevice;
                msg.sendToTarget();
            } else {
                if (capsuleDevice.bluetoothDevice != null) {
                    MLog.i(TAG, "wifi disconnected, ble info is not null, try connect ble channel");
                    connectType = CONNECT_TYPE_BLUETOOTH;
                    bleLogic.connect(capsuleDevice.bluetoothDevice, capsuleDevice.deviceName);
                } else {
                    MLog.e(TAG, "wifi disconnected, bluetoothDevice is null");
                    ConnectFailEvent event = new ConnectFailEvent();
                    event.failType = 1;
                    EventBus.getDefault().post(event);
                }
            }
        } else {
            MLog.i(TAG, "connect ble");
            connectType = CONNECT_TYPE_BLUETOOTH;
            bleLogic.connect(capsuleDevice.bluetoothDevice, capsuleDevice.deviceName);
        }
    }

    /**
     * Reuses the channel chosen by the last connect; on Wi-Fi, Bluetooth is disconnected first.
     */
    public synchronized void connectLastDevice() {
        if (connectType == CONNECT_TYPE_WIFI) {
            bleLogic.disconnect();
            Message msg = handler.obtainMessage(CONNECT_LAST_DEVICE_WIFI);
            msg.sendToTarget();
        } else {
            bleLogic.connectLastDevice();
        }
    }

    public int getCurrentConnectionState() {
        if (connectType == CONNECT_TYPE_WIFI) {
            return wifiLogic.getCurrentConnectionState();
        } else {
            return bleLogic.getCurrentConnectionState();
        }
    }

    public String getCurrentConnectName() {
        if (connectType == CONNECT_TYPE_WIFI) {
            return wifiLogic.getCurrentConnectName();
        } else {
            return bleLogic.getCurrentConnectName();
        }
    }

    public String getCurrentDeviceAddress() {
        if (connectType == CONNECT_TYPE_WIFI) {
            return wifiLogic.getCurrentDeviceAddress();
        } else {
            return bleLogic.getCurrentDeviceAddress();
        }
    }

    /**
     * Picks the scanner from the phone's current Wi-Fi state, not from connectType, while stopScan
     * stops both.
     */
    public void scan() {
        if (WiFiUtil.isWifiConnected(context)) {
            wifiLogic.scan();
        } else {
            bleLogic.scan();
        }
    }

    public void stopScan() {
        wifiLogic.stopScan();
        bleLogic.stopScan();
    }

    /**
     * Runs on the handler thread, so every wifiLogic send and connect is serialized here; message
     * codes not listed are ignored.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_SEND_KEY_EVENT:
                wifiLogic.sendKeyEvent((Protocol) msg.obj);
                break;
            case MSG_SEND_DATA:
                wifiLogic.sendData((Protocol) msg.obj);
                break;
            case MSG_SEND_MOUSE_EVENT:
                wifiLogic.sendMouseEvent((Protocol) msg.obj);
                break;
            case CONNECT_DEVICE_WIFI:
                wifiLogic.connect((CapsuleDevice) msg.obj);
                break;
            case CONNECT_LAST_DEVICE_WIFI:
                wifiLogic.connectLastDevice();
                break;
            case MSG_SEND_PROTOCAL:
                wifiLogic.sendProtocal((Protocol) msg.obj);
                break;
        }
        return false;
    }
}
