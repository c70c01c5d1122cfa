package com.nortetia.controller.module.controller.callback;

import com.nortetia.controller.module.search.SmartDeviceInfo;

/**
 * 功能描述 :设备搜索监听
 */

public interface OnDeviceSearchCallback {

    //搜索成功
    void onDeviceFounded(SmartDeviceInfo info);

    //搜索倒计时完成
    void onSearchStopped(int resultcount);

    //搜索开始出发
    void onSearchStarted();

    //搜索取消
    void onSearchCanceled(int type);

}
