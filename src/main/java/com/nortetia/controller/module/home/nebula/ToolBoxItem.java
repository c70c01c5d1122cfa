/*
 * Carries one tool-box entry, a display name, a drawable name and five free string slots, and
 * moves it through an Android Parcel. writeToParcel and both read paths use the same seven-string
 * order, which is what keeps a parcel round trip lossless. Instances come from the no-argument
 * constructor, the two-string constructor, CREATOR or readFromParcel, and are then filled through
 * setters.
 */
package com.nortetia.controller.module.home.nebula;

import android.os.Parcel;
import android.os.Parcelable;

import com.nortetia.controller.base.news.BaseModel;

public class ToolBoxItem extends BaseModel implements Parcelable {
    /**
     * The Android framework uses CREATOR to rebuild items and arrays from a parcel; it delegates
     * to the protected Parcel constructor.
     */
    public static final Creator<ToolBoxItem> CREATOR = new Creator<ToolBoxItem>() {
        @Override
        public ToolBoxItem createFromParcel(Parcel source) {
            return new ToolBoxItem(source);
        }

        @Override
        public ToolBoxItem[] newArray(int size) {
            return new ToolBoxItem[size];
        }
    };
    /**
     * Every field may be null, and Parcel strings keep null through a round trip.
     */
    private String itemFullName;
    private String deviceIcon;
    private String value1;
    private String value2;
    private String value3;
    private String value4;
    private String value5;

    public ToolBoxItem() {
    }

    /**
     * Reading into an existing object must follow writeToParcel's order exactly, name, icon, then
     * v1 to v5; reordering either side shifts every later value into the wrong field.
     */
    public void readFromParcel(Parcel input) {
        itemFullName = input.readString();
        deviceIcon = input.readString();
        value1 = input.readString();
        value2 = input.readString();
        value3 = input.readString();
        value4 = input.readString();
        value5 = input.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(itemFullName);
        parcel.writeString(deviceIcon);
        parcel.writeString(value1);
        parcel.writeString(value2);
        parcel.writeString(value3);
        parcel.writeString(value4);
        parcel.writeString(value5);
    }

    /**
     * The five value slots stay null when this constructor is used.
     */
    public ToolBoxItem(String itemFullName, String deviceIcon) {
        this.itemFullName = itemFullName;
        this.deviceIcon = deviceIcon;
    }

    /**
     * Repeats the reads in readFromParcel, so any field added to one must also be added here and
     * in writeToParcel.
     */
    protected ToolBoxItem(Parcel in) {
        this.itemFullName = in.readString();
        this.deviceIcon = in.readString();
        this.value1 = in.readString();
        this.value2 = in.readString();
        this.value3 = in.readString();
        this.value4 = in.readString();
        this.value5 = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    public String getDeviceIcon() {
        return deviceIcon;
    }

    public String getItemFullName() {
        return itemFullName;
    }

    public String getV1() {
        return value1;
    }

    public String getV2() {
        return value2;
    }

    public String getV3() {
        return value3;
    }

    public String getV4() {
        return value4;
    }

    public String getV5() {
        return value5;
    }

    public void setDeviceIcon(String deviceIcon) {
        this.deviceIcon = deviceIcon;
    }

    public void setItemFullName(String itemFullName) {
        this.itemFullName = itemFullName;
    }

    public void setV1(String value) {
        this.value1 = value;
    }

    public void setV2(String value) {
        this.value2 = value;
    }

    public void setV3(String value) {
        this.value3 = value;
    }

    public void setV4(String value) {
        this.value4 = value;
    }

    public void setV5(String value) {
        this.value5 = value;
    }

    @Override
    public String toString() {
        // Prints all seven fields, writing null ones as the text null.
        return "ToolBoxItem{" +
                "itemFullName='" + itemFullName + '\'' +
                ", deviceIcon='" + deviceIcon + '\'' +
                ", v1='" + value1 + '\'' +
                ", v2='" + value2 + '\'' +
                ", v3='" + value3 + '\'' +
                ", v4='" + value4 + '\'' +
                ", v5='" + value5 + '\'' +
                '}';
    }
}
