/*
 * Keeps an in-memory list of discovered devices, fills it from single scan results deduplicated by
 * address or from bundled batches, and rebinds the view after each change. Connect requests go to
 * DeviceControllerManager. Progress and results come back as EventBus events delivered on the main
 * thread and are mapped to view calls. Registration happens in onStart and removal in onDestroy,
 * so events reach this presenter only between those two calls.
 */
package com.nortetia.controller.module.search.connect.select;

import android.content.Context;
import android.os.Bundle;

import com.nortetia.controller.base.log.MLog;
import com.nortetia.controller.event.DeviceNotifyEvent;
import com.nortetia.controller.event.EventFactory;
import com.nortetia.controller.module.controller.DeviceControllerManager;
import com.nortetia.controller.module.search.SmartDeviceInfo;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceSelectedPresenter extends DeviceSelectedContract.Presetner {
    private static final String TAG = DeviceSelectedPresenter.class.getSimpleName();
    private Context mActivityContext;
    private DeviveSelectedModel mModel;
    //缓存搜索到的设备信息列表，不做持久化
    private ArrayList<SmartDeviceInfo> mSmartDevicesList;

    public DeviceSelectedPresenter(DeviceSelectedContract.View view, Context context) {
        super(view);
        mActivityContext = context;
    }

    @Override
    public void showSmartDeviceDiscoveryList() {
        // Replaces any earlier list, discarding previous results, and gives the view the same
        // instance that later refreshes mutate.
        mSmartDevicesList = new ArrayList<>();
        mView.bindAdapter(mSmartDevicesList);
    }

    @Override
    public void notifySearchResultRefresh(SmartDeviceInfo scanResult) {
        //只考虑把拥有不同mac地址的设备显示在界面上
        if (isContainDeviceInfo(scanResult)) {
            return;
        }
        // With a list holding device A, a result with A's address returns early. A result with a
        // new address B is appended and the whole list is rebound.
        mSmartDevicesList.add(scanResult);
        mView.bindAdapter(mSmartDevicesList);
    }

    @Override
    public void notifySearchResultRefresh(Bundle data) {
        ArrayList<SmartDeviceInfo> smartDeviceInfoList = data.getParcelableArrayList("data_list");
        // Batch entries are appended without the address check that the single-device overload
        // applies.
        mSmartDevicesList.addAll(smartDeviceInfoList);
        mView.bindAdapter(mSmartDevicesList);
        // When the bundle marks discovery as finished, the view is told to stop its search
        // animation after the list is rebound.
        if (data.getBoolean("device_discovery_is_finished ")) {
            mView.notifySearchStop();
        }
    }

    @Override
    public void connectSmartDevice(SmartDeviceInfo info) {
        // The activity context is passed along, and the outcome arrives later as a
        // ConnectStatusEvent.
        DeviceControllerManager.getInstance().connectSmartDevice(info, mActivityContext);
    }


    /**
     * A linear scan that compares device addresses with equals and stops at the first match. An
     * empty list yields false.
     */
    private boolean isContainDeviceInfo(SmartDeviceInfo info) {
        boolean result = false;
        for (SmartDeviceInfo smartDeviceInfo : mSmartDevicesList) {
            if (smartDeviceInfo.getDeviceAddress().equals(info.getDeviceAddress())) {
                result = true;
                break;
            }
        }
        return result;
    }

    @Override
    public void onStart() {
        // Registration is what lets the two @Subscribe methods below receive events.
        EventBus.getDefault().register(this);
        mModel = new DeviveSelectedModel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectStatusEvent(EventFactory.ConnectStatusEvent event) {
        SmartDeviceInfo currentConnectDeviceInfo = event.getDeviceInfo();
        // Only statuses 1, 3, 6 and 8 are handled and any other is ignored. Status 3 always
        // reports failure, while status 8 reports it only on a first connect. Status 6 closes the
        // progress only for device type 3 and leaves it shown for other types.
        switch (event.getConnectionStatus()) {
            case 1:
                MLog.d(TAG, "onDeviceStartConnect");
                if (null != mView) {
                    mView.showConnectingProgress(event.getDeviceInfo());
                }
                break;
            case 3:
                if (null != mView) {
                    mView.connectDeviceFailure();
                }
                break;
            case 6:
                MLog.d(TAG, "onDeviceConnected");
                if (null != mView) {
                    MLog.d(TAG, "缓存的信息，currentConnectDeviceInfo==" + currentConnectDeviceInfo.toString());
                    if (currentConnectDeviceInfo.getDeviceType() == 3) {
                        //连接成功，关闭dialog
                        mView.connectSuccessAndBack2Home(currentConnectDeviceInfo);
                    }
                }
                break;
            case 8:
                MLog.d(TAG, "onDeviceConnectFailure");
                boolean isFirstConnect = event.isFirstConnect();
                if (null != mView && isFirstConnect) {
                    mView.connectDeviceFailure();
                }
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceNotifyEvent(DeviceNotifyEvent event) {
        // Both fields are checked. Without smartDeviceInfo nothing happens, and success is
        // reported only when deviceInfo is also present.
        if (null == event.smartDeviceInfo) {
            return;
        }
        MLog.d(TAG, "onDeviceNotifyEvent==" + event.deviceInfo);
        if (null != event.deviceInfo) {
            mView.connectSuccessAndBack2Home(event.smartDeviceInfo);
        }
    }

}
