/*
 * Declares the MVP pair for device management. The View shows saved devices and device categories,
 * and the Presetner loads page data, deletes a saved device and connects a device.
 */
package com.nortetia.controller.module.manager;

import android.os.Bundle;

import com.nortetia.controller.base.mvp.BasePresenter;
import com.nortetia.controller.base.mvp.IBaseView;
import com.nortetia.controller.module.search.SmartDeviceInfo;
import com.nortetia.controller.module.search.SmartDeviceTypeInfo;
import com.nortetia.controller.widget.devicemanage.bean.DeviceOptionInfo;

import java.util.ArrayList;

public interface DeviceManageContract {
    interface View extends IBaseView {
        void displayHistoryConnectedDeviceList(ArrayList<SmartDeviceInfo> devices);

        void displayDeviceCategories(ArrayList<SmartDeviceTypeInfo> devicesTypes);
    }

    /**
     * Abstract base whose constructor passes the view to BasePresenter; subclasses supply the
     * three operations.
     */
    abstract class Presetner extends BasePresenter<View> {
        public Presetner(View view) {
            super(view);
        }

        public abstract void initPageData(Bundle savedInstanceState);

        public abstract void deleteHistoricalDevice(DeviceOptionInfo deviceOptionInfo);

        public abstract void connectSmartDevice(SmartDeviceInfo deviceInfo);

    }
}
