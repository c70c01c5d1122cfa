/*
 * Deprecated listener with four hooks for a connection attempt: start, in progress, success with a
 * name and device info, and failure.
 */
package com.nortetia.controller.module.controller.callback;

import com.nortetia.controller.module.search.SmartDeviceInfo;

@Deprecated
public interface OnDeviceConnectCallback {

    void onDeviceStartConnect();

    void onDviceConnecting();

    void onDeviceConnectSuccess(String name, SmartDeviceInfo info);

    void onDeviceConnectFailure();
}
