/*
 * Drives the home screen: on start it loads the paired-device history into the application-wide
 * list, queues delayed checks for an app update, ads and a like prompt, and then shows either the
 * controller page or the empty page for the last connected device. After that it reacts to
 * EventBus events on the main thread. It updates the connect state of entries in the shared
 * history list, moves a newly connected device to the front, and posts a refresh event after each
 * change. Connection failures are counted per error code, and those counters decide which help
 * dialog verifyShowNeedHelpDialog shows. Dialogs built from network results go to
 * HomeDialogManager rather than being shown directly, and onStart must run before initPageData
 * because it creates the model.
 */
package com.nortetia.controller.module.home;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.nortetia.controller.config.Constants;
import com.nortetia.controller.ControllerApplication;
import com.nortetia.controller.R;
import com.nortetia.controller.Stat;
import com.nortetia.controller.ad.AdUtil;
import com.nortetia.controller.base.log.MLog;
import com.nortetia.controller.base.news.BaseFragment;
import com.nortetia.controller.base.util.ToastUtils;
import com.nortetia.controller.dialog.dialog.AppUpdateDialog;
import com.nortetia.controller.dialog.dialog.BaseDialog;
import com.nortetia.controller.dialog.dialog.ConfirmDialog;
import com.nortetia.controller.dialog.dialog.EnjoyNebulaDialog;
import com.nortetia.controller.dialog.dialog.NewAdvertisementDialog;
import com.nortetia.controller.dialog.dialog.ReviewAmazonDialog;
import com.nortetia.controller.event.DeviceNotifyEvent;
import com.nortetia.controller.event.EventFactory;
import com.nortetia.controller.event.NewAdEvent;
import com.nortetia.controller.logic.DeviceInfo;
import com.nortetia.controller.logic.Util;
import com.nortetia.controller.manager.UserVisitActionManager;
import com.nortetia.controller.module.controller.DeviceControllerManager;
import com.nortetia.controller.module.home.manager.HomeDialogManager;
import com.nortetia.controller.module.search.SmartDeviceInfo;
import com.nortetia.controller.review.logic.ReviewManager;
import com.nortetia.controller.review.network.CampaignPushCheckData;
import com.nortetia.controller.review.network.UserVisitActionResponse;
import com.nortetia.controller.review.vo.AppPushCheckVo;
import com.nortetia.controller.review.vo.CampaignPushCheckVo;
import com.nortetia.controller.review.vo.UserVisitActionVo;
import com.nortetia.controller.upgrade.CheckUpdateResponse;
import com.nortetia.controller.upgrade.HomeCheckUpdateVo;
import com.nortetia.controller.upgrade.UpgradeManager;
import com.nortetia.controller.utils.CustomDialogHelper;
import com.nortetia.controller.utils.LocationUtils;
import com.nortetia.controller.utils.SpUtils;
import com.nortetia.controller.utils.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * mView, used throughout, is inherited from HomeContract.Presetner, as is the default getContext
 * that the override below falls back to.
 */
public class HomePresenter extends HomeContract.Presetner{

    private static final String TAG = "HomePresenter";
    /**
     * Created in onStart and null until then, which is why onDestroy checks it before clearing the
     * cache.
     */
    private HomeModel mHomeModel;
    /**
     * Set by initDeviceControllerPloy from initPageData; setLastConnectedDeviceInfo relies on it
     * being set first, while sendPhoneSize checks it for null.
     */
    private DeviceControllerManager mDeviceContrllerManager;
    // 当前已经连接的设备信息
    private SmartDeviceInfo mConnectedDeviceInfo;
    // tab fragment
    private HashMap<String, BaseFragment> mHomeTabFragmentHashMap;

    /**
     * Version code from the last DeviceNotifyEvent, or -1 when the device reported none; only
     * isProtocolB reads it.
     */
    private int mDeviceVersionCode;
    // ble连接失败次数
    private int mConnectedFailureCountByBle;
    // D3000连接失败次数
    private int mConnectedFailureCountByD3000;
    /**
     * Failure counter shared by several error codes, capped at 3 by recordConnectionFailed, reset
     * on every successful connection and after the need-help dialog is shown.
     */
    private int mConnectedFailureTotalCount;
    // 位置服务没打开提示
    private ConfirmDialog mLocationServiceConfirmDialog;
    /**
     * Start time handed back by the review dialog's dismiss callback; checkReviewTime measures
     * from it on the next resume.
     */
    private long mStartReviewTime;
    /**
     * Set by that callback when the dialog reports a click, and cleared by the first resume that
     * checks it, so one click is reported at most once.
     */
    private boolean mHasReviewClicked;
    /**
     * Latest campaign from onCampaignPushCheckVo; null when the server returned none, which also
     * stops checkReviewTime from reporting.
     */
    private CampaignPushCheckData mCampaignPushCheckData;
    /**
     * Optional context from the second constructor; getContext prefers it over the base context
     * when it is not null.
     */
    private Context mActivityContext;

    /**
     * Leaves mActivityContext null, so getContext falls back to the base implementation.
     */
    public HomePresenter(HomeContract.View view){
        super(view);
    }

    public HomePresenter(HomeContract.View view, Context activityContext){
        super(view);
        mActivityContext = activityContext;
    }

    @Override
    public Context getContext() {
        // A fragment view hands in its activity, which the dialogs and the ad request need.
        return mActivityContext != null ? mActivityContext : super.getContext();
    }

    @Override
    public void onStart(){
        EventBus.getDefault().register(this);
        mHomeModel = new HomeModel();
        mHomeTabFragmentHashMap = mHomeModel.initHomeTabFragment();

        // 加载历史已经配对过的信息
        List<SmartDeviceInfo> historicDeviceList = mHomeModel.getHistoryConnectedDevicesInfo();
        // A null history from the model becomes an empty list, so the handlers that loop over the
        // shared list never iterate over null.
        if(historicDeviceList == null) {
            historicDeviceList = new ArrayList<>();
        }

        // The application holds this list; the connect-state changes below mutate its elements in
        // place and then post a refresh event.
        ControllerApplication.getInstance().setHistoryDeviceInfo(historicDeviceList);

        // The manager is initialised before postDelay and before any dialog is queued on it;
        // onDestroy releases it.
        HomeDialogManager.getInstance().init();

        // Runs after 2000 ms; getContext is cast to Activity for AdUtil, so the context in use
        // must be an Activity by then.
        HomeDialogManager.getInstance().postDelay(new Runnable() {
            @Override
            public void run() {
                // The current time in milliseconds is passed as a string; onUpgradeCheck
                // subscribes to HomeCheckUpdateVo, the type handed in here.
                UpgradeManager.getInstance(getContext()).checkNewVersion(String.valueOf(System.currentTimeMillis()),
                        new HomeCheckUpdateVo());
                new AdUtil(((Activity) getContext())).requestAdInfo();
                appPushCheck();
            }
        }, 2000);

        // 重置连接失败次数
        resetConnectFailureCount();
        // All three failure counters start from zero on each start.
        resetConnectFailureCountByBle();
        resetConnectFailureCountByD3000();
    }

    // 重置ble连接失败次数
    private void resetConnectFailureCountByBle() {
        mConnectedFailureCountByBle = 0;
    }

    // 重置D3000连接失败次数
    private void resetConnectFailureCountByD3000() {
        mConnectedFailureCountByD3000 = 0;
    }

    /**
     * 重置连接失败次数
     */
    private void resetConnectFailureCount() {
        mConnectedFailureTotalCount = 0;
    }

    /**
     * Asks ReviewManager for the like prompt only when rating is not finished, a first-connected
     * serial is stored, the stored connection count is at least 3 and more than 24 hours have
     * passed since the first connection. Example: count 3 with the first connection 25 hours ago
     * sends the request; count 3 with 23 hours, or count 2 with any age, does not. The answer
     * arrives as an AppPushCheckVo in onAppPushCheckVo.
     */
    private void appPushCheck() {
        // check review
        if (!Util.getRateAppFinish(getContext())) {
            String fristSN = Util.getFirstConnectedSN(getContext());
            long firstTime = Util.getFirstConnectedTime(getContext());
            int count = Util.getFirstConnectedSNCount(getContext());
            MLog.d(TAG,"sn info firstSN=" + fristSN + "  count=" + count + "  firstTime=" + firstTime);
            MLog.d(TAG,"firstRomVersion=" + Util.getFirstConnectedRomVersion(getContext()));
            // 24 * 60 * 60 * 1000 is 86,400,000 ms, well inside int range, so the multiplication
            // does not overflow before it is widened to long.
            if (!TextUtils.isEmpty(fristSN)
                    && count >= 3
                    && System.currentTimeMillis() - firstTime > 24 * 60 * 60 * 1000) {
                MLog.d(TAG,"we need to request for time has been meet request " + System.currentTimeMillis());
                ReviewManager.getInstance(getContext()).AppPushCheck(String.valueOf(System.currentTimeMillis()));
            }
        } else {
            // 留评已经完成
            String fristSN = Util.getFirstConnectedSN(getContext());
            // When rating is finished nothing is requested; the stored values are read only for
            // the log line.
            long firstTime = Util.getFirstConnectedTime(getContext());
            int count = Util.getFirstConnectedSNCount(getContext());
            MLog.d(TAG,"留评已经完成 fristSN=" + fristSN + "  count=" + count + new Date(firstTime));
        }
    }

    /**
     * The model may still be null here if onStart never ran, hence the check before clearing its
     * cache.
     */
    @Override
    public void onDestroy(){
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if(mHomeModel != null){
            mHomeModel.clearGreenDaoCache();
        }
        HomeDialogManager.getInstance().release();
    }

    /**
     * Needs mHomeModel from onStart. It loads the controller strategy first, because
     * setLastConnectedDeviceInfo uses the manager set there. Only the first entry of the
     * last-connected list counts; a null or empty list, a null first entry, or a non-WiFi device
     * without a usable Bluetooth address all lead to the empty page.
     */
    @Override
    public void initPageData(Bundle bundle){
        SpUtils.getInstance().isFirstUse();

        // 初始化设备控制策略
        initDeviceControllerPloy();

        List<SmartDeviceInfo> lastConnectedDeviceList = mHomeModel.getLastConnectedDeviceInfo();

        if (lastConnectedDeviceList != null && lastConnectedDeviceList.size() > 0){
            SmartDeviceInfo info = lastConnectedDeviceList.get(0);
            if (info != null){
                MLog.d(TAG,"加载控制中心页面");
                // 设备类型1为wifi设备
                if (info.getDeviceType() != 1){
                    // Non-WiFi devices need a BluetoothDevice with a non-empty address; when it is
                    // missing, it is rebuilt from the stored address string through the default
                    // adapter.
                    if (info.getBluetoothDevice() == null || (info.getBluetoothDevice() != null && TextUtils.isEmpty(info.getBluetoothDevice().getAddress()))){
                        // 获取不到BluetoothDevice时通过address进行转换
                        String address = info.getDeviceAddress();
                        if (!TextUtils.isEmpty(address)){
                            // getRemoteDevice rejects a malformed address with
                            // IllegalArgumentException, so the stored address must be a
                            // well-formed hardware address.
                            info.setBluetoothDevice(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address));
                        }
                    }

                    // Checked again after the rebuild: if there is still no address, the empty
                    // page is shown and the device is never handed to the controller manager.
                    if (info.getBluetoothDevice() == null || (info.getBluetoothDevice() != null && TextUtils.isEmpty(info.getBluetoothDevice().getAddress()))){
                        MLog.d(TAG,"无BluetoothDevice信息");
                        mView.loadEmptyPage();
                        return;
                    }
                }

                MLog.d(TAG,"lastConnectedDeviceInfo==" + info.toString());
                // The device goes to the controller manager before the view loads the controller
                // page for it.
                setLastConnectedDeviceInfo(getContext(), info);
                if (mView != null){
                    mView.loadControllerPage(info);
                }
            } else {
                MLog.d(TAG,"加载无历史连接设备页面");
                mView.loadEmptyPage();
            }
        } else {
            MLog.d(TAG,"加载无历史连接设备页面");
            mView.loadEmptyPage();
        }
    }

    /**
     * Returns null for an unknown name; onStart must have built the map first.
     */
    @Override
    public BaseFragment getTabFragment(String fragmentName) {
        return mHomeTabFragmentHashMap.get(fragmentName);
    }

    /**
     * A fresh start changes nothing here. On restore, each tag in the map is looked up and any
     * BaseFragment kept by the FragmentManager replaces the model's new instance, so the map
     * matches what is on screen. Tags with no kept fragment, or with one of another type, keep the
     * model's instance.
     */
    @Override
    public void initHomeTabFragment(FragmentManager fragmentManager, boolean isRestore) {
        if (!isRestore) {
            return;
        }
        // 恢复时沿用 FragmentManager 保留的页面, 不再添加新的实例
        for (String tag : mHomeTabFragmentHashMap.keySet()) {
            Fragment fragment = fragmentManager.findFragmentByTag(tag);
            if (fragment instanceof BaseFragment) {
                // Replacing the value of a key that already exists is not a structural change, so
                // doing it while iterating keySet does not throw ConcurrentModificationException.
                mHomeTabFragmentHashMap.put(tag, (BaseFragment) fragment);
            }
        }
    }

    /**
     * Each resume checks whether a review click is waiting to be reported.
     */
    @Override
    public void onResume(){
        checkReviewTime();
    }

    /**
     * The checks run in order, so at most one dialog shows per call. Example: total 3 shows
     * need-help and resets the total; total 1 with a D3000 count of 2 shows the restart dialog and
     * resets nothing; a D3000 count of 4 shows need-help and resets that counter; a D3000 count of
     * 3 shows nothing. Because recordConnectionFailed caps the total at 3 and the D3000 count at
     * 4, the >= tests are met exactly at those caps.
     */
    @Override
    public void verifyShowNeedHelpDialog() {
        MLog.d(TAG,"verifyShowNeedHelpDialog,mConnectedFailureTotalCount==" + mConnectedFailureTotalCount);
        MLog.d(TAG,"verifyShowNeedHelpDialog,mConnectedFailureCountByD3000==" + mConnectedFailureCountByD3000);
        if (mConnectedFailureTotalCount >= 3 && mView != null) {
            // 已经帮助过用户 帮助过就要归0
            resetConnectFailureCount();
            mView.showNeedHelpDialog();
        } else if (mConnectedFailureCountByD3000 == 2 && mView != null) {
            mView.showRestartD3000DeviceDialog();
        } else if (mConnectedFailureCountByD3000 >= 4 && mView != null) {
            // D3000已经帮助过用户 帮助过就要归0
            resetConnectFailureCountByD3000();
            mView.showNeedHelpDialog();
        }
    }

    private void checkReviewTime() {
        // Reporting needs campaign data and a click recorded by the dialog callback; the first
        // resume after the click uses it up. Anything up to 1000 ms is not reported. Seconds are
        // truncated, so 4,750 ms reports 4.
        if (mCampaignPushCheckData != null && mHasReviewClicked) {
            long endTime = System.currentTimeMillis();
            long time = endTime - mStartReviewTime;
            if (time > 1 * 1000) {
                int m = (int) (time / 1000);
                MLog.i(TAG, "上报review时间");
                if (mCampaignPushCheckData != null)
                    ReviewManager.getInstance(getContext()).CampaignPushRecord(String.valueOf(System.currentTimeMillis()),
                            mCampaignPushCheckData.getCampaign_name(), true, m);

                Stat.reportReviewTime(Stat.AMAZON_REVIEW_TIME, m);
            }
            // Cleared whether or not the time was reported, so a visit of a second or less is
            // dropped rather than retried on a later resume.
            mHasReviewClicked = false;
        }
    }

    /**
     * Requires initDeviceControllerPloy to have run; initPageData calls it before reaching this.
     */
    private void setLastConnectedDeviceInfo(Context context, SmartDeviceInfo smartDeviceInfo) {
        mDeviceContrllerManager.setLastConnectedDeviceInfo(context, smartDeviceInfo);
    }

    /**
     * 初始化设备控制策略
     */
    private void initDeviceControllerPloy() {
        // Stores the shared controller manager that sendPhoneSize and setLastConnectedDeviceInfo
        // use.
        mDeviceContrllerManager = DeviceControllerManager.getInstance();
        mDeviceContrllerManager.loadDeviceControllerPloy(null, getContext());
    }

    /**
     * Runs on the main thread when a device reports its details. It relabels known models by
     * system version, records the device as connected, and stores the version code and window
     * size. When a serial is present it also updates the first-connected records that appPushCheck
     * reads, then asks for a campaign. Events without smartDeviceInfo are dropped, and without
     * deviceInfo nothing else happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeviceNotifyEvent(DeviceNotifyEvent deviceNotifyEvent) {
        if(deviceNotifyEvent.smartDeviceInfo == null) {
            MLog.d(TAG, "连接设备信息为空");
            return;
        }
        MLog.i(TAG, "onDeviceNotifyEvent==" + deviceNotifyEvent.deviceInfo);

        DeviceInfo deviceInfo = deviceNotifyEvent.deviceInfo;
        if (deviceInfo != null) {
            // target and device refer to the same SmartDeviceInfo, so the icon and display name
            // set below are what later reads of device see.
            SmartDeviceInfo target = deviceNotifyEvent.smartDeviceInfo;
            SmartDeviceInfo device = deviceNotifyEvent.smartDeviceInfo;

            if (deviceNotifyEvent.deviceInfo != null) {
                String systemVersion = deviceNotifyEvent.deviceInfo.systemVersion;
                if (!TextUtils.isEmpty(systemVersion)) {
                    // A version containing M1 but not M1A is shown as Capsule; otherwise one
                    // containing P2 is shown as Mars Ⅱ; any other keeps its icon and name. The M1
                    // test comes first, so a string holding both M1 and P2 gets Capsule.
                    if (systemVersion.contains("M1") && !systemVersion.contains("M1A")) {
                        target.setDeviceIcon("ic_device_capsule");
                        target.getDeviceTypeInfo().setDisplayName("Capsule");
                    } else if (systemVersion.contains("P2")) {
                        target.setDeviceIcon("ic_device_mars_two");
                        target.getDeviceTypeInfo().setDisplayName("Mars Ⅱ");
                    }

                }
            }

            // Runs before the version code is stored, so the controller page gets the event's own
            // versionCode rather than mDeviceVersionCode.
            handleDeviceConnected(target, deviceNotifyEvent.vol, deviceNotifyEvent.versionCode,
                    deviceNotifyEvent.deviceInfo.multiMediaAuxiliaryEnable, deviceNotifyEvent.isSimulation);


            // A missing version code becomes -1, which isProtocolB treats as false.
            mDeviceVersionCode = deviceNotifyEvent.deviceInfo.versionCode == null ? -1 : deviceNotifyEvent.deviceInfo.versionCode;
            // The phone size is sent after handleDeviceConnected has set mConnectedDeviceInfo and
            // loaded the controller page.
            if (isProtocolB()) {
                sendPhoneSize(deviceNotifyEvent.smartDeviceInfo);
            }

            // Both sizes are required; if either is missing, both are stored as 0, so an older
            // size never remains.
            if (deviceNotifyEvent.windowHeight != null && deviceNotifyEvent.windowWidth != null){
                SpUtils.getInstance().setDeviceWindowHeight(deviceNotifyEvent.windowHeight).commitEditor();
                SpUtils.getInstance().setDeviceWindowWidth(deviceNotifyEvent.windowWidth).commitEditor();
            } else {
                SpUtils.getInstance().setDeviceWindowHeight(0).commitEditor();
                SpUtils.getInstance().setDeviceWindowWidth(0).commitEditor();
            }

            // All first-connected bookkeeping and the campaign check need a serial number.
            if(!TextUtils.isEmpty(deviceInfo.sn)){
                // check user visit action
                UserVisitActionManager.getInstance().checkUserInAction(getContext(), deviceInfo.sn,
                        String.valueOf(System.currentTimeMillis()));

                if (!TextUtils.isEmpty(deviceNotifyEvent.deviceInfo.sn)) {
                    Util.setDeviceSn(getContext(), deviceNotifyEvent.deviceInfo.sn);
                }

                if (!TextUtils.isEmpty(deviceNotifyEvent.deviceInfo.systemVersion)) {
                    Util.setDeviceRomVersion(getContext(), deviceNotifyEvent.deviceInfo.systemVersion);
                }

                String fristSN = Util.getFirstConnectedSN(getContext());
                MLog.d(TAG, "sn preview=" + fristSN);
                // With no serial stored yet, this device becomes the first-connected one, with
                // count 1 and the current time; that time starts the 24-hour wait in appPushCheck.
                if (TextUtils.isEmpty(fristSN)) {
                    Util.setFirstConnectedDeviceVersion(getContext(), deviceNotifyEvent.versionCode);
                    Util.setFirstConnectedSN(getContext(), deviceNotifyEvent.deviceInfo.sn);
                    Util.setFirstConnectedSNCount(getContext(), 1);
                    Util.setSnFirstConnectedTime(getContext(), System.currentTimeMillis());
                    Util.setFirstConnectedSystemVersion(getContext(), deviceNotifyEvent.deviceInfo.systemVersion);
                    Util.setFirstConnectedSystemName(getContext(), deviceNotifyEvent.deviceInfo.systemName);
                    String fullName = device.getDeviceFullName();
                    MLog.d(TAG, "onDeviceNotifyEvent deviceFullName:" + fullName);
                    if (fullName != null) {
                        Util.setFirstConnectedFullName(getContext(), fullName);
                    }

                    String romVersion = deviceNotifyEvent.deviceInfo.systemVersion;
                    MLog.d(TAG, "romVersion=" + romVersion);
                    // The first rom version is the system version when it contains M1, P2 or M2C,
                    // and otherwise the device name. Each of these branches returns, so the
                    // campaign check is skipped on this first connection; only when the device
                    // name is also null does the method go on to it. Example: a version containing
                    // M2C is stored and the method returns.
                    if (romVersion != null && romVersion.contains("M1")) {
                        Util.setFirstConnectedRomVersion(getContext(), romVersion);
                        return;
                    }
                    if (romVersion != null && romVersion.contains("P2")) {
                        Util.setFirstConnectedRomVersion(getContext(), romVersion);
                        return;
                    }
                    if (romVersion != null && romVersion.contains("M2C")) {
                        Util.setFirstConnectedRomVersion(getContext(), romVersion);
                        return;
                    }
                    String deviceName = device.getDeviceName();
                    MLog.d(TAG, "onDeviceNotifyEvent deviceName:" + deviceName);
                    if (deviceName != null) {
                        Util.setFirstConnectedRomVersion(getContext(), deviceName);
                        return;
                    }
                } else {
                    // Any later connection that has a serial adds one to the count, whether or not
                    // it matches the stored serial.
                    if (fristSN.equals(deviceInfo.sn)) {
                        int count = Util.getFirstConnectedSNCount(getContext());
                        Util.setFirstConnectedSNCount(getContext(), count + 1);
                    } else {
                        int count = Util.getFirstConnectedSNCount(getContext());
                        Util.setFirstConnectedSNCount(getContext(), count + 1);
                    }
                }

                // 检查是否有活动
                ReviewManager.getInstance(getContext()).CampaignPushCheck(String.valueOf(System.currentTimeMillis()));
            }
        }
    }

    /**
     * True only for a reported version code of 218 or higher; a missing code stored as -1 gives
     * false. Example: 217 gives false, 218 gives true.
     */
    public boolean isProtocolB() {
        return mDeviceVersionCode != -1 && mDeviceVersionCode >= 218;
    }

    /**
     * Sends the phone's screen width and height, narrowed to short, to the device; nothing is sent
     * when the controller manager was never set.
     */
    private void sendPhoneSize(SmartDeviceInfo target) {
        if (mDeviceContrllerManager != null) {
            Point size = Utils.screenSize(getContext());
            mDeviceContrllerManager.sendPhoneSize(getContext(), target, (short) 0x8C, (short) size.x, (short) size.y);
        }

    }

    /**
     * Maps each connection status to a connect state on the matching history entry, then posts a
     * refresh. Entries are matched by address for device type 3 and by full name for types 1 and
     * 2, and only the first match changes. Statuses 2 and 3 always match by full name. Status 3
     * also records the failure or offers location settings, 8 clears the connected device and
     * records the failure, and 6 resets the per-type counter. Other statuses are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectStatusEvent(EventFactory.ConnectStatusEvent connectStatusEvent) {
        // 设备类型: 1 wifi, 2 ble, 3 D3000(按地址匹配)
        switch (connectStatusEvent.getConnectionStatus()) {
            case 1:
                // 更新设备连接状态
                List<SmartDeviceInfo> historicDeviceInfoList = ControllerApplication.getInstance().getHistoryDeviceInfo();

                for (SmartDeviceInfo smartDeviceInfo : historicDeviceInfoList) {
                    if (connectStatusEvent.getDeviceType() == 3) {
                        // getDeviceAddress is called on every history entry up to the match, so
                        // each entry is expected to carry an address.
                        if (smartDeviceInfo.getDeviceAddress().equals(
                                connectStatusEvent.getDeviceInfo().getDeviceAddress())) {
                            smartDeviceInfo.setConnectState(1);
                            break;
                        }
                    } else if (connectStatusEvent.getDeviceType() == 2
                            || connectStatusEvent.getDeviceType() == 1) {
                        if (smartDeviceInfo.getDeviceFullName().equals(
                                connectStatusEvent.getDeviceInfo().getDeviceFullName())) {
                            smartDeviceInfo.setConnectState(1);
                            break;
                        }
                    }
                }

                notifyHistoricDeviceList();

                break;
            case 2:
                List<SmartDeviceInfo> fDeviceInfoList = ControllerApplication.getInstance().getHistoryDeviceInfo();
                for (SmartDeviceInfo smartDeviceInfo : fDeviceInfoList) {
                    if (smartDeviceInfo.getDeviceFullName().equals(
                            connectStatusEvent.getDeviceInfo().getDeviceFullName())) {
                        smartDeviceInfo.setConnectState(2);
                        break;
                    }
                }

                notifyHistoricDeviceList();
                break;
            case 3:
                List<SmartDeviceInfo> infoList = ControllerApplication.getInstance().getHistoryDeviceInfo();

                for (SmartDeviceInfo smartDeviceInfo : infoList) {
                    if (smartDeviceInfo.getDeviceFullName().equals(
                            connectStatusEvent.getDeviceInfo().getDeviceFullName())) {
                        smartDeviceInfo.setConnectState(0);
                        break;
                    }
                }
                notifyHistoricDeviceList();

                // After a failed connection of connection type 2 or 3 that found no devices while
                // location services are off, the location dialog is offered instead of counting a
                // failure; a dialog already showing is not replaced.
                if ((connectStatusEvent.getConnectionType() == 3 ||
                        connectStatusEvent.getConnectionType() == 2) &&
                        (connectStatusEvent.getScanDeviceCount() == 0) &&
                        !LocationUtils.isLocationEnable(getContext())) {
                    // 弹出系统位置服务没打开，没扫描到设备提示 弹窗前先检查是否有弹窗弹出
                    if (mLocationServiceConfirmDialog == null || !mLocationServiceConfirmDialog.isShowing()) {
                        mLocationServiceConfirmDialog = LocationUtils.showLocationServiceOpenConfirmDialog(getContext());
                    }
                } else {
                    recordConnectionFailed(connectStatusEvent.getErrCode());
                }

                break;
            case 4:
                List<SmartDeviceInfo> busyDeviceInfo = ControllerApplication.getInstance().getHistoryDeviceInfo();

                for (SmartDeviceInfo smartDeviceInfo : busyDeviceInfo) {
                    if (connectStatusEvent.getDeviceType() == 3) {
                        if (smartDeviceInfo.getDeviceAddress().equals(
                                connectStatusEvent.getDeviceInfo().getDeviceAddress())) {
                            smartDeviceInfo.setConnectState(3);
                            break;
                        }
                    } else if (connectStatusEvent.getDeviceType() == 2
                            || connectStatusEvent.getDeviceType() == 1) {
                        if (smartDeviceInfo.getDeviceFullName().equals(
                                connectStatusEvent.getDeviceInfo().getDeviceFullName())) {
                            smartDeviceInfo.setConnectState(3);
                            break;
                        }
                    }
                }

                notifyHistoricDeviceList();
                break;
            case 6:
                MLog.d(TAG, "onDeviceConnected");
                if (connectStatusEvent.getDeviceType() == 2) {
                    // 成功连接一次ble 清零ble连接失败次数
                    resetConnectFailureCountByBle();
                } else if (connectStatusEvent.getDeviceType() == 3) {
                    // 成功连接一次D3000 清零D3000连接失败次数
                    resetConnectFailureCountByD3000();
                }

                if (connectStatusEvent.getDeviceType() == 3) {
                    handleDeviceConnected(connectStatusEvent.getDeviceInfo(), null, null, false, false);
                }
                break;
            case 8:
                MLog.d(TAG, "onDeviceDisConnected");
                List<SmartDeviceInfo> disconnectedDeviceInfo = ControllerApplication.getInstance().getHistoryDeviceInfo();

                for (SmartDeviceInfo smartDeviceInfo : disconnectedDeviceInfo) {
                    if (connectStatusEvent.getDeviceType() == 3) {
                        if (smartDeviceInfo.getDeviceAddress().equals(
                                connectStatusEvent.getDeviceInfo().getDeviceAddress())) {
                            // A disconnect leaves state 3 in place unless this is the first
                            // connect attempt, so a busy state set by status 4 survives a
                            // following disconnect.
                            if(connectStatusEvent.isFirstConnect || smartDeviceInfo.getConnectState() != 3) {
                                smartDeviceInfo.setConnectState(0);
                            }
                            break;
                        }
                    } else if (connectStatusEvent.getDeviceType() == 2
                            || connectStatusEvent.getDeviceType() == 1) {
                        if (smartDeviceInfo.getDeviceFullName().equals(
                                connectStatusEvent.getDeviceInfo().getDeviceFullName())) {
                            if(connectStatusEvent.isFirstConnect || smartDeviceInfo.getConnectState() != 3) {
                                smartDeviceInfo.setConnectState(0);
                            }
                            break;
                        }
                    }
                }

                notifyHistoricDeviceList();

                // With this null, the Bluetooth and WiFi state handlers do nothing until the next
                // connection sets it again.
                mConnectedDeviceInfo = null;

                recordConnectionFailed(connectStatusEvent.getErrCode());

                break;
            // Resets the matching entry to state 0 without touching the failure counters or
            // mConnectedDeviceInfo.
            case 9:
                MLog.d(TAG, "onDeviceDisConnected");
                List<SmartDeviceInfo> scanStartedDeviceInfo = ControllerApplication.getInstance().getHistoryDeviceInfo();

                for (SmartDeviceInfo smartDeviceInfo : scanStartedDeviceInfo) {
                    if (connectStatusEvent.getDeviceType() == 3) {
                        if (smartDeviceInfo.getDeviceAddress().equals(
                                connectStatusEvent.getDeviceInfo().getDeviceAddress())) {
                            smartDeviceInfo.setConnectState(0);
                            break;
                        }
                    } else if (connectStatusEvent.getDeviceType() == 2
                            || connectStatusEvent.getDeviceType() == 1) {
                        if (smartDeviceInfo.getDeviceFullName().equals(
                                connectStatusEvent.getDeviceInfo().getDeviceFullName())) {
                            smartDeviceInfo.setConnectState(0);
                            break;
                        }
                    }
                }

                notifyHistoricDeviceList();
                break;
            default:
                break;
        }
    }

    /**
     * Codes 2002, 3002, 2004 and 3003 raise the total counter up to its cap of 3. Code 2004 also
     * raises the BLE counter, which has no cap, and shows a long toast on the third and each later
     * such failure. Codes 1004 and 1005 raise the D3000 counter up to 4, and any other code is
     * only logged. Example: three 2004 failures bring the total to 3 and the BLE count to 3, and
     * the toast shows once.
     */
    private void recordConnectionFailed(int errorCode) {
        MLog.d(TAG,"Connect Failure,Error Code:" + errorCode);

        if (errorCode == 2002 || errorCode == 3002) {
            // 记录连接失败 且累加
            if (mConnectedFailureTotalCount < 3) {
                mConnectedFailureTotalCount ++;
            }
        } else if (errorCode == 2004) {
            // ble
            // 记录连接失败 且累加
            if (mConnectedFailureTotalCount < 3) {
                mConnectedFailureTotalCount ++;
            }

            // ble累计
            mConnectedFailureCountByBle ++;

            if (mConnectedFailureCountByBle >= 3) {
                // 提示用户重启蓝牙
                ToastUtils.show(getContext(), R.string.bluetooth_problem_tips,
                        Toast.LENGTH_LONG);
            }
        } else if (errorCode == 3003) {
            if (mConnectedFailureTotalCount < 3) {
                mConnectedFailureTotalCount ++;
            }
        } else if (errorCode == 1004 ||
                errorCode == 1005) {
            MLog.d(TAG,"mConnectedFailureCountByD3000==" + mConnectedFailureCountByD3000);
            // D3000
            if (mConnectedFailureCountByD3000 < 4) {
                mConnectedFailureCountByD3000 ++;
            }
        }
    }

    /**
     * Resets the total failure counter, saves the device through the model and moves it to the
     * front of the shared history with state 4. An entry matching by address (type 3) or by full
     * name (types 1 and 2) is moved; otherwise the new object is inserted. It then loads the
     * controller page and closes the location dialog if it is showing. vol and versionCode may be
     * null, as the type-3 path in onConnectStatusEvent passes.
     */
    private void handleDeviceConnected(SmartDeviceInfo connectedDeviceInfo, Integer vol, Integer versionCode, boolean multiMediaAuxiliaryEnable, boolean isSimulation) {
        // 重置连接失败次数
        resetConnectFailureCount();

        this.mConnectedDeviceInfo = connectedDeviceInfo;
        // 保存到数据库
        mHomeModel.saveConnectedDeviceInfo(mConnectedDeviceInfo);

        List<SmartDeviceInfo> infoList = ControllerApplication.getInstance().getHistoryDeviceInfo();
        // 判断需要更新还是刷新列表
        boolean needToUpdate = false;
        SmartDeviceInfo needToUpdateDeviceInfo = null;
        for (SmartDeviceInfo smartDeviceInfo : infoList) {
            if (connectedDeviceInfo.getDeviceType() == 3) {
                if (smartDeviceInfo.getDeviceAddress().equals(
                        mConnectedDeviceInfo.getDeviceAddress())) {
                    smartDeviceInfo.setConnectState(4);
                    needToUpdate = true;
                    needToUpdateDeviceInfo = smartDeviceInfo;
                    break;
                }
            } else if (connectedDeviceInfo.getDeviceType() == 2
                    || connectedDeviceInfo.getDeviceType() == 1) {
                if (smartDeviceInfo.getDeviceFullName().equals(
                        mConnectedDeviceInfo.getDeviceFullName())) {
                    smartDeviceInfo.setConnectState(4);
                    needToUpdate = true;
                    needToUpdateDeviceInfo = smartDeviceInfo;
                    break;
                }
            }
        }

        // The matched entry is removed and re-added rather than replaced, so the list keeps its
        // existing object without a duplicate; example: [A, B, C] with B connected becomes [B, A,
        // C]. When a match exists, state 4 is set on that entry, not on connectedDeviceInfo, which
        // the view still receives.
        if(!needToUpdate) {
            mConnectedDeviceInfo.setConnectState(4);
            infoList.add(0, mConnectedDeviceInfo);
        } else {
            infoList.remove(needToUpdateDeviceInfo);
            infoList.add(0, needToUpdateDeviceInfo);
        }

        notifyHistoricDeviceList();

        // 加载设备控制页面
        if (mView != null) {
            mView.loadControllerPage(mConnectedDeviceInfo, true, vol, versionCode, multiMediaAuxiliaryEnable, isSimulation);
        }

        // 如果位置打开提示框还在，则关闭提示框
        if (mLocationServiceConfirmDialog != null && mLocationServiceConfirmDialog.isShowing()) {
            mLocationServiceConfirmDialog.dismiss();
            mLocationServiceConfirmDialog = null;
        }
    }

    /**
     * Acts only while a non-WiFi device is connected. When Bluetooth goes off, every non-WiFi
     * history entry returns to state 0; turning it on, or any other state, changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothStateEvent(EventFactory.BluetoothStateEvent bluetoothStateEvent) {
        if (mConnectedDeviceInfo == null) {
            // 没有连接设备
            return;
        }

        if (mConnectedDeviceInfo.getDeviceType() == 1) {
            // 如果连接的是wifi device 则退出
            return;
        }
        switch (bluetoothStateEvent.mBluetoothState) {
            case BluetoothAdapter.STATE_ON:
                break;
            case Constants.BluetoothState.STATE_OFF:
                // 重置非wifi设备的连接状态
                List<SmartDeviceInfo> infoList = ControllerApplication.getInstance().getHistoryDeviceInfo();
                for (SmartDeviceInfo smartDeviceInfo : infoList) {

                    if (smartDeviceInfo.getDeviceType() != 1) {
                        smartDeviceInfo.setConnectState(0);
                    }
                }
                notifyHistoricDeviceList();
                break;
        }
    }

    /**
     * Mirrors the Bluetooth handler: it acts only while a WiFi device (type 1) is connected, and
     * WiFi being disabled resets every WiFi entry to state 0. Enabling, or any other WiFi state,
     * changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWifiStateEvent(EventFactory.WifiStateEvent wifiStateEvent) {
        if (mConnectedDeviceInfo == null) {
            // 没有连接设备
            return;
        }

        if (mConnectedDeviceInfo.getDeviceType() != 1) {
            // 如果连接的不是wifi device 则退出
            return;
        }


        switch (wifiStateEvent.mWifiState) {
            case WifiManager.WIFI_STATE_ENABLED:
                break;
            case WifiManager.WIFI_STATE_DISABLED:
                // wifi被关闭，重置wifi设备的连接状态
                List<SmartDeviceInfo> infoList = ControllerApplication.getInstance().getHistoryDeviceInfo();
                for (SmartDeviceInfo smartDeviceInfo : infoList) {
                    if (smartDeviceInfo.getDeviceType() == 1) {
                        smartDeviceInfo.setConnectState(0);
                    }
                }
                notifyHistoricDeviceList();
                break;
        }
    }

    /**
     * The response is cast to CheckUpdateResponse; a dialog is queued only when its version_code
     * is above 342, keyed by the dialog class's simple name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpgradeCheck(HomeCheckUpdateVo checkUpdateVo) {
        CheckUpdateResponse checkUpdateResponse = (CheckUpdateResponse) checkUpdateVo.response;
        if (checkUpdateResponse != null && checkUpdateResponse.version_code > 342) {
            // 升级弹窗
            BaseDialog updateDialog = CustomDialogHelper.createAppUpdateDialog(getContext(), checkUpdateResponse);
            HomeDialogManager.getInstance().addDialog(AppUpdateDialog.class.getSimpleName(), updateDialog);
        }
    }

    /**
     * Only an event that carries a decoded bitmap produces an ad dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNewAdEvent(NewAdEvent newAdEvent) {
        MLog.d(TAG, "show new ad");
        if (newAdEvent.bitmap != null) {
            BaseDialog adDialog = CustomDialogHelper.createNewAdvertisementDialog(getContext(),
                    newAdEvent.update_version, newAdEvent.update_ad_url, newAdEvent.update_pic_url,
                    newAdEvent.bitmap);
            HomeDialogManager.getInstance().addDialog(NewAdvertisementDialog.class.getSimpleName(), adDialog);
        }
    }

    /**
     * The stat event is sent right after the dialog is handed to the manager.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppPushCheckVo(AppPushCheckVo appPushCheckVo) {
        if (appPushCheckVo.isPushable()) {
            // 点赞弹窗
            BaseDialog choiceDialog = CustomDialogHelper.createEnjoyNebulaDialog(getContext());
            HomeDialogManager.getInstance().addDialog(EnjoyNebulaDialog.class.getSimpleName(), choiceDialog);
            Stat.reportCommonEvent(Stat.SHOW_LIKE_DIALOG);
        }
    }

    /**
     * Stores the campaign even when it is null, which turns off checkReviewTime. The dismiss
     * callback records whether the user clicked and when the review started, and the next onResume
     * uses both to report the time elapsed since that start.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCampaignPushCheckVo(CampaignPushCheckVo campaignPushCheckVo) {
        mCampaignPushCheckData = campaignPushCheckVo.getCampaignData();
        if (mCampaignPushCheckData != null) {
            // campaign弹窗
            BaseDialog choiceDialog = CustomDialogHelper.createReviewAmazonDialog(getContext(),
                    mCampaignPushCheckData, new ReviewAmazonDialog.OnDismissCallback() {
                        @Override
                        public void onDialogDismiss(boolean clicked, long startReviewTime) {
                            mHasReviewClicked = clicked;
                            mStartReviewTime = startReviewTime;
                        }
                    });
            HomeDialogManager.getInstance().addDialog(ReviewAmazonDialog.class.getSimpleName(), choiceDialog);
            Stat.reportCommonEvent(Stat.SHOW_AMAZON_REVIEW_DIALOG);
            MLog.i(TAG, "有review活动:" + mCampaignPushCheckData.toString());
        } else {
            MLog.i(TAG, "没有review活动数据");
        }
    }

    /**
     * Shows a visit dialog when the response succeeds, its version_desc contains this device's
     * serial and parses as JSON with an interview_url, and the patch package has a picture path.
     * The picture is downloaded and decoded on a new thread, and the dialog is built on the main
     * thread only when decoding gives a bitmap.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserVisitActionVo(UserVisitActionVo userVisitActionVo) {
        if (userVisitActionVo.response != null) {
            UserVisitActionResponse response = (UserVisitActionResponse) userVisitActionVo.response;
            if (response.isSuccess()) {
                String version_desc = response.getVersion_desc();
                // contains is a plain substring test on the raw text, done before any JSON
                // parsing.
                if (!TextUtils.isEmpty(version_desc) && version_desc.contains(userVisitActionVo.mSn)) {
                    final String picUrl = response.getPatch_package().getFile_path();
                    final String actionUrl;
                    try {
                        // Text that is not valid JSON, or that lacks interview_url, makes
                        // getString or the constructor throw JSONException, which ends the handler
                        // here.
                        actionUrl = new JSONObject(version_desc).getString("interview_url");
                    } catch (JSONException e) {
                        MLog.e(TAG, "onUserVisitActionVo:" + e.toString());
                        return;
                    }
                    if (TextUtils.isEmpty(picUrl) || TextUtils.isEmpty(actionUrl)) {
                        return;
                    }
                    final int romeVersion = response.getRom_version();
                    Observable.create(new Observable.OnSubscribe<Bitmap>() {

                        @Override
                        public void call(Subscriber<? super Bitmap> subscriber) {
                            // A null download emits null, which the main-thread callback skips.
                            byte[] data = com.nortetia.controller.ad.Utils.downloadPicture(picUrl);
                            if (data == null) {
                                subscriber.onNext(null);
                                subscriber.onCompleted();
                            } else {
                                // decodeByteArray returns null for bytes it cannot decode, and
                                // that null is skipped the same way.
                                subscriber.onNext(BitmapFactory.decodeByteArray(data, 0, data.length));
                                subscriber.onCompleted();
                            }
                        }
                    }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Action1<Bitmap>() {
                                @Override
                                public void call(Bitmap bitmap) {
                                    if (bitmap != null) {
                                        BaseDialog choiceDialog = CustomDialogHelper
                                                .createVisitAtionDialog(getContext(), bitmap, actionUrl, romeVersion);
                                        HomeDialogManager.getInstance().addDialog(NewAdvertisementDialog.class.getSimpleName(), choiceDialog);
                                    }
                                }
                            });
                }
            }
        }
    }

    /**
     * Each connect-state change in this class ends with this post, so subscribers can re-read the
     * shared history list.
     */
    private void notifyHistoricDeviceList() {
        EventBus.getDefault().post(new EventFactory.HistoricDeviceInfoRefreshEvent());
    }



}
