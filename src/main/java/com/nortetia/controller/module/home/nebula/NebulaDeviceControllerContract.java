/*
 * Declares the contract between the device controller screen and its presenter. The View side
 * receives connection state, volume, device config and touch-mode changes. The Presetner side
 * takes the screen's start arguments and sends key, volume, text and mouse input to the device.
 * The presenter is built with its View, which it hands to BasePresenter. Members with default or
 * empty bodies let each implementation override only the ones it uses.
 */
package com.nortetia.controller.module.home.nebula;

import android.os.Bundle;

import com.nortetia.controller.base.mvp.BasePresenter;
import com.nortetia.controller.base.mvp.IBaseView;
import com.nortetia.controller.event.AppVisibleInfoEvent;
import com.nortetia.controller.event.DeviceConfigEvent;
import com.nortetia.controller.module.search.SmartDeviceInfo;

public interface NebulaDeviceControllerContract {
    interface View extends IBaseView {
        /**
         * 设备已连接
         *
         * @param mSmartDeviceInfo
         * @param isSimulation
         */
        void notifyControllerDeviceConnected(SmartDeviceInfo mSmartDeviceInfo, Boolean isSimulation);

        /**
         * 设备连接断开
         */
        void notifyControllerDeviceDisconnected();

        /**
         * 设备开始连接
         */
        void notifyControllerDeviceStartConnected();

        /**
         * 通知设备配置信息发生变化
         *
         * @param event
         */
        void notifyDeviceConfig(DeviceConfigEvent event);

        void startConnectBluetoothDevice();

        void refreshVolume(Integer vol);

        /**
         * The remote page's presenter passes false with 0 when no volume is known, and true with
         * the reported volume otherwise.
         */
        void setVolumeUI(boolean isConnected, Integer vol);

        /**
         * Receives 0 or 1 from the presenter, mapped from device mode codes 100 and 101.
         */
        void switchTouchMode(int mode);

        /**
         * Checked before reconnecting or disconnecting on a Bluetooth state change, so only the
         * screen on top acts.
         */
        boolean isTopFragment();

        /**
         * Tool-box screen members; the remote page has none of these, so they default to nothing.
         */
        default void showRemoteView() {
        }

        default void setToolBoxVisibility(boolean isShow) {
        }

        default void showProjectorAppVisibleInfo(AppVisibleInfoEvent appVisibleInfoEvent) {
        }

        default void showSwitchStatus(Integer mode) {
        }

        default void showSurveyPanel(SmartDeviceInfo smartDeviceInfo) {
        }
    }

    abstract class Presetner extends BasePresenter<View> {
        public Presetner(View view) {
            super(view);
        }

        public abstract void setInitArgument(Bundle bundle);

        public abstract void connectSmartDevice();

        public abstract SmartDeviceInfo getCurrentConnectDevice();

        /**
         * In the remote page's presenter this is true when the device's version code is known and
         * at least 218, and it is passed along with each mouse event.
         */
        public abstract boolean isProtocolB();

        public abstract void sendKeyEvent(short keyCode, short keyState);

        public abstract void setVolumeValue(short keyCode, short keyState);

        public abstract void sendText(String txt);

        public abstract void sendMouseEvent(short moveX, short moveY, short touchState);

        /**
         * Tool-box and MCU commands, which NebulaToolBoxPresenter sends; the remote page's
         * presenter leaves them empty.
         */
        public void sendMCUEvent(short main, short sub, short data) {
        }

        public void sendToolBoxEvent(short main, short sub) {
        }

        public void getProjectorWifiInfo() {
        }

        public void getProjectorAppVisibility(String pn) {
        }

        public void setCurrentMode(int mode) {
        }

        public int getCurrentMode() {
            return 0;
        }

        public void loadCurrentDeviceInfo() {
        }

        public void sendCommand(String command) {
        }

        public void setSurveyCompleted(SmartDeviceInfo smartDeviceInfo) {
        }

        public void testShowToolBox() {
        }
    }
}
