/*
 * Message model for the Wi-Fi channel: type selects the meaning and only the fields that type uses
 * are filled, keycode for keys, x, y and screen size for pointer events, text for input. It also
 * holds fixed network and Bluetooth identifiers used elsewhere. Getters returning int unbox
 * Integer fields, so calling one whose field was never set throws NullPointerException; read the
 * public field to test for absence.
 */
package com.nortetia.controller.logic;

import com.nortetia.controller.netflix.download.DownloadProtocol;

public class Protocol {

    public static final int MODE_UNKNOWN = 100;
    public static final int MODE_MOUSE = 100;
    public static final int MODE_KEYBOARD = 101;
    /**
     * Equal in value to Key.ACTION_DOWN and ACTION_UP, but sendKeyEvent maps between them
     * explicitly.
     */
    public static final int KEY_DOWN = 1;
    public static final int KEY_UP = 2;
    public static final int TOUCH_DOWN = 3;
    public static final int TOUCH_MOVE = 4;
    public static final int TOUCH_UP = 5;
    public static final int HOVER_MOVE = 6;
    public static final int HOVER_ENTER = 7;
    public static final int SCROLL = 8;
    public static final int SCROLL_DOWN = 10;
    public static final int SCROLL_MOVE = 11;
    public static final int SCROLL_UP = 12;
    public static final int SHOW_MOUSE = 13;
    public static final int CLOSE_MOUSE = 14;
    /**
     * INPUT_TEXT through INPUT_DONE are chosen by ControllerManager.sendData from marker
     * substrings in the typed data.
     */
    public static final int INPUT_TEXT = 15;
    public static final int DELETE_TEXT = 16;
    public static final int CLEAR_TEXT = 17;
    public static final int INPUT_DONE = 18;
    public static final int HEART_TYPE = 19;
    public static final int MODE_CHANGE_TYPE = 20;
    public static final int DEVICE_NOTIFY = 21;
    public static final int DOWNLOAD_TYPE = 22;
    /**
     * Arrive as key actions; sendKeyEvent passes them through as the type on Wi-Fi and drops them
     * on Bluetooth.
     */
    public static final int OPEN_KEYBROAD = 23;
    public static final int CLOSE_KEYBROAD = 24;
    public static final int DEVICE_VOLUME = 151;
    public static final int DEVICE_SYNC = 152;
    public static final int DEVICE_OFFLINE = 153;
    public static final int DEVICE_GET_INFO = 154;

    public static final int SERVER_PORT = 8463;
    public static final String MULTICAST_HOST = "224.0.0.1";
    public static final String SPLIT_STR = "@@#@#@@";

    /**
     * For mouse events this is the raw action passed to sendMouseEvent.
     */
    public Integer type;
    public Integer keycode;
    public Integer x;
    public Integer y;
    public String text;
    public Integer modeType;
    public String appName;
    public DeviceInfo deviceInfo;
//    是否处于鼠标模式
    public boolean mouseMode;
    /**
     * The size the x and y values are expressed in: 854x480 by default, 1280x720 when a P2 device
     * was detected.
     */
    public Integer screenWidth;
    public Integer screenHeight;
    public Integer vol;
    public Integer androidVersion;
    public Integer w;
    public Integer h;
    public DownloadProtocol downloadProtocol;

    public static final String REMOTER_SERVICE_UUID = "000028F2-0000-1000-8000-00805f9b34fb";
    public static final String REMOTER_CHARACTER_UUID = "00002AFC-0000-1000-8000-00805f9b34fb";
    public static final String NOTIFY_CHARACTER_UUID = "00002902-0000-1000-8000-00805f9b34fb";


    public boolean isMouseMode() {
        return mouseMode;
    }

    public void setMouseMode(boolean mouseMode) {
        this.mouseMode = mouseMode;
    }

    /**
     * Unboxes vol, so it throws NullPointerException when no volume was set.
     */
    public int getVol() {
        return vol;
    }

    public void setVol(Integer vol) {
        this.vol = vol;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getKeycode() {
        return keycode;
    }

    public void setKeycode(int keycode) {
        this.keycode = keycode;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getModeType() {
        return modeType;
    }

    public void setModeType(int modeType) {
        this.modeType = modeType;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public DeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(DeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }
}
