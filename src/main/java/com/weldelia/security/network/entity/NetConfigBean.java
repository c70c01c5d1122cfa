/*
 * Carries the account server settings and the user's credentials between components as a
 * Parcelable, packing all twelve string fields into one string array.
 */
package com.weldelia.security.network.entity;

import android.os.Parcel;
import android.os.Parcelable;

import client.RequestConfig;

/**
 * Account server settings and the signed-in user's credentials for the network client.
 */
public class NetConfigBean implements Parcelable {
    public String baseUrl;
    public String domain;
    public String appName;
    public String deviceId;
    public String appVersion;
    public String timeZoneGMT;
    public String authToken;
    public String encryptKey;
    public String publicKey;
    public String userId;
    public String userIdHash;
    public String email;

    public NetConfigBean() {
    }

    /**
     * Fills only the URL, the time zone and three client values; domain, credentials and user
     * fields stay null.
     */
    public NetConfigBean(String baseUrl, RequestConfig clientParam, String timeZoneGMT) {
        this.baseUrl = baseUrl;
        this.appName = clientParam.appName;
        this.deviceId = clientParam.deviceId;
        this.appVersion = clientParam.appVersion;
        this.timeZoneGMT = timeZoneGMT;
    }

    protected NetConfigBean(Parcel in) {
        // The indexes must follow the order in which writeToParcel writes. A field added to one
        // list but not the other shifts every later value.
        String[] values = in.createStringArray();
        baseUrl = values[0];
        domain = values[1];
        appName = values[2];
        deviceId = values[3];
        appVersion = values[4];
        timeZoneGMT = values[5];
        authToken = values[6];
        encryptKey = values[7];
        publicKey = values[8];
        userId = values[9];
        userIdHash = values[10];
        email = values[11];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null fields survive the round trip, since a string array can carry null elements.
        dest.writeStringArray(new String[]{baseUrl, domain, appName, deviceId, appVersion, timeZoneGMT,
                authToken, encryptKey, publicKey, userId, userIdHash, email});
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<NetConfigBean> CREATOR = new Creator<NetConfigBean>() {
        @Override
        public NetConfigBean createFromParcel(Parcel source) {
            return new NetConfigBean(source);
        }

        @Override
        public NetConfigBean[] newArray(int size) {
            return new NetConfigBean[size];
        }
    };

    @Override
    public String toString() {
        // Lists only six fields; token, keys, device id, user hash and time zone are left out of
        // the text.
        return "NetConfigBean{baseUrl='" + baseUrl + "', domain='" + domain + "', appName='" + appName
                + "', appVersion='" + appVersion + "', userId='" + userId + "', email='" + email + "'}";
    }
}
