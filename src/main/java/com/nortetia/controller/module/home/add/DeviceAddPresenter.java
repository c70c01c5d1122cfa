/*
 * Supplies the add-device screen with its categories and reacts to connection status events.
 * onStart creates the model and registers with EventBus. initDeviceCategoryData reads the
 * categories and hands them to the view, and onDestroy drops the context and unregisters.
 * initDeviceCategoryData uses the model built in onStart, so onStart must run first.
 */
package com.nortetia.controller.module.home.add;

import android.content.Context;
import android.os.Bundle;

import com.nortetia.controller.base.log.MLog;
import com.nortetia.controller.event.EventFactory;
import com.nortetia.controller.module.search.SmartDeviceTypeInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceAddPresenter extends DeviceAddContract.Presetner {
    private static final String TAG = "DeviceAddPresenter";

    private DeviceAddModel mDeviceAddModel;

    private Context mActivityContext;

    /**
     * Rebuilt on every load and passed to the view, whose adapter keeps it as its items.
     */
    private ArrayList<SmartDeviceTypeInfo> mSmartDevicesTypeList;

    public DeviceAddPresenter(DeviceAddContract.View view, Context context) {
        super(view);
        mActivityContext = context;
    }

    @Override
    public void onStart() {
        mDeviceAddModel = new DeviceAddModel();

        MLog.d(TAG, "onStart,注册EventBus");
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so the presenter no longer holds the activity after destruction.
        mActivityContext = null;

        MLog.d(TAG, "onDestroy,注销EventBus");
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initDeviceCategoryData(Bundle savedInstanceState) {
        mSmartDevicesTypeList = new ArrayList<>();
        List<SmartDeviceTypeInfo> list = mDeviceAddModel.getDevicesCategory(mActivityContext);
        // A failed read leaves the list empty, so the view still gets a non-null list.
        if (list != null) {
            mSmartDevicesTypeList.addAll(list);
        }
        if (mView != null) {
            mView.displayDeviceCategories(mSmartDevicesTypeList);
        }
    }

    /**
     * Delivered on the main thread, so the view can be called directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectStatusEvent(EventFactory.ConnectStatusEvent connectStatusEvent) {
        // 连接状态为 3 或 8 时检查是否显示帮助对话框
        switch (connectStatusEvent.getConnectionStatus()) {
            case 3:
                if (mView != null) {
                    // The view still decides whether to go ahead, based on being the top fragment.
                    mView.verifyShowNeedHelpDialog();
                }
                break;
            case 8:
                if (mView != null) {
                    mView.verifyShowNeedHelpDialog();
                }
                break;
            default:
                break;
        }
    }

}
