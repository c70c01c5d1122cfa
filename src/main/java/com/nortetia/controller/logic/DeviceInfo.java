/*
 * Plain data describing a connected device, carried in Protocol.deviceInfo, with a toString for
 * logging. deviceType starts as TYPE_M1 and versionCode may be null.
 */
package com.nortetia.controller.logic;

public class DeviceInfo {
    public static final int TYPE_M1 = 1;
    //设备类型
    public int deviceType = TYPE_M1;
    //设备序列号，唯一标识
    public String sn;
    //系统版本名
    public String systemVersion;
    //系统名
    public String systemName;
    //软件版本
    public Integer versionCode;
    //多媒体辅助功能是否开启
    public boolean multiMediaAuxiliaryEnable;

    @Override
    public String toString() {
        return "DeviceInfo{" +
                "deviceType=" + deviceType +
                ", sn='" + sn + '\'' +
                ", systemVersion='" + systemVersion + '\'' +
                ", systemName='" + systemName + '\'' +
                ", versionCode=" + versionCode +
                ", multiMediaAuxiliaryEnable=" + multiMediaAuxiliaryEnable +
                '}';
    }
}
