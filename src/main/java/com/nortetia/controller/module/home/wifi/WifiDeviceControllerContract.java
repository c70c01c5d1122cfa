/*
 * Declares the view and presenter pair for a screen that remotely controls a device over Wi-Fi.
 * The view side receives connection progress, volume, device configuration, touch mode and the
 * Netflix button state. The presenter side connects to the device, takes the launch Bundle, and
 * sends key, volume, text, mouse and open-app commands.
 */
package com.nortetia.controller.module.home.wifi;

import android.os.Bundle;

import com.nortetia.controller.base.mvp.BasePresenter;
import com.nortetia.controller.base.mvp.IBaseView;
import com.nortetia.controller.event.DeviceConfigEvent;
import com.nortetia.controller.module.search.SmartDeviceInfo;

public interface WifiDeviceControllerContract {

    /**
     * Callbacks the presenter drives as connection and device events arrive.
     */
    interface View extends IBaseView {

        void startConnectWifiDevice();

        void notifyControllerDeviceStartConnected();

        void notifyControllerDeviceConnected(SmartDeviceInfo smartDeviceInfo);

        void notifyControllerDeviceDisconnected();

        void setVolumeUI(boolean visible, Integer vol);

        boolean isTopFragment();

        void notifyDeviceConfig(DeviceConfigEvent event);

        void switchTouchMode(int mode);

        void showNetflixButton(boolean showNetflixButton);
    }

    /**
     * The presenter base that the screen calls into; BasePresenter holds the view reference.
     */
    abstract class Presetner extends BasePresenter<View> {

        public Presetner(View view) {
            super(view);
        }

        public abstract void connectSmartDevice();

        public abstract void setInitArgument(Bundle args);

        public abstract void sendKeyEvent(short eventType, short usbkeyCode);

        public abstract void setVolumeValue(short eventType, short usbkeyCode);

        public abstract void sendText(String text);

        public abstract void sendMouseEvent(short deltaX, short deltaY, short clickState);

        public abstract SmartDeviceInfo getCurrentConnectDevice();

        /**
         * Tells which mouse-event encoding the connected device is taken to support.
         */
        public abstract boolean isProtocolB();

        public abstract void commandOpenTheNetflix();
    }
}
