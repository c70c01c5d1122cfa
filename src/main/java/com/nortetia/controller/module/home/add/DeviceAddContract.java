/*
 * Defines the contract between the add-device screen and its presenter. The presenter loads device
 * categories and pushes them into the view. The view can also be told to check whether the help
 * dialog should appear.
 */
package com.nortetia.controller.module.home.add;

import android.os.Bundle;

import com.nortetia.controller.base.mvp.BasePresenter;
import com.nortetia.controller.base.mvp.IBaseView;
import com.nortetia.controller.module.search.SmartDeviceTypeInfo;

import java.util.List;

public interface DeviceAddContract {

    interface View extends IBaseView {

        /**
         * 显示设备类别界面
         */
        void displayDeviceCategories(List<SmartDeviceTypeInfo> smartDeviceTypeList);

        /**
         * 验证显示NeedHelp dialog
         */
        void verifyShowNeedHelpDialog();


    }

    abstract class Presetner extends BasePresenter<View> {

        public Presetner(View view) {
            super(view);
        }

        /**
         * 初始化设备类别界面
         */
        public abstract void initDeviceCategoryData(Bundle savedInstanceState);
    }

}
