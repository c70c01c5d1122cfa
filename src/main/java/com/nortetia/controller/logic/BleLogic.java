/*
 * Manages one Bluetooth LE link to controller devices whose advertised name contains the filter
 * string: it scans, connects, tracks link state and exchanges data over one service
 * characteristic. Results are posted as EventBus events rather than returned, so callers drive it
 * through the singleton and listen for scan, connection, failure and data events. Outgoing
 * payloads go out as a text length header followed by 20-byte chunks, and each chunk is written
 * from the previous write's success callback. Incoming notifications are reassembled the same way,
 * then split and parsed as JSON messages. Connection state lives in shared fields that are updated
 * both from caller threads and from library callbacks.
 */
package com.nortetia.controller.logic;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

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
import com.nortetia.controller.R;
import com.nortetia.controller.base.log.MLog;
import com.nortetia.controller.event.BluetoothCloseEvent;
import com.nortetia.controller.event.ConnectFailEvent;
import com.nortetia.controller.event.ConnectStatusEvent;
import com.nortetia.controller.event.DeviceFoundEvent;
import com.nortetia.controller.event.DeviceNotifyEvent;
import com.nortetia.controller.event.SearchOverEvent;
import com.nortetia.controller.event.SwitchModeEvent;
import com.nortetia.controller.ui.CapsuleDevice;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class BleLogic {
    private final String TAG = "BleLogic";
    /**
     * Substring a device name must contain for scan to report it and for disconnect to drop it.
     */
    public static final String FILTER_NAME = "Nebula";
    private Context context;

    private short screenWidth;
    private short screenHeight;
    private BluetoothClient bluetoothClient;
    private BluetoothDevice connectDevice;  //连接的设备
    /**
     * Name passed to connect; it is saved with the address once the link reports connected.
     */
    private String connectName;
    /**
     * Address of the most recent connect attempt; it stays empty until connect is first called.
     */
    private String currentDeviceAddress = "";
    /**
     * Volatile so the double-checked locking in getInstance sees a fully built instance.
     */
    private static volatile BleLogic instance;

    /**
     * Both search values go to searchBluetoothLeDevice; SCAN_TIME_OUT is 10 000 ms.
     */
    public static final int SCAN_TIME = 1;
    public static final int SCAN_TIME_OUT = 10 * 1000;
    /**
     * Retry counts and 15 000 ms timeouts used to build the options in connect.
     */
    public static final int DISCOVERY_RETRY_COUNT = 3;
    public static final int CONNECT_RETRY_COUNT = 3;
    public static final int CONNECT_TIME_OUT = 15 * 1000;
    public static final int DISCOVERY_TIME_OUT = 15 * 1000;

    /**
     * Written by connect, by its response, by the status listener and by the Bluetooth-off
     * handler; read through getCurrentConnectionState.
     */
    private int currentConnectionState = 0;   // 0:未连接 1:正在连接 2:已连接
    private BluetoothManager bluetoothManager;

    /**
     * Outgoing transfer state shared by sendData and handleNext: packets holds the chunks,
     * packetSize their count, and packetInteration the index of the next chunk to write.
     */
    int packetInteration;
    int packetSize;
    byte[][] packets;

    /**
     * Chunk size in both directions; a 45-byte payload becomes ceil(45/20) = 3 chunks of 20, 20
     * and 5 bytes.
     */
    private int CHUNK_SIZE = 20;  //默认读写 20 个字节
    //..接收数据
    private byte[] datas;
    /**
     * Incoming transfer state: receiveLength is the byte count from the last header,
     * receivePacketSize the number of chunks expected, receivePacketIteration the index of the
     * awaited chunk, and receiveBuffer collects them.
     */
    private ByteArrayOutputStream receiveBuffer;
    private int receiveLength;
    private int receivePacketSize;
    private int receivePacketIteration;

    /**
     * Registered in the constructor and unregistered in destroyInstance.
     */
    private BluetoothReceiver bluetoothReceiver = new BluetoothReceiver();

    class BluetoothReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only adapter state changes are handled; if the extra is missing it defaults to
            // STATE_OFF and is handled as Bluetooth closing.
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
                handleBluetoothStateChanged(state);
            }
        }
    }


    /**
     * Registered per address in connect. Status 16, logged as connected, marks the link up and
     * saves its name and address; 32, logged as disconnected, marks it down; any other value is
     * ignored.
     */
    private BleConnectStatusListener bleConnectStatusListener = new BleConnectStatusListener() {
        @Override
        public void onConnectStatusChanged(String mac, int status) {
            // A new event is built per callback, and its status mirrors the value written to
            // currentConnectionState.
            ConnectStatusEvent connectStatusEvent = new ConnectStatusEvent();
            if (status == 16) {
                MLog.i(TAG, "onConnectStatusChanged STATUS_CONNECTED");
                currentConnectionState = 2;
                connectStatusEvent.status = 2;
                EventBus.getDefault().post(connectStatusEvent);
                if (connectDevice != null) {
                    resetConnectInfo(connectName, connectDevice.getAddress());
                }
            } else if (status == 32) {
                MLog.i(TAG, "onConnectStatusChanged STATUS_DISCONNECTED");
                currentConnectionState = 0;
                connectStatusEvent.status = 0;
                EventBus.getDefault().post(connectStatusEvent);
            }
        }
    };


    /**
     * True from the start of connect until its response arrives; while it is set, further connect
     * calls are dropped.
     */
    private boolean isConnecting = false;

    /**
     * Receives notifications from the characteristic enabled in setNotifyListener and passes every
     * payload to handleData for reassembly.
     */
    private BleNotifyResponse bleNotifyResponse = new BleNotifyResponse() {
        @Override
        public void onNotify(UUID service, UUID character, byte[] value) {
            MLog.i(TAG, "onNotify data is :" + new String(value));
            handleData(value);
        }

        @Override
        public void onResponse(int code) {
            MLog.i(TAG, "onResponse code is :" + code);
        }
    };

    /**
     * Only the context from the first call is kept; later arguments are ignored until
     * destroyInstance clears the instance.
     */
    public static BleLogic getInstance(Context context) {
        if (instance == null) {
            synchronized (BleLogic.class) {
                if (instance == null) {
                    instance = new BleLogic(context);
                }
            }
        }
        return instance;
    }

    /**
     * An unregister error is only logged, so the static instance is cleared either way and the
     * next getInstance builds a fresh one.
     */
    public synchronized void destroyInstance() {
        if (instance != null) {
            try {
                context.unregisterReceiver(bluetoothReceiver);
            } catch (Exception e) {
                MLog.e(TAG, " unregisterReceiver error:" + e.toString());
            }
            instance = null;
        }
    }

    /**
     * Private, so instances come only from getInstance; the adapter state receiver is registered
     * here at once.
     */
    private BleLogic(Context context) {
        this.context = context;
        screenWidth = 854;
        screenHeight = 480;
        bluetoothClient = new BluetoothClient(context);
        registerBTReceiver();
        bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
    }


    private void registerBTReceiver() {
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.setPriority(Integer.MAX_VALUE);
        context.registerReceiver(bluetoothReceiver, filter);
    }


    /**
     * Only STATE_OFF changes anything: the connection state drops to 0 and a BluetoothCloseEvent
     * is posted. The other states are only logged.
     */
    private void handleBluetoothStateChanged(int state) {
        switch(state) {
            case BluetoothAdapter.STATE_OFF:
                //蓝牙已关闭
                MLog.i(TAG,"STATE_OFF 蓝牙已关闭");
                currentConnectionState = 0;
                BluetoothCloseEvent event = new BluetoothCloseEvent();
                EventBus.getDefault().post(event);
                break;
            case BluetoothAdapter.STATE_TURNING_ON:
                MLog.i(TAG,"STATE_TURNING_ON 蓝牙打开中...");
                break;
            case BluetoothAdapter.STATE_ON:
                MLog.i(TAG,"STATE_ON 蓝牙已打开");
                break;
            case BluetoothAdapter.STATE_TURNING_OFF:
                MLog.i(TAG,"STATE_TURNING_OFF 蓝牙关闭中...");
                break;
            default:
                break;
        }
    }


    /**
     * Asks the library for the live status of the stored address instead of reading
     * currentConnectionState; 2 counts as connected. With no device the status stays 0, so the
     * result is false.
     */
    public synchronized boolean isBleConnected() {
        int status = 0;
        if (connectDevice != null) {
            status = bluetoothClient.getConnectStatus(connectDevice.getAddress());
        }
        MLog.i(TAG, "isBleConnected status:" + status);
        return status == 2;
    }

    public int getCurrentConnectionState() {
        return this.currentConnectionState;
    }


    public String getCurrentConnectName() {
        return connectName;
    }

    public String getCurrentDeviceAddress() {
        return currentDeviceAddress;
    }

    /**
     * Saves the device for connectLastDevice. When the new name differs from the saved one, the
     * saved IP is cleared too, so a stored IP survives only while the name stays the same.
     */
    private void resetConnectInfo(String name, String address) {
        MLog.i(TAG, "设备连接成功, 保存设备信息name :" + name + " mac:" + address);
        if (TextUtils.equals(Util.getConnectDeviceName(context), name)) {
            Util.setConnectDeviceName(context, name);
            Util.setConnectDeviceMac(context, address);
        } else {
            Util.setConnectDeviceName(context, name);
            Util.setConnectDeviceIp(context, "");
            Util.setConnectDeviceMac(context, address);
        }
    }


    public void stopScan() {
        MLog.i(TAG, "stopScan()");
        bluetoothClient.stopSearch();
    }

    /**
     * Starts an LE search whose results arrive through the callback, not a return value. Each
     * found device whose name contains FILTER_NAME is posted as a DeviceFoundEvent with deviceType
     * 2; devices without a name are skipped.
     */
    public void scan() {
        MLog.i(TAG, "scan()");
        SearchRequest request = new SearchRequest.Builder()
                .searchBluetoothLeDevice(BleLogic.SCAN_TIME_OUT, BleLogic.SCAN_TIME).build();
        bluetoothClient.search(request, new SearchResponse() {
            @Override
            public void onSearchStarted() {
                MLog.i(TAG, "onSearchStarted");
            }

            @Override
            public void onDeviceFounded(SearchResult searchResult) {
                if (searchResult == null) {
                    return;
                }
                String deviceName = searchResult.getName();
                if (deviceName != null && deviceName.contains(BleLogic.FILTER_NAME)) {
                    DeviceFoundEvent deviceFoundEvent = new DeviceFoundEvent();
                    CapsuleDevice device = new CapsuleDevice();
                    device.deviceType = 2;
                    device.deviceName = searchResult.getName();
                    device.bluetoothDevice = searchResult.device;
                    deviceFoundEvent.device = device;
                    EventBus.getDefault().post(deviceFoundEvent);
                }
            }

            // Stopped and cancelled searches both post SearchOverEvent, so listeners see the
            // search end either way.
            @Override
            public void onSearchStopped() {
                MLog.i(TAG, "onSearchStopped");
                SearchOverEvent overEvent = new SearchOverEvent();
                EventBus.getDefault().post(overEvent);
            }

            @Override
            public void onSearchCanceled() {
                MLog.i(TAG, "onSearchCanceled");
                SearchOverEvent overEvent = new SearchOverEvent();
                EventBus.getDefault().post(overEvent);
            }
        });
    }

    public boolean isConnecting() {
        return isConnecting;
    }


    /**
     * Reconnects to the address saved by resetConnectInfo and reuses the saved name; nothing
     * happens when no address is saved.
     */
    public synchronized void connectLastDevice() {
        String deviceMac = Util.getConnectDeviceMac(context);
        if (TextUtils.isEmpty(deviceMac)) {
            MLog.e(TAG, "connectLastDevice mac is null");
            return;
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice bluetoothDevice = adapter.getRemoteDevice(deviceMac);
        if (bluetoothDevice != null) {
            MLog.i(TAG, "connectLastDevice Name:" + Util.getConnectDeviceName(context) + " Mac:" + bluetoothDevice.getAddress());
            connect(bluetoothDevice,Util.getConnectDeviceName(context));
        } else {
            MLog.e(TAG, "connectLastDevice device is null");
        }
    }

    /**
     * Disconnects GATT-connected devices whose name contains FILTER_NAME, plus the current
     * connectDevice matched by address; other connected devices are left alone. A null list from
     * the manager ends the call.
     */
    public synchronized void disconnect() {
        List<BluetoothDevice> devices = bluetoothManager.getConnectedDevices(BluetoothGatt.GATT);
        if (devices == null) {
            MLog.e(TAG, "disconnect devices is null");
            return;
        }
        MLog.i(TAG, "disconnect gatt: devices size = " + devices.size());
        if(devices.size() != 0) {
            for (BluetoothDevice bluetoothDevice : devices) {
                String name = bluetoothDevice.getName();
                if (!TextUtils.isEmpty(name) && name.contains(FILTER_NAME)) {
                    MLog.i(TAG, "disconnect() dev name:" + name + " mac:" + bluetoothDevice.getAddress());
                    bluetoothClient.disconnect(bluetoothDevice.getAddress());
                } else {
                    if (connectDevice != null && TextUtils.equals(connectDevice.getAddress(), bluetoothDevice.getAddress())) {
                        MLog.i(TAG, "disconnect() connectDevice name:" + connectDevice.getName() + " mac:" + connectDevice.getAddress());
                        bluetoothClient.disconnect(connectDevice.getAddress());
                    }
                }
                Log.i(TAG, "gatt: device.name = " + bluetoothDevice.getName() + ". address = " + bluetoothDevice.getAddress());
            }
        }
    }

    /**
     * Logging only: lists devices from the GATT client query, the GATT server query and the
     * connected-state query; connect calls it before and after connecting.
     */
    private void printConnectedDevices() {
        MLog.i(TAG, "printConnectedDevices");
        List<BluetoothDevice> devices = bluetoothManager.getConnectedDevices(BluetoothGatt.GATT);
        if (devices != null) {
            MLog.i(TAG, "gatt: devices size = " + devices.size());
            if (devices.size() != 0) {
                for (BluetoothDevice bluetoothDevice : devices) {
                    Log.i(TAG, "gatt: device.name = " + bluetoothDevice.getName() + ". address = " + bluetoothDevice.getAddress());
                }
            }
        }
        List<BluetoothDevice> devicesServer = bluetoothManager.getConnectedDevices(BluetoothGatt.GATT_SERVER);
        if (devicesServer != null) {
            MLog.i(TAG, "gatt server : devicesServer size = " + devicesServer.size());
            if (devicesServer.size() != 0) {
                for (BluetoothDevice bluetoothDevice : devicesServer) {
                    Log.i(TAG, "gatt server: device.name = " + bluetoothDevice.getName() + ". address = " + bluetoothDevice.getAddress());
                }
            }
        }
        List<BluetoothDevice> connectDevices = bluetoothManager.getDevicesMatchingConnectionStates(BluetoothGatt.GATT, new int[]{BluetoothProfile.STATE_CONNECTED});
        if (connectDevices != null) {
            MLog.i(TAG, "connectDevices : size = " + connectDevices.size());
            if (connectDevices.size() != 0) {
                for (BluetoothDevice bluetoothDevice : connectDevices) {
                    Log.i(TAG, "connectDevice: device.name = " + bluetoothDevice.getName() + ". address = " + bluetoothDevice.getAddress());
                }
            }
        }

    }

    /**
     * Order matters: old links are dropped and the cache refreshed first, then the device and name
     * are stored, the status listener registered and state 1 posted, all before the asynchronous
     * connect starts. Calls made while isConnecting is set are dropped; the outcome arrives later
     * through the response callback and the status listener.
     */
    public synchronized void connect(final BluetoothDevice device, String name) {
        if (isConnecting) {
            String address = "";
            if (connectDevice != null) {
                address = connectDevice.getAddress();
            }
            MLog.e(TAG, "正在连接过程中。。。不响应连接操作 connectName："+ connectName + "\n mac:" + address);
            return;
        }
        printConnectedDevices();
        disconnect();
        MLog.i(TAG, "refreshCache mac:" + device.getAddress());
        bluetoothClient.refreshCache(device.getAddress());
        MLog.i(TAG, "connect() name:" + name + " mac:" + device.getAddress());
        connectDevice = device;
        connectName = name;
        BleConnectOptions options = new BleConnectOptions.Builder()
                .setConnectRetry(CONNECT_RETRY_COUNT)
                .setConnectTimeout(CONNECT_TIME_OUT)
                .setServiceDiscoverRetry(DISCOVERY_RETRY_COUNT)
                .setServiceDiscoverTimeout(DISCOVERY_TIME_OUT)
                .build();
        // Registered before connecting so status changes from this attempt reach the listener.
        bluetoothClient.registerConnectStatusListener(connectDevice.getAddress(), bleConnectStatusListener);
        currentDeviceAddress = connectDevice.getAddress();
        currentConnectionState = 1;
        isConnecting = true;
        ConnectStatusEvent connectStatusEvent = new ConnectStatusEvent();
        connectStatusEvent.status = 1;
        EventBus.getDefault().post(connectStatusEvent);
        bluetoothClient.connect(connectDevice.getAddress(), options, new BleConnectResponse() {
            @Override
            public void onResponse(int code, BleGattProfile data) {
                // Cleared on both outcomes, so a failed attempt does not block the next connect.
                isConnecting = false;
                // Code 0 is success: notifications are enabled at once so device messages are
                // received, then status 2 is posted.
                if (code == 0) {
                    setNotifyListener(connectDevice.getAddress());
                    currentConnectionState = 2;
                    ConnectStatusEvent connectStatusEvent = new ConnectStatusEvent();
                    connectStatusEvent.status = 2;
                    MLog.i(TAG, "连接设备成功");
                    printConnectedDevices();
                    BleGattService bleGattService = data.getService(UUID.fromString(BleProtocol.UUID_SERVICE));
                    if (bleGattService != null) {
                        MLog.i(TAG, "获取控制器服务成功");
                        List<BleGattCharacter> bleGattCharacters = bleGattService.getCharacters();
                        if (bleGattCharacters != null) {
                            // Every characteristic is logged, but characterName is overwritten
                            // each time, so the event carries the UUID of the last one in the
                            // list.
                            for (BleGattCharacter bleGattCharacter : bleGattCharacters) {
                                MLog.i(TAG, "bleGattCharacter :" + bleGattCharacter);
                                connectStatusEvent.characterName = bleGattCharacter.getUuid().toString();
                            }
                        } else {
                            MLog.i(TAG, "获取Character 为空");
                        }
                    } else {
                        MLog.i(TAG, "获取控制器服务失败");
                    }
                    // Posted even when the service or its characteristics are absent;
                    // characterName is then left unset.
                    EventBus.getDefault().post(connectStatusEvent);
                } else {
                    // Any nonzero code sets state back to 0, posts ConnectFailEvent with failType
                    // 2 and shows a short toast.
                    MLog.i(TAG, "连接设备失败 + " + code);
                    currentConnectionState = 0;
                    ConnectFailEvent event = new ConnectFailEvent();
                    event.failType = 2;
                    EventBus.getDefault().post(event);
                    Toast.makeText(context, context.getResources().getString(R.string.connect_fail),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Notifications are enabled on the same characteristic used for writes, so replies arrive on
     * UUID_CHAR_WRITE.
     */
    private void setNotifyListener(String address) {
        MLog.i(TAG, "setNotifyListener mac is :" + address);
        bluetoothClient.notify(address,
                UUID.fromString(BleProtocol.UUID_SERVICE),
                UUID.fromString(BleProtocol.UUID_CHAR_WRITE),
                bleNotifyResponse);
    }

    /**
     * Reassembles a transfer in the same shape sendData produces: a text header "length:N", then
     * chunks. The number is read from index 7, just past the seven-character prefix. Example:
     * "length:45" gives receiveLength 45 and receivePacketSize 3; chunks of 20, 20 and 5 bytes are
     * buffered, and the third completes the message. A bad or negative header, or a chunk that
     * would pass N bytes, sets receivePacketSize to 0, so later chunks are dropped until the next
     * header.
     */
    private void handleData(byte[] value) {
        String text = new String(value);
        if (text.contains("length:")) {
            int length;
            try {
                length = Integer.parseInt(text.substring(7, text.length()));
            } catch (NumberFormatException e) {
                MLog.e(TAG, "handleData invalid length:" + text);
                receivePacketSize = 0;
                return;
            }
            if (length < 0) {
                MLog.e(TAG, "handleData invalid length:" + length);
                receivePacketSize = 0;
                return;
            }
            receiveLength = length;
            receivePacketSize = (int) Math.ceil(length / (double) CHUNK_SIZE);
            receivePacketIteration = 0;
            // Only the initial capacity; the stream grows as chunks are written.
            receiveBuffer = new ByteArrayOutputStream(Math.min(length, CHUNK_SIZE));
        } else {
            // A header of 0 gives receivePacketSize 0, so no chunk is accepted and nothing is
            // dispatched.
            if (receiveBuffer != null && receivePacketIteration < receivePacketSize) {
                if (value.length > receiveLength - receiveBuffer.size()) {
                    MLog.e(TAG, "handleData packet exceeds length:" + receiveLength);
                    receivePacketSize = 0;
                    return;
                }
                receiveBuffer.write(value, 0, value.length);
                // Completion is counted in chunks, not bytes: the last expected chunk ends the
                // message even if fewer than receiveLength bytes arrived.
                if (receivePacketIteration == receivePacketSize - 1) {
                    datas = receiveBuffer.toByteArray();
                    MLog.i(TAG, "handleData text:" + new String(datas));
                    receivePacketIteration = 0;
                    handleReceiveData(datas);
                } else {
                    receivePacketIteration++;
                }
            }
        }
    }

    /**
     * Splits the payload on the separator and parses each part as a Protocol JSON object. Type 20
     * posts a SwitchModeEvent with the mode and app name, type 21 posts a DeviceNotifyEvent with
     * the device info, and other types are ignored. A null parse result or any exception returns
     * at once, so the parts after it are not handled.
     */
    private void handleReceiveData(byte[] data) {
        MLog.i(TAG, "handleReceiveData");
        String content = new String(data);
        if (TextUtils.isEmpty(content)) {
            MLog.e(TAG, "handleReceiveData content is empty");
            return;
        }
        String[] contentArray = content.split("@@#@#@@");
        if (contentArray != null && contentArray.length > 0) {
            // More than one part is only logged; all parts are still handled.
            if (contentArray.length > 1) {
                MLog.e(TAG, "handleReceiveData data length: " + contentArray.length);
            }
            for (String item : contentArray) {
                try {
                    Gson gson = new Gson();
                    Protocol protocol = gson.fromJson(item, Protocol.class);
                    if (protocol == null) {
                        MLog.e(TAG, "handleReceiveData protocol is null");
                        return;
                    }
                    switch (protocol.type) {
                        case 20: {
                            MLog.i(TAG, "handleReceiveData 模式切换 mode:" + protocol.modeType);
                            MLog.i(TAG, "handleReceiveData 模式切换 appName:" + protocol.appName);
                            SwitchModeEvent switchModeEvent = new SwitchModeEvent();
                            switchModeEvent.mode = protocol.modeType;
                            switchModeEvent.appName = protocol.appName;
                            EventBus.getDefault().post(switchModeEvent);
                        }
                        break;
                        case 21: {
                            MLog.i(TAG, "handleReceiveData 收到设备信息通知了");
                            DeviceNotifyEvent deviceNotifyEvent = new DeviceNotifyEvent();
                            deviceNotifyEvent.deviceInfo = protocol.deviceInfo;
                            EventBus.getDefault().post(deviceNotifyEvent);
                        }
                        break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    MLog.e(TAG,"handleReceiveData new gson exception:" + e.toString());
                    return;
                }
            }

        }
    }

    /**
     * Writes one packet without a response. Each successful write calls handleNext, which drives a
     * chunked transfer; a failed write is only logged and the chain stops there.
     */
    private void send(byte[] bytes) {
        if (connectDevice == null) {
            MLog.e(TAG, "connectDevice is null");
            return;
        }
        bluetoothClient.writeNoRsp(connectDevice.getAddress(),
                UUID.fromString(BleProtocol.UUID_SERVICE),
                UUID.fromString(BleProtocol.UUID_CHAR_WRITE),
                bytes, new BleWriteResponse() {
                    @Override
                    public void onResponse(int code) {
                        if (code == 0) {
                            handleNext();
                        } else {
                            Log.i(TAG, "写失败");
                        }
                    }
                });
    }

    /**
     * Writes the next queued chunk if the link reports status 2 and chunks remain; the index moves
     * on after send returns. Once packetInteration reaches packetSize the call does nothing, which
     * ends the chain.
     */
    private synchronized void handleNext() {
        Log.d(TAG, "handleNext  packetInteration:" + packetInteration);
        // connectDevice is set here, because send only writes, and so only triggers this callback,
        // when it is not null.
        int status = bluetoothClient.getConnectStatus(connectDevice.getAddress());
        if (status != 2) {
            Log.e(TAG, "蓝牙未连接 sendData() status is :" + status);
            return;
        }
        if (packetInteration < packetSize) {
            send(packets[packetInteration]);
            packetInteration++;
        }
    }


    /**
     * Starts a chunked transfer. The "length:N" header is written first and the chunk table is
     * rebuilt; chunk 0 goes out only when the header write succeeds and calls handleNext. A new
     * call resets packetInteration, replacing any unfinished transfer. Empty input gives header
     * "length:0" and packetSize 0, so no chunks are sent.
     */
    public synchronized void sendData(byte[] bytes) {
        if (connectDevice == null) {
            Log.e(TAG, "sendData connectDevice is null");
            return;
        }
        int status = bluetoothClient.getConnectStatus(connectDevice.getAddress());
        if (status != 2) {
            Log.e(TAG, "蓝牙未连接 sendData() status is :" + status);
            return;
        }
        Log.d(TAG,"data size :" + bytes.length);
        // Divided in floating point so a partial last chunk counts: 45 / 20.0 = 2.25 rounds up to
        // 3.
        packetSize = (int)Math.ceil(bytes.length / (double)CHUNK_SIZE);
        Log.d(TAG,"packetSize :" + packetSize);
        send(("length:" + bytes.length).getBytes());
        // Each row is replaced below by a copyOfRange slice, so the last chunk is only as long as
        // the bytes left.
        packets = new byte[packetSize][CHUNK_SIZE];
        packetInteration = 0;
        int start = 0;
        int end = 0;
        for (int i = 0; i < packets.length; i++) {
            // end is clamped to the array length; for 45 bytes the bounds are 0 to 20, 20 to 40
            // and 40 to 45.
            end = start + CHUNK_SIZE;
            if (end > bytes.length) {
                end = bytes.length;
            }
            byte[] data = Arrays.copyOfRange(bytes, start, end);
            packets[i] = data;
            start = end;
        }
    }


    /**
     * Sends three shorts {type, key, 0} as one write, with no chunking or length header, and only
     * when isBleConnected sees live status 2. Its success callback still calls handleNext, so a
     * pending chunked transfer also moves on.
     */
    public void sendKeyEvent(short key, short type) {
        if (isBleConnected()) {
            Log.e(TAG, "sendKeyEvent key: " + key + " type :" + type);
            short[] datas = {type, key, 0};
            byte[] bytes = Util.toByteArray(datas);
            send(bytes);
        } else {
            Log.e(TAG, "isBleConnected  false");
        }
    }

    /**
     * Same single-write format as sendKeyEvent, carrying x, y and z.
     */
    public void sendMouseEvent(short x, short y, short z) {
        if (isBleConnected()) {
            short[] m = {x, y, z};
            byte[] mouseBytes = Util.toByteArray(m);
            send(mouseBytes);
        } else {
            MLog.e(TAG, "sendMouseEvent isBleConnected  false");
        }
    }

    /*
     * 清除当前连接设备的蓝牙缓存。
     */
    public void refreshCache() {
        // Requires an earlier connect, because connectDevice must be set.
        MLog.e(TAG, "refreshCache mac  :" + connectDevice.getAddress() + "name :" + connectName);
        bluetoothClient.refreshCache(connectDevice.getAddress());
    }
}
