/*
 * Declares both sides of the settings screen's model-view-presenter pair: an abstract presenter,
 * tied to its view through BasePresenter, and a view interface the presenter calls back. The
 * presenter sends device commands and runs the firmware version check. The view receives device
 * readings through refreshFirmwareSetting and the sync methods. It shows the outcome of a version
 * check through showFirmwareUpgradePromptDialog or showErrorToast.
 */
package com.nortetia.controller.module.setting;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.nortetia.controller.base.mvp.BasePresenter;
import com.nortetia.controller.base.mvp.IBaseView;
import com.nortetia.controller.module.search.SmartDeviceInfo;
import com.nortetia.controller.module.upgrade.bean.FirmwareCheckUpdateInfoResponse;
import com.nortetia.controller.module.upgrade.bean.FirmwareUpdateInfo;

import java.util.HashMap;

public interface D3000SettingsContract {
    abstract class Presenter extends BasePresenter<View> {
        public Presenter(View view) {
            super(view);
        }

        /**
         * 检查更新
         */
        public abstract void checkDeviceFirmWareVersion(boolean isManualQuery);

        /**
         * 打开新页面初始化页面信息,以及获取模式，EQ等数据
         */
        public abstract void initPageData(Bundle bundle, Intent intent);

        public abstract void setMode(int mode);

        public abstract void setEQMode(int eqMode);

        public abstract void setTrebleValue(int trebleValue);

        public abstract void setBassValue(int bassValue);

        public abstract void switchSparrow(boolean checked);

        /**
         * Takes the collected chip version strings, keyed d3000_v1 to d3000_v5, and asks the
         * server whether newer firmware exists.
         */
        public abstract void compareFireWareViersion(HashMap<String, String> tempDeviceCHipsVersion);

        public abstract void doCheckUpgradeResponse(FirmwareCheckUpdateInfoResponse firmwareCheckUpdateInfoResponse, HashMap<String, String> tempDeviceCHipsVersion, Gson gson);

    }

    interface View extends IBaseView {

        void notifyDeviceConnected();

        void notifyDeviceDisconnected();

        void setBassAndTrebleRange(String bassAndTrebleRange);

        /**
         * Values arrive as unsigned bytes from 0 to 255, taken in order from the device's settings
         * reply. The third argument carries the value the presenter logs as surround.
         */
        void refreshFirmwareSetting(int mode, int equalizer, int sparrow, int bass, int treble);

        /**
         * 弹出升级框
         */
        void showFirmwareUpgradePromptDialog(FirmwareUpdateInfo mFirmwareUpdateInfo, SmartDeviceInfo mSmartDeviceInfo);

        void showErrorToast(String toString);

        void syncModeCommand(int modeValue);

        void syncEqCommand(int eqValue);

        void syncSurroundCommand(int surroundValue);

        void syncBassValue(int bassValue);

        void syncTrebleValue(int trebleValue);
    }

}
