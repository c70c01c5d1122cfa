/*
 * Shows a device-management view the list of device categories and the list of previously
 * connected devices, and passes connect and delete requests on. onStart must run before
 * initPageData, deleteHistoricalDevice or connectSmartDevice, because it creates the model and
 * gets the controller manager those methods use. onStart also registers with EventBus, and
 * onDestroy unregisters. History entries come from ControllerApplication's getHistoryDeviceInfo
 * and are copied into mHistoryConnectedDevices, which is refilled on the main thread whenever a
 * history-refresh event arrives.
 */
package com.nortetia.controller.module.manager;

import android.os.Bundle;

import com.nortetia.controller.ControllerApplication;
import com.nortetia.controller.base.log.MLog;
import com.nortetia.controller.event.EventFactory;
import com.nortetia.controller.module.controller.DeviceControllerManager;
import com.nortetia.controller.module.search.SmartDeviceInfo;
import com.nortetia.controller.module.search.SmartDeviceTypeInfo;
import com.nortetia.controller.widget.devicemanage.bean.DeviceOptionInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceManagePresenter extends DeviceManageContract.Presetner {

    private static final String TAG = DeviceManagePresenter.class.getSimpleName();
    private DeviceManageModel mDeviceManageModel;
    private DeviceControllerManager mDeviceControllerManager;
    /**
     * Raw list holding SmartDeviceTypeInfo entries; initPageData builds a new one on each call.
     */
    private ArrayList mSmartDevicesTypeList;
    /**
     * The same list object is handed to the view and later cleared and refilled in place, so
     * onHistoricDeviceInfoRefresh relies on initPageData having created it first.
     */
    private ArrayList<SmartDeviceInfo> mHistoryConnectedDevices;

    public DeviceManagePresenter(DeviceManageContract.View view) {
        super(view);
    }

    @Override
    public void initPageData(Bundle bundle) {
        mSmartDevicesTypeList = new ArrayList<SmartDeviceTypeInfo>();
        // mDeviceManageModel is assigned in onStart; a null result leaves the category list empty
        // rather than failing.
        List<SmartDeviceTypeInfo> smartTypeList=mDeviceManageModel.getDevicesCategory(getContext());
        if (smartTypeList!=null){
            mSmartDevicesTypeList.addAll(smartTypeList);
        }
        if (mView != null) {
            ((DeviceManageContract.View) mView).displayDeviceCategories(mSmartDevicesTypeList);
        }
        List<SmartDeviceInfo> smartDeviceInfoList = ControllerApplication.getInstance().getHistoryDeviceInfo();
        mHistoryConnectedDevices = new ArrayList<>();
        if (smartDeviceInfoList!=null){
            mHistoryConnectedDevices.addAll(smartDeviceInfoList);
        }
        if (mView!=null){
            ((DeviceManageContract.View) mView).displayHistoryConnectedDeviceList(mHistoryConnectedDevices);
        }

    }

    @Override
    public void deleteHistoricalDevice(DeviceOptionInfo deviceOptionInfo) {
        if (mDeviceManageModel != null) {
            mDeviceManageModel.deleteSpecificHistoricalDevice(deviceOptionInfo);
        }

        //从历史设备列表移除这个设备
        List<SmartDeviceInfo> deviceInfo = ControllerApplication.getInstance().getHistoryDeviceInfo();
        // -1 means no matching entry was found, so nothing is removed.
        int position=-1;
        for (int i=0;i<deviceInfo.size();i++){
            SmartDeviceInfo smartDeviceInfo=deviceInfo.get(i);
            // Matches by device address only; deviceOptionInfo must carry a device info with a
            // non-null address. The loop stops at the first match, so only one entry is removed
            // even if several share an address.
            if (deviceOptionInfo.getDeviceInfo().getDeviceAddress().equals(smartDeviceInfo.getDeviceAddress())){
                position=i;
                break;
            }
        }

        if (position!=-1){
            // Removes by index from the list returned by getHistoryDeviceInfo, not from
            // mHistoryConnectedDevices, which keeps its entries until the next refresh event.
            deviceInfo.remove(position);
        }
    }

    @Override
    public void connectSmartDevice(SmartDeviceInfo smartDeviceInfo) {
        mDeviceControllerManager.connectSmartDevice(smartDeviceInfo, getContext());

    }

    @Override
    public void onStart() {
        mDeviceManageModel = new DeviceManageModel();
        mDeviceControllerManager = DeviceControllerManager.getInstance();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectStatusEvent(EventFactory.ConnectStatusEvent event) {
        // Only logs; any status code other than these three does nothing.
        switch (event.getConnectionStatus()) {
            case 6:
                MLog.d(TAG, "onDeviceConnected");
                break;
            case 8:
                MLog.d(TAG, "onDeviceDisConnected");
                break;
            case 4:
                MLog.d(TAG, "onDevice start Connect");
                break;
        }
    }

    //历史设备更新
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHistoricDeviceInfoRefresh(EventFactory.HistoricDeviceInfoRefreshEvent historicDeviceInfoRefreshEvent) {
        // Unlike initPageData there is no null check here, so the store must return a list when
        // this event fires.
        List<SmartDeviceInfo> smartDeviceInfoList = ControllerApplication.getInstance().getHistoryDeviceInfo();
        mHistoryConnectedDevices.clear();
        mHistoryConnectedDevices.addAll(smartDeviceInfoList);

        if (mView!=null){
            ((DeviceManageContract.View) mView).displayHistoryConnectedDeviceList(mHistoryConnectedDevices);
        }

    }

}
