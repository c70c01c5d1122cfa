/*
 * Short constants for key actions and key codes used with ControllerManager.sendKeyEvent. The
 * action is compared with ACTION_DOWN and ACTION_UP to choose the Wi-Fi protocol type, and the key
 * code goes unchanged into Protocol.keycode or to the Bluetooth channel.
 */
package com.nortetia.controller.logic;

/**
 * Description: 键码
 */
public class Key {
    //按键事件类型
    public static final short ACTION_DOWN = 1; //按键按下事件
    public static final short ACTION_UP = 2; //按键抬起事件
    /**
     * Has no Wi-Fi mapping in sendKeyEvent, so a move action there yields a protocol with no type.
     */
    public static final short ACTION_MOVE = 3; //滑动事件

    //键码
    public static final short KEY_MOUSE = 87; //模式，1为触控，2位鼠标
    public static final short KEY_MENU = 139; //菜单键
    public static final short KEY_HOME = 172; //HOME键
    public static final short KEY_BACK = 158; //返回键
    public static final short KEY_UP = 103; //方向键上
    public static final short KEY_DOWN = 108; //方向键下
    public static final short KEY_LEFT = 105; //方向键左
    public static final short KEY_RIGHT = 106; //方向键右
    public static final short KEY_ENTER = 353; //方向键中键
    public static final short KEY_POWER = 116; //电源键
    public static final short KEY_VOLUMEUP = 115; //音量加
    public static final short KEY_VOLUMEDOWN = 114; //音量减
    public static final short KEY_SHOW_DEVICE_SOFT_KEYBOARD = 156; //调起各个设备系统自己的键盘
    public static final short KEY_HIDE_DEVICE_SOFT_KEYBOARD = 155; //收回各个设备系统自己的键盘
    public static final short KEY_CLEAR_ACTION = 17; //删除文本
    public static final short KEY_DONE_ACTION = 157; //键盘完成
    public static final short KEY_SETTING_VOLUME = 150;
    public static final short KEY_SET_VOLUME_COMPLETE = 151;
    public static final short KEY_MOUSE_LEFT = 272; //空中鼠标模式下调起左键

}
