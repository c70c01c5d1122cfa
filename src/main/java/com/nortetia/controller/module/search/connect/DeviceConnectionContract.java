/*
 * Defines the two roles of the device-connection screen. The activity implements View and gets a
 * Presetner from initPresenter. The presenter hands out page fragments by class simple name and
 * drives the search, reporting progress and stops back through View.
 */
package com.nortetia.controller.module.search.connect;

import androidx.fragment.app.Fragment;

import com.nortetia.controller.base.mvp.BasePresenter;
import com.nortetia.controller.base.mvp.IBaseView;
import com.nortetia.controller.module.search.SmartDeviceInfo;
import com.nortetia.controller.module.search.SmartDeviceTypeInfo;

import java.util.ArrayList;

public interface DeviceConnectionContract {

    abstract class Presetner extends BasePresenter<DeviceConnectionContract.View> {
        public Presetner(DeviceConnectionContract.View view) {
            super(view);
        }

        /**
         * The key is a fragment class simple name; the activity casts the result to that class.
         */
        public abstract Fragment getTabFragment(String simpleName);

        public abstract void startDiscoveryDevice();

        public abstract void stopScanDevice();

        public abstract void initSearchPloy(SmartDeviceTypeInfo smartDeviceTypeInfo);

        public abstract void setSmartDeviceTypeInfo(SmartDeviceTypeInfo smartDeviceTypeInfo);

        public abstract boolean isDiscoveryFinished();

        public abstract void onDiscoveryAnimatorTerminal();
    }

    interface View extends IBaseView {
        void showSearchResult(ArrayList<SmartDeviceInfo> deviceList, boolean finished);

        void loadDiscoveryPage();

        void notifySearchStart();

        void notifySearchResultRefresh(SmartDeviceInfo smartDeviceInfo);

        /**
         * The activity handles type 1, 3, -1 and any other value differently; mSearchDeviceCount 0
         * can lead to the location-service result.
         */
        void notifySearchStop(int type, int mSearchDeviceCount);

        /**
         * The activity forwards err_code as the stop type with a count of -1.
         */
        void onBluetoothOrWifiClosed(int err_code);
    }
}
