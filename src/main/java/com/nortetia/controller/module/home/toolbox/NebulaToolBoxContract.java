/*
 * Pairs a view that receives controller-device connected and disconnected callbacks with an
 * abstract presenter base that is built with, and bound to, that view.
 */
package com.nortetia.controller.module.home.toolbox;

import com.nortetia.controller.base.mvp.BasePresenter;
import com.nortetia.controller.base.mvp.IBaseView;
import com.nortetia.controller.module.search.SmartDeviceInfo;

public interface NebulaToolBoxContract {

    interface View extends IBaseView {
        void notifyControllerDeviceConnected(SmartDeviceInfo smartDeviceInfo, Boolean isSimulation);// 已连接

        void notifyControllerDeviceDisconnected();// 断开连接
    }

    abstract class Presentner extends BasePresenter<View> {

        public Presentner(View view) {
            super(view);
        }

    }

}
