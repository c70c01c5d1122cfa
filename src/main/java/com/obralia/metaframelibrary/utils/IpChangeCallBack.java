package com.obralia.metaframelibrary.utils;

/**
 * Told when MetaSDKInit.setWifiInfo stores a new frame address.
 */
public interface IpChangeCallBack {
    void onIPChange(String ip);
}
