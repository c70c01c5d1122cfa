/*
 * Defines the light mode screen's view and presenter roles and the numeric mode codes both of them
 * share. The view only receives mode reports. The presenter sends device commands, holds the
 * connected device and reads the launch intent.
 */
package com.nortetia.controller.module.home.nebula.light;

import android.content.Intent;

import com.nortetia.controller.base.mvp.BasePresenter;
import com.nortetia.controller.base.mvp.IBaseView;
import com.nortetia.controller.module.search.SmartDeviceInfo;

public interface LightModeGeneralContract {

    /**
     * Mode codes go to the device as the first command value and are compared against the value it
     * reports back. They are short constants, yet still serve as case labels in a switch on an
     * int.
     */
    short LIGHT_MODE_CUSTOM = 1;
    short LIGHT_MODE_HOME = 2;
    short LIGHT_MODE_SOFT = 3;
    short LIGHT_MODE_THEATER = 4;
    short LIGHT_MODE_OFF = 5;

    interface View extends IBaseView {

        /**
         * 设置当前灯效模式
         * @param mode
         */
        void showCurrentMode(int mode);

    }

    abstract class Presenter extends BasePresenter<View> {

        public Presenter(View view) {
            super(view);
        }

        /**
         * 发送控制指令
         * @param type
         * @param v1
         * @param v2
         */
        public abstract void sendMCUEvent(short type,short v1, short v2);

        /**
         * 获取当前连接设备
         * @return
         */
        public abstract SmartDeviceInfo getCurrentConnectDevice();

        /**
         * 获取当前灯光模式
         */
        public abstract int getCurrentMode();

        /**
         * 设置灯光模式
         * @param mode
         */
        public abstract void setCurrentMode(int mode);


        public abstract void setInitArgument(Intent intent);

    }


}
