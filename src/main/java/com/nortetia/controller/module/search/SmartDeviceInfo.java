/*
 * Holds one device's identity, names, address, icon, type, connection state and last connection
 * time, and lets it cross Android component boundaries as a Parcelable. The nested converter turns
 * the SmartDeviceTypeInfo field into a JSON string and back through Gson for a greenDAO property.
 * The parcel constructor has to read fields in exactly the order writeToParcel writes them: an id
 * presence byte, five strings, the type, the Bluetooth device, the time, the type info, then the
 * connection state.
 */
package com.nortetia.controller.module.search;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.nortetia.controller.base.news.BaseModel;

import org.greenrobot.greendao.converter.PropertyConverter;

public class SmartDeviceInfo extends BaseModel implements Parcelable {

    /**
     * Boxed so it can be null; the parcel code writes a presence byte before it.
     */
    private Long id;

    private String deviceFullName;
    private String deviceName;
    private String deviceId;
    private String deviceAddress;
    private String deviceIcon;
    private int deviceType;
    /**
     * Not set by the full constructor, so it stays 0 unless set through the setter or read from a
     * parcel.
     */
    private int connectState;
    /**
     * Also left out of the full constructor; it stays null unless set or parcelled.
     */
    private BluetoothDevice bluetoothDevice;

    private SmartDeviceTypeInfo deviceTypeInfo;

    private long lastConnectedTime;  //最近连接上的时间

    /**
     * Takes every field except connectState and bluetoothDevice.
     */
    public SmartDeviceInfo(Long id, String deviceFullName, String deviceName, String deviceId, String deviceAddress, String deviceIcon, int deviceType, long lastConnectedTime, SmartDeviceTypeInfo deviceTypeInfo) {
        this.id = id;
        this.deviceFullName = deviceFullName;
        this.deviceName = deviceName;
        this.deviceId = deviceId;
        this.deviceAddress = deviceAddress;
        this.deviceIcon = deviceIcon;
        this.deviceType = deviceType;
        this.lastConnectedTime = lastConnectedTime;
        this.deviceTypeInfo = deviceTypeInfo;
    }

    public SmartDeviceInfo() {
    }

    public String getDeviceFullName() {
        return deviceFullName;
    }

    public void setDeviceFullName(String deviceFullName) {
        this.deviceFullName = deviceFullName;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public void setDeviceAddress(String deviceAddress) {
        this.deviceAddress = deviceAddress;
    }

    public String getDeviceIcon() {
        return deviceIcon;
    }

    public void setDeviceIcon(String deviceIcon) {
        this.deviceIcon = deviceIcon;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public BluetoothDevice getBluetoothDevice() {
        return bluetoothDevice;
    }

    public void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        this.bluetoothDevice = bluetoothDevice;
    }

    public SmartDeviceTypeInfo getDeviceTypeInfo() {
        return deviceTypeInfo;
    }

    public void setDeviceTypeInfo(SmartDeviceTypeInfo deviceTypeInfo) {
        this.deviceTypeInfo = deviceTypeInfo;
    }

    @Override
    public String toString() {
        // Leaves out id, deviceName, deviceId, lastConnectedTime and connectState.
        return "SmartDeviceInfo{" +
                "deviceFullName='" + deviceFullName + '\'' +
                ", deviceAddress='" + deviceAddress + '\'' +
                ", deviceIcon='" + deviceIcon + '\'' +
                ", deviceType=" + deviceType +
                ", bluetoothDevice=" + bluetoothDevice +
                ", deviceTypeInfo=" + deviceTypeInfo +
                '}';
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getLastConnectedTime() {
        return lastConnectedTime;
    }

    public void setLastConnectedTime(long lastConnectedTime) {
        this.lastConnectedTime = lastConnectedTime;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getConnectState() {
        return connectState;
    }

    public void setConnectState(int connectState) {
        this.connectState = connectState;
    }

    public static class SmartDeviceTypeInfoConverter implements PropertyConverter<SmartDeviceTypeInfo, String> {

        @Override
        public SmartDeviceTypeInfo convertToEntityProperty(String databaseValue) {
            // Null maps to null in both directions, so a missing type info round-trips as missing.
            if (databaseValue == null) {
                return null;
            }
            // A new Gson is built on each call and matches JSON keys to field names.
            SmartDeviceTypeInfo smartDeviceTypeInfo = new Gson().fromJson(databaseValue, SmartDeviceTypeInfo.class);
            return smartDeviceTypeInfo;
        }

        @Override
        public String convertToDatabaseValue(SmartDeviceTypeInfo entityProperty) {
            if (entityProperty == null) {
                return null;
            }
            String smartDeviceTypeInfoJson = new Gson().toJson(entityProperty);
            return smartDeviceTypeInfoJson;
        }
    }

    public static final Creator<SmartDeviceInfo> CREATOR = new Creator<SmartDeviceInfo>() {
        @Override
        public SmartDeviceInfo createFromParcel(Parcel source) {
            return new SmartDeviceInfo(source);
        }

        @Override
        public SmartDeviceInfo[] newArray(int size) {
            return new SmartDeviceInfo[size];
        }
    };

    protected SmartDeviceInfo(Parcel in) {
        // Presence flag: 0 means the id was null; otherwise the long follows. For example, id 42
        // arrives as byte 1 then long 42.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        deviceFullName = in.readString();
        deviceName = in.readString();
        deviceId = in.readString();
        deviceAddress = in.readString();
        deviceIcon = in.readString();
        deviceType = in.readInt();
        // The class loader is needed to rebuild the nested Parcelable; a null written by
        // writeParcelable comes back as null.
        bluetoothDevice = in.readParcelable(BluetoothDevice.class.getClassLoader());
        lastConnectedTime = in.readLong();
        // Rebuilt through SmartDeviceTypeInfo's own CREATOR, so its field order must stay in step
        // with its writeToParcel.
        deviceTypeInfo = in.readParcelable(SmartDeviceTypeInfo.class.getClassLoader());
        connectState = in.readInt();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Mirrors the presence byte read by the parcel constructor; changing one side without the
        // other shifts every later field.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeString(deviceFullName);
        dest.writeString(deviceName);
        dest.writeString(deviceId);
        dest.writeString(deviceAddress);
        dest.writeString(deviceIcon);
        dest.writeInt(deviceType);
        // flags are passed through unchanged to the nested Parcelables.
        dest.writeParcelable(bluetoothDevice, flags);
        dest.writeLong(lastConnectedTime);
        dest.writeParcelable(deviceTypeInfo, flags);
        dest.writeInt(connectState);
    }
}
