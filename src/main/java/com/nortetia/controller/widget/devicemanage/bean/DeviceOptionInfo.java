/*
 * Pairs a SmartDeviceInfo with a flag saying whether the entry is the list's add button. It
 * implements Parcelable: writeToParcel writes the flag as a byte and then the device, and the
 * Parcel constructor reads them back in that same order. If fields are added, both methods must be
 * changed together.
 */
package com.nortetia.controller.widget.devicemanage.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.nortetia.controller.base.news.BaseModel;
import com.nortetia.controller.module.search.SmartDeviceInfo;

/**
 * 设备选项信息对象，该model的主要作用是用来存储选择的历史记录以及列表中的上传按钮的位置
 *
 */
public class DeviceOptionInfo extends BaseModel implements Parcelable {

    //是否是上传按钮，如果是则显示添加，只能用于adapter中的布局模板
    private boolean isUploadBtn;
    //设备的信息
    private SmartDeviceInfo deviceInfo;

    public DeviceOptionInfo(boolean isUploadBtn, SmartDeviceInfo deviceInfo) {
        this.isUploadBtn = isUploadBtn;
        this.deviceInfo = deviceInfo;
    }

    protected DeviceOptionInfo(Parcel in) {
        // Any non-zero byte reads as true, which matches the 1/0 written by writeToParcel.
        isUploadBtn = in.readByte() != 0;
        // The SmartDeviceInfo class loader is passed so that the nested Parcelable can be
        // recreated.
        deviceInfo = in.readParcelable(SmartDeviceInfo.class.getClassLoader());
    }

    public static final Creator<DeviceOptionInfo> CREATOR = new Creator<DeviceOptionInfo>() {
        @Override
        public DeviceOptionInfo createFromParcel(Parcel in) {
            return new DeviceOptionInfo(in);
        }

        @Override
        public DeviceOptionInfo[] newArray(int size) {
            return new DeviceOptionInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Written as a byte in 1/0 form and read back first by the Parcel constructor; swapping
        // this line with the next would break reading.
        parcel.writeByte((byte) (isUploadBtn ? 1 : 0));
        parcel.writeParcelable(deviceInfo, i);
    }

    /**
     * DeviceHistoryManageView uses this to choose DeviceAddViewBinder when true and
     * HistoryDeviceViewBinder when false.
     */
    public boolean isUploadBtn() {
        return isUploadBtn;
    }

    public SmartDeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

}
