/*
 * Groups app-wide constants into nested interfaces, whose fields are implicitly public static
 * final. It covers directory and file names, Intent extra keys and codes, Bluetooth and Wi-Fi
 * state values, device connection types, timeouts, statuses and disconnection codes, D3000 upgrade
 * statuses, chip version names and command keys. Several groups re-export Android framework
 * values, so states reported by BluetoothAdapter or WifiManager can be compared against them
 * directly.
 */
package com.nortetia.controller.config;

import android.bluetooth.BluetoothAdapter;
import android.net.wifi.WifiManager;

public class Constants {

    public interface DirName {
        /**
         * App目录
         */
        String NAME_ROOT_DIR = "capsule_control";
        String NAME_APP_LOG = "App_log";
        String NAME_D3000_LOG = "d3000_log";
        String NAME_CRASH_LOG = "crash_log";
        String NAME_OTA_TEMP_DIR = "sparrow_temp";
        String NAME_DOWNLOAD_FILE = "download";
    }

    public interface FileName {
        String NAME_LAST_CONNECTED_DEVICE_INFO = "connectedInfo";
    }

    public interface Tag {
        String TAG_BLUETOOTH = "Bluetooth";
    }

    /**
     * STATE_ON and both TURNING states are taken from BluetoothAdapter, so framework-reported
     * values compare equal to them.
     */
    public interface BluetoothState {
        int STATE_ON = BluetoothAdapter.STATE_ON;
        int STATE_OFF = 14;
        int STATE_TURNING_ON = BluetoothAdapter.STATE_TURNING_ON;
        int STATE_TURNING_OFF = BluetoothAdapter.STATE_TURNING_OFF;
    }


    /**
     * Maps WifiManager's states one to one, so no conversion is needed before matching.
     */
    public interface WifiState {
        int WIFI_STATE_DISABLING = WifiManager.WIFI_STATE_DISABLING;
        int WIFI_STATE_DISABLED = WifiManager.WIFI_STATE_DISABLED;
        int WIFI_STATE_ENABLING = WifiManager.WIFI_STATE_ENABLING;
        int WIFI_STATE_ENABLED = WifiManager.WIFI_STATE_ENABLED;
        int WIFI_STATE_UNKNOWN = WifiManager.WIFI_STATE_UNKNOWN;
    }

    @Deprecated
    public interface DeviceDiscoveryType {
        int TYPE_UNKOWN = 1;
        int TYPE_NOT_CONNECTED = 2;
        int TYPE_CONNECTED = 3;
    }

    /**
     * Several keys end with a space that is part of the key. Senders and readers must therefore
     * both use these constants, because a retyped literal without the space would not match.
     */
    public interface IntentFlag {
        String KEY_DATA = "data";
        String KEY_LIST_DATA = "data_list";
        String KEY_CONNECTED_DEVICE_INFO = "connected_device_info ";
        String KEY_FIRMWARE_UPGRADE_INFO = "firmware_upgrade_info ";
        String KEY_DEVICE_IS_CONNECTED = "device_is_connected ";
        String KEY_DEVICE_VOLUME = "device_volume";
        String KEY_SHOW_LOCATION_SERVICE_DIALOG = "show_location_service_dialog";
        String KEY_DEVICE_DISCOVERY_IS_FINISHED = "device_discovery_is_finished ";
        String KEY_DEVICE_INFO_IS_SIMULATION = "device_info_is_simulation ";
        String KEY_DEVICE_SHOW_NETFLIX = "device_show_netflix";
        String KEY_DEVICE_TEXT_SEND_TYPE = "device_text_send_type";

    }

    public interface IntentRequestCode {
        int REQUEST_SEARCH_DEVICE = 800;
    }

    /**
     * RESULT_OK is 1000 here, not the framework's Activity.RESULT_OK (-1), so a result only
     * matches if it was set with this constant.
     */
    public interface IntentResponseCode {
        int RESULT_OK = 1000;
    }

    public interface D3000UpgradeStatus {
        // 不需要升级
        int STATUS_UPGRADE_NO = 0;
        // 升级前
        int STATUS_UPGRADE_BEFORE = 1;
        // 升级中
        int STATUS_UPGRADE_LOADING = 2;
        // 升级成功
        int STATUS_UPGRADE_SUCCESS = 3;
        // 升级失败
        int STATUS_UPGRADE_FAILURE = 4;
    }

    /**
     * TYPE_UNKNOW is -1, which keeps it apart from the positive transport types 1 to 3.
     */
    public interface DeviceConnectionType {
        /**
         * 未知类型
         */
        int TYPE_UNKNOW = -1;
        /**
         * Wifi
         */
        int TYPE_WIFI = 1;
        /**
         * BLE
         */
        int TYPE_BLE = 2;
        /**
         * D3000
         */
        int TYPE_D3000 = 3;
    }

    /**
     * Written as seconds times 1000, that is milliseconds; for example BLE is 73 * 1000 = 73000.
     */
    public interface DeviceConnectTimeOut {
        int WIFI_TIME_OUT = 40 * 1000;
        int BLE_TIME_OUT = 73 * 1000;
        int D3000_TIME_OUT = 47 * 1000;
        int DEFAULT_TIME_OUT = 35 * 1000;
    }

    /**
     * The values 100 to 104 and 200 are all distinct, so these messages can be told apart in a
     * single switch.
     */
    public interface WifiDeviceMsg {
        int MSG_FIND_BROADCAST = 102;
        int MSG_DISCOVERY_OVER = 101;
        int MSG_HEART = 100;
        int MSG_CHECK_RECEIVE_HEART_RESULT = 200;
        int MSG_SCAN_DEVICES = 103;
        int MSG_SCAN_OVER = 104;
    }

    /**
     * Numbering differs from DeviceStatus for the same-named states (CONNECTED is 6 here and 4
     * there), so values from the two groups must not be mixed.
     */
    public interface DeviceConnectionStatus {
        int STATUS_PREPARE = 1;
        int STATUS_START_SCANNING = 2;
        int STATUS_STOP_SCANNING = 3;
        int STATUS_START_CONNECT = 4;
        int STATUS_CONNECTING = 5;
        int STATUS_CONNECTED = 6;
        int STATUS_DISCONNECTING = 7;
        int STATUS_DISCONNECTED = 8;
        int STATUS_CANCEL = 9;

    }

    public interface DeviceStatus {
        int STATUS_INIT = 0;
        int STATUS_PREPARE = 1;
        int STATUS_SCANNING = 2;
        int STATUS_CONNECTING = 3;
        int STATUS_CONNECTED = 4;
        int STATUS_CANCEL = 5;
    }

    /**
     * The thousands digit gives the transport: 1xxx is D3000, 2xxx BLE and 3xxx Wi-Fi. The last
     * digit lines up for active disconnect (1) and not found (2). Wi-Fi has no cancel code, so its
     * connect failure is 3003, while D3000 and BLE use 1004 and 2004.
     */
    public interface DisconnectionStatusCode {
        int D3000_ACTIVE_DISCONNECT = 1001;
        int D3000_NOT_FIND = 1002;
        int D3000_CANCEL_FIND = 1003;
        int D3000_CONNECT_FAILURE = 1004;
        int D3000_CONNECT_TIMEOUT = 1005;

        int BLE_ACTIVE_DISCONNECT = 2001;
        int BLE_NOT_FIND = 2002;
        int BLE_CANCEL_FIND = 2003;
        int BLE_CONNECT_FAILURE = 2004;

        int WIFI_ACTIVE_DISCONNECT = 3001;
        int WIFI_NOT_FIND = 3002;
        int WIFI_CONNECT_FAILURE = 3003;
    }

    public interface EmailAddress {
        String ANKER = "support@company.example";
    }

    @Deprecated
    public interface PermissionRequestCode {
        int REQUEST_WRITE_AND_READ = 100;
        int REQUEST_BLUETOOTH = 101;
        int REQUEST_COARSE_LOCATION = 102;
    }

    /**
     * Plain indices 0 to 5, not android.view.KeyEvent key codes, despite the shared names.
     */
    public interface KeyEvent {
        int KEYCODE_DPAD_RIGHT = 0;
        int KEYCODE_DPAD_LEFT = 1;
        int KEYCODE_DPAD_UP = 2;
        int KEYCODE_DPAD_DOWN = 3;
        int KEYCODE_DPAD_ENTER = 4;
        int KEYCODE_DPAD_DOUBLE_ENTER = 5;
    }

    public interface ResourceType {
        String RESOURCE_MIPMAP = "mipmap";
    }

    public interface D3000FirmwareChipVersion {
        String CHIP_VERSION_NAME_OVERALL = "d3000_v1";
        String CHIP_VERSION_NAME_8107 = "d3000_v2";
        String CHIP_VERSION_NAME_EP = "d3000_v3";
        String CHIP_VERSION_NAME_TOUCH = "d3000_v4";
        String CHIP_VERSION_NAME_2825 = "d3000_v5";
    }

    /**
     * The firmware queries use 112 and 144 to 146, and the control commands run consecutively from
     * 80 to 85.
     */
    public interface D3000OrderKey {
        int ORDER_KEY_GET_FIRMWARE_VERSION_DEFAULT = 112;
        int ORDER_KEY_GET_FIRMWARE_VERSION_CUSTOMIZE = 144;
        int ORDER_KEY_GET_FIRMWARE_STATUS = 145;
        int ORDER_KEY_GET_FIRMWARE_LOGGER = 146;
        int ORDER_KEY_NEBULA_CONTROL = 80;
        int ORDER_KEY_SOUNDBAR_EQTYPE_CONTROL = 81;
        int ORDER_KEY_SOUNDBAR_EQMODE_CONTROL = 82;
        int ORDER_KEY_SOUNDBAR_MODE_CONTROL = 83;
        int ORDER_KEY_SOUNDBAR_SPARROW_CONTROL = 84;
        int ORDER_KEY_SOUNDBAR_VOLUME_CONTROL = 85;

    }

    public interface Url {
        String REFERRAL = "https://www.company.example/referral";
    }
}
