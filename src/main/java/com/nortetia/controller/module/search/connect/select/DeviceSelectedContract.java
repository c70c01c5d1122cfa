/*
 * Defines the contract for the device-selection screen. The presenter owns the list of discovered
 * devices and pushes it to the view through bindAdapter. The view receives connection progress,
 * success and failure through the three connect methods.
 */
package com.nortetia.controller.module.search.connect.select;

import android.os.Bundle;

import com.nortetia.controller.base.mvp.BasePresenter;
import com.nortetia.controller.base.mvp.IBaseView;
import com.nortetia.controller.module.search.SmartDeviceInfo;

import java.util.ArrayList;

public interface DeviceSelectedContract {
    interface View extends IBaseView {
        void bindAdapter(ArrayList<SmartDeviceInfo> smartDeviceInfos);
        //通知搜索动画停止播放
        void notifySearchStop();
        void showConnectingProgress(SmartDeviceInfo info);
        void connectSuccessAndBack2Home(SmartDeviceInfo info);
        void connectDeviceFailure();
    }

    /**
     * The constructor hands the view to BasePresenter, which subclasses then reach as mView.
     */
    abstract class Presetner extends BasePresenter<View> {

        public Presetner(View view) {
            super(view);
        }
        //显示设备列表
        public abstract void showSmartDeviceDiscoveryList();
        //通知搜索列表界面数据更新
        public abstract void notifySearchResultRefresh(SmartDeviceInfo smartDeviceInfo);
        /**
         * Takes a whole batch of results plus a discovery-finished flag in a Bundle, unlike the
         * single-device overload above.
         */
        public abstract void notifySearchResultRefresh(Bundle bundle);
        //建立连接
        public abstract void connectSmartDevice(SmartDeviceInfo info);

    }
}
