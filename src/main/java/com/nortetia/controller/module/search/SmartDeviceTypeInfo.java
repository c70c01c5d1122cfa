/*
 * Describes one kind of device: its name prefixes, an extra name, its connection type and maximum
 * value, and its display, icon, Chinese and product-number names. It travels as a Parcelable and,
 * inside SmartDeviceInfo, as Gson JSON. The parcel order is prefixes, additionName, displayName,
 * connectionType, maxVolume, icon name, Chinese name, then PN. This differs from the order the
 * fields are declared in, so writeToParcel and the parcel constructor must be edited together.
 */
package com.nortetia.controller.module.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.nortetia.controller.base.news.BaseModel;

import java.util.Arrays;

public class SmartDeviceTypeInfo extends BaseModel implements Parcelable {
    /**
     * 前缀的id
     */
    private String[] deviceName;

    private String additionName;

    /**
     * 连接方式
     */
    private int connectionType;

    /**
     * 最大电量
     */
    private int maxVolume;


    /**
     * 展示的名字
     */
    private String displayName;

    /**
     * 设备icon名字(配合资源文件名来使用)
     */
    private String deviceIconName;

    /**
     * 设备类型对应的中文名字
     */
    private String chineseName;

    /**
     * 产品型号 (product number), the "PN" key of the devices_category asset
     */
    private String PN;

    /**
     * Gives Gson and other callers an empty instance whose fields are filled afterwards.
     */
    public SmartDeviceTypeInfo() {
    }

    protected SmartDeviceTypeInfo(Parcel in) {
        // createStringArray returns null when a null array was written.
        deviceName = in.createStringArray();
        additionName = in.readString();
        displayName = in.readString();
        connectionType = in.readInt();
        maxVolume = in.readInt();
        deviceIconName = in.readString();
        chineseName = in.readString();
        PN = in.readString();
    }

    public static final Creator<SmartDeviceTypeInfo> CREATOR = new Creator<SmartDeviceTypeInfo>() {
        @Override
        public SmartDeviceTypeInfo createFromParcel(Parcel in) {
            return new SmartDeviceTypeInfo(in);
        }

        @Override
        public SmartDeviceTypeInfo[] newArray(int size) {
            return new SmartDeviceTypeInfo[size];
        }
    };

    public String[] getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String[] deviceName) {
        this.deviceName = deviceName;
    }

    public String getAdditionName() {
        return additionName;
    }

    public void setAdditionName(String additionName) {
        this.additionName = additionName;
    }

    public int getConnectionType() {
        return connectionType;
    }

    public void setConnectionType(int connectionType) {
        this.connectionType = connectionType;
    }

    public int getMaxVolume() {
        return maxVolume;
    }

    public void setMaxVolume(int maxVolume) {
        this.maxVolume = maxVolume;
    }

    public String getDeviceIconName() {
        return deviceIconName;
    }

    public void setDeviceIconName(String deviceIconName) {
        this.deviceIconName = deviceIconName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getChineseName() {
        return chineseName;
    }

    public void setChineseName(String chineseName) {
        this.chineseName = chineseName;
    }

    /**
     * There is no setter, so PN is only filled by the parcel constructor or by field-based
     * deserialization such as Gson.
     */
    public String getPN() {
        return PN;
    }

    @Override
    public String toString() {
        // PN is left out of this text.
        return "SmartDeviceTypeInfo{" +
                "deviceName=" + Arrays.toString(deviceName) +
                ", additionName='" + additionName + '\'' +
                ", displayName='" + displayName + '\'' +
                ", connectionType=" + connectionType +
                ", maxVolume=" + maxVolume +
                ", deviceIconName='" + deviceIconName + '\'' +
                ", chineseName='" + chineseName + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must follow the same order the parcel constructor reads; displayName comes before
        // connectionType here.
        dest.writeStringArray(deviceName);
        dest.writeString(additionName);
        dest.writeString(displayName);
        dest.writeInt(connectionType);
        dest.writeInt(maxVolume);
        dest.writeString(deviceIconName);
        dest.writeString(chineseName);
        dest.writeString(PN);
    }
}
