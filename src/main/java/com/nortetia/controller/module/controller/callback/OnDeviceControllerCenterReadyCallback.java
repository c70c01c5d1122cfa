/*
 * Passed to initDeviceCtrollerClient, it reports whether setup succeeded as one boolean.
 */
package com.nortetia.controller.module.controller.callback;

/**
 * 功能描述:设备控制中心已准备好
 */

public interface OnDeviceControllerCenterReadyCallback {
    void onReady(boolean isSuccess);
}
