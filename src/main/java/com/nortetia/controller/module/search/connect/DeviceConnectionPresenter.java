/*
 * Drives a device search screen: it starts a scan through the shared DeviceControllerManager,
 * holds found devices in a queue while the discovery animation plays, and passes them to the view
 * once the animation has ended. onStart must run first, since it builds the tab fragment map and
 * registers for EventBus events; onDestroy undoes both and stops the scan. initSearchPloy sets up
 * the manager that startDiscoveryDevice needs, and the view calls onDiscoveryAnimatorTerminal when
 * the animation ends. That call releases later results and replays any stop that arrived too
 * early. Bluetooth and Wi-Fi state events are routed by the connection type of the
 * SmartDeviceTypeInfo given through setSmartDeviceTypeInfo.
 */
package com.nortetia.controller.module.search.connect;

import android.bluetooth.BluetoothAdapter;
import android.net.wifi.WifiManager;
import androidx.fragment.app.Fragment;

import com.nortetia.controller.config.Constants;
import com.nortetia.controller.base.log.MLog;
import com.nortetia.controller.base.news.BaseFragment;
import com.nortetia.controller.event.EventFactory;
import com.nortetia.controller.module.controller.DeviceControllerManager;
import com.nortetia.controller.module.controller.callback.OnDeviceSearchCallback;
import com.nortetia.controller.module.search.SmartDeviceInfo;
import com.nortetia.controller.module.search.SmartDeviceTypeInfo;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceConnectionPresenter extends DeviceConnectionContract.Presetner {
    private static final String TAG = DeviceConnectionPresenter.class.getSimpleName();

    private static final int DISCOVERY_SHOW_TIME_SECOND = 1;//Discovery page display time
    private DeviceConnectionModel mModel;
    /**
     * False until the view reports the end of the discovery animation, and reset by each new scan.
     * While it is false, found devices are queued and stop notices are held back.
     */
    private boolean isShowDiscoveryResult = false;
    /**
     * Value returned by isDiscoveryFinished. It is set only once a stop notice has actually
     * reached the view, and cleared again when a search starts or onStart runs.
     */
    private boolean mDiscoveryFinished;
    /**
     * Set when a stop or cancel arrives before the animation ended. mPendingType and
     * mPendingConnectionType keep its arguments for the replay in onDiscoveryAnimatorTerminal.
     */
    private boolean mStopPending;
    private int mPendingType;
    private int mPendingConnectionType;
    /**
     * Tab fragments keyed by tab index, built by the model in onStart.
     */
    private HashMap<String, BaseFragment> mFragmentsHashMap;
    private DeviceControllerManager mDeviceControllerManager;
    //SmartDeviceTypeInfo object of smart devices
    private SmartDeviceTypeInfo mSmartDeviceTypeInfo;
    //The delay time is not up, the smart device queue that needs to be queried
    private ArrayList<SmartDeviceInfo> mSearchResultList;

    public DeviceConnectionPresenter(DeviceConnectionContract.View view) {
        super(view);
    }

    @Override
    public void initSearchPloy(SmartDeviceTypeInfo ployInfo) {
        // The manager is cached here for startDiscoveryDevice, which must not run before this
        // method. Scanning starts only if the ploy loads.
        mDeviceControllerManager = DeviceControllerManager.getInstance();
        if (mDeviceControllerManager.loadDeviceControllerPloy(ployInfo, getContext())) {
            startDiscoveryDevice();
        }
    }

    @Override
    public void startDiscoveryDevice() {
        // One queue is reused across scans; clearing it drops results left from a previous run.
        if (mSearchResultList == null) {
            mSearchResultList = new ArrayList<>();
        } else {
            mSearchResultList.clear();
        }
        isShowDiscoveryResult = false;
        mStopPending = false;
        // The scan is given mSmartDeviceTypeInfo, which comes from setSmartDeviceTypeInfo and not
        // from the ployInfo passed to initSearchPloy.
        mDeviceControllerManager.startScanDevice(mSmartDeviceTypeInfo, getContext(), 2, new OnDeviceSearchCallback() {

            @Override
            public void onSearchStarted() {
                MLog.d(TAG, "onSearchStarted");
                mDiscoveryFinished = false;
                if (mView != null) {
                    mView.notifySearchStart();
                }
            }

            @Override
            public void onDeviceFounded(SmartDeviceInfo deviceInfo) {
                MLog.d(TAG, "onDeviceFounded:" + (isShowDiscoveryResult ? "true" : "false"));
                // Example: A and B are found during the animation and queued, and a second A is
                // dropped by its address. After the animation ends, C arrives while the queue is
                // not empty, so A, B and C go to the view as one batch and the queue empties. D
                // then meets an empty queue and is shown on its own.
                if (!isShowDiscoveryResult) {
                    if (isContainDeviceInfo(deviceInfo)) {
                        MLog.d(TAG, "list contain device info,so intercept");
                        return;
                    }
                    MLog.d(TAG, "Less than the delay time, add the query result to the queue");
                    //Less than the delay time, add the query result to the queue
                    mSearchResultList.add(deviceInfo);
                } else {
                    // The single-device path skips the address check, so a device found again
                    // after the queue has drained reaches the view again.
                    if (mSearchResultList.size() <= 0 && isShowDiscoveryResult) {
                        //Queue is empty, show the found device on its own
                        if (mView != null) {
                            MLog.d(TAG, "display found device data singly");
                            mView.notifySearchResultRefresh(deviceInfo);
                        }
                    } else {
                        //More than the delay time, add the query results to the queue, and display all the queue data
                        if (!isContainDeviceInfo(deviceInfo)) {
                            mSearchResultList.add(deviceInfo);
                        }
                        // The view gets a copy, so clearing the queue afterwards does not empty
                        // the list it was handed.
                        ArrayList<SmartDeviceInfo> lists = new ArrayList<>();
                        lists.addAll(mSearchResultList);
                        mSearchResultList.clear();
                        MLog.d(TAG, "clear queue，display queue data");
                        if (mView != null) {
                            mView.showSearchResult(lists, false);
                        }
                    }
                }
            }

            @Override
            public void onSearchStopped(int connectionType) {
                MLog.d(TAG, "onSearchStopped，clear queue，display queue data");
                // The type is -1 when no SmartDeviceTypeInfo was set.
                int type = mSmartDeviceTypeInfo != null ? mSmartDeviceTypeInfo.getConnectionType() : -1;
                handleSearchStopped(type, connectionType);
            }

            @Override
            public void onSearchCanceled(int connectionType) {
                MLog.d(TAG, "onSearchCanceled，clear queue，display queue data");
                int type = mSmartDeviceTypeInfo != null ? mSmartDeviceTypeInfo.getConnectionType() : -1;
                handleSearchStopped(type, connectionType);
            }
        });
    }

    /**
     * Stop and cancel are handled alike. Queued results are always flushed, but the stop notice is
     * held back and sent when the animation ends. Until then mDiscoveryFinished stays false.
     */
    private void handleSearchStopped(int type, int connectionType) {
        MLog.d(TAG, "handleSearchStopped，clear queue，display queue data");
        checkSearchResultListEmpty();

        // Only the latest early stop is kept: a second one before the animation ends overwrites
        // the stored type and connection type.
        if (!isShowDiscoveryResult) {
            MLog.d(TAG, "onSearchStopped事件被拦截,设置一个超时时间");
            mPendingType = type;
            mPendingConnectionType = connectionType;
            mStopPending = true;
            return;
        }

        if (mView != null) {
            mView.notifySearchStop(type, connectionType);
        }
        mDiscoveryFinished = true;
    }

    @Override
    public Fragment getTabFragment(String tabIndex) {
        // Returns null for an unknown index. The map exists only after onStart.
        return mFragmentsHashMap.get(tabIndex);
    }

    @Override
    public void onDiscoveryAnimatorTerminal() {
        // Results already queued are not flushed here. They reach the view with the next found
        // device or when the scan stops.
        isShowDiscoveryResult = true;
        if (mStopPending) {
            mStopPending = false;
            // The replay runs after the flag is set, so it takes the branch that notifies the view
            // and marks discovery finished.
            handleSearchStopped(mPendingType, mPendingConnectionType);
        }
    }

    @Override
    public void setSmartDeviceTypeInfo(SmartDeviceTypeInfo smartDeviceInfo) {
        this.mSmartDeviceTypeInfo = smartDeviceInfo;
    }

    /**
     * Sends a copy of the queue with true as the second argument, whereas flushes after a found
     * device use false. Does nothing when the queue is null or empty.
     */
    private void checkSearchResultListEmpty() {
        if (mSearchResultList != null && mSearchResultList.size() > 0) {
            ArrayList<SmartDeviceInfo> lists = new ArrayList<>();
            lists.addAll(mSearchResultList);
            mSearchResultList.clear();
            if (mView != null) {
                mView.showSearchResult(lists, true);
            }
        }
    }

    //Determine if the queue already contains the search result
    private boolean isContainDeviceInfo(SmartDeviceInfo deviceInfo) {
        boolean isContain = false;
        // Linear scan comparing device addresses with equals, so two entries with the same address
        // count as one device.
        for (SmartDeviceInfo info : mSearchResultList) {
            if (info.getDeviceAddress().equals(deviceInfo.getDeviceAddress())) {
                //Already contains the search result
                isContain = true;
                break;
            }
        }
        return isContain;
    }

    @Override
    public void onStart() {
        mDiscoveryFinished = false;
        mModel = new DeviceConnectionModel();
        mFragmentsHashMap = mModel.initTabFragment();

        MLog.d(TAG, "onStart,注册EventBus");
        // Paired with the unregister in onDestroy; the subscriber methods below receive events
        // only between the two calls.
        EventBus.getDefault().register(this);
    }

    @Override
    public boolean isDiscoveryFinished() {
        return mDiscoveryFinished;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stops the scan first, then removes the search callback from the shared manager.
        stopScanDevice();
        DeviceControllerManager.getInstance().removeDeviceSearchCallback();
    }

    @Override
    public void stopScanDevice() {
        // Without a type info there is nothing to stop, so the call is skipped.
        if (mSmartDeviceTypeInfo != null) {
            DeviceControllerManager.getInstance().stopScanDevice(mSmartDeviceTypeInfo, getContext());
        }
    }

    /**
     * ThreadMode.MAIN delivers these events on the main thread, so the view calls in these
     * handlers run there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectStatusEvent(EventFactory.ConnectStatusEvent connectStatusEvent) {
        connectStatusEvent.getDeviceInfo();
        connectStatusEvent.getConnectionStatus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothStateChanged(EventFactory.BluetoothStateEvent bluetoothStateEvent) {
        // Bluetooth events are ignored for connection type 1, the type the Wi-Fi handler serves.
        // STATE_ON reloads the discovery page, and the off state reports 2 to the view.
        if (mSmartDeviceTypeInfo.getConnectionType() == 1) {
            return;
        }
        int bluetoothState = bluetoothStateEvent.mBluetoothState;
        switch (bluetoothState) {
            case BluetoothAdapter.STATE_ON: //On
                if (mView != null) {
                    mView.loadDiscoveryPage();
                }
                break;
            case Constants.BluetoothState.STATE_OFF:
                //Bluetooth is turned off while performing device search/scanning
                if (mView != null) {
                    mView.onBluetoothOrWifiClosed(2);
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWifiStateChanged(EventFactory.WifiStateEvent wifiStateEvent) {
        // Mirrors the Bluetooth handler: only connection type 1 reacts. It reports 1 when Wi-Fi is
        // disabled and reloads the discovery page when Wi-Fi is enabled.
        if (mSmartDeviceTypeInfo.getConnectionType() != 1) {
            return;
        }
        int wifiState = wifiStateEvent.mWifiState;
        switch (wifiState) {
            case WifiManager.WIFI_STATE_DISABLED: //Off
                //Wifi is turned off while performing device search/scanning
                if (mView != null) {
                    mView.onBluetoothOrWifiClosed(1);
                }
                break;
            case WifiManager.WIFI_STATE_ENABLED: //On
                if (mView != null) {
                    mView.loadDiscoveryPage();
                }
                break;
        }
    }
}
