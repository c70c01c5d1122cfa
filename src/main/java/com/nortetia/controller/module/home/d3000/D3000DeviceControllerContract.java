/*
 * Defines the contract between the screen and the presenter for controlling a connected D3000
 * device. The View side receives connection-state changes, volume sync and firmware prompts. The
 * abstract presenter exposes key, power, volume and playback commands. setInitArgument hands over
 * the arguments Bundle, and connectSmartDevice starts a connection.
 */
package com.nortetia.controller.module.home.d3000;

import android.os.Bundle;

import com.nortetia.controller.base.mvp.BasePresenter;
import com.nortetia.controller.base.mvp.IBaseView;
import com.nortetia.controller.module.search.SmartDeviceInfo;
import com.nortetia.controller.module.upgrade.bean.FirmwareUpdateInfo;

public interface D3000DeviceControllerContract {


    /**
     * Callbacks the presenter uses to push connection, volume and upgrade state into the UI.
     */
    interface View extends IBaseView {

        void startConnectBluetoothDevice();

        void notifyControllerDeviceConnected(SmartDeviceInfo connectDevice);

        void notifyControllerDeviceNotSearched();

        /**
         * isKick separates one kind of disconnect from the others, so the view can react to each
         * differently.
         */
        void notifyControllerDeviceDisConnected(boolean isKick);

        void syncVolumeValue(int volumeLevelValue);

        void showFirmwareUpgradePromptDialog(FirmwareUpdateInfo firmwareUpdateInfo, SmartDeviceInfo smartDeviceInfo);

        /**
         * Lets the presenter ask whether this screen is currently on top.
         */
        boolean isTopFragment();
		
         void notifyControllerDeviceStartConnected();
    }

    /**
     * The view is passed to BasePresenter through the constructor. Subclasses implement every
     * command below.
     */
    abstract class Presetner extends BasePresenter<View> {

        public Presetner(View view) {
            super(view);
        }

        public abstract SmartDeviceInfo getCurrentConnectDevice();

        public abstract void sendKeyEvent(short keyProfile);

        public abstract void sendDevicePowerOder(int powerState);

        public abstract void setVolumeValue(int progress);

        /**
         * The home, back, menu, rewind and forward clicks all take a mute-state value with the
         * click.
         */
        public abstract void clickHome(int muteState);

        public abstract void clickBack(int muteState);

        public abstract void clickMenu(int muteState);

        public abstract void clickRewind(int muteState);

        public abstract void clickForward(int muteState);

        /**
         * Play/pause takes its own state value instead of a mute state.
         */
        public abstract void clickPlayOrPause(int playPauseState);

        public abstract void setInitArgument(Bundle arguments);
		
        public abstract void connectSmartDevice();

    }



}
