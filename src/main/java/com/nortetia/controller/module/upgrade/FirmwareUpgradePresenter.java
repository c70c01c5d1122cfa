/*
 * Runs a device firmware update from the screen's side. It reads the update and device details
 * from an Intent, downloads the OTA package through an upgrade strategy, merges only the newer
 * chip parts into one file, sends that file to the device, and reports each stage to the view. A
 * shared status field tracks progress and decides whether a lost connection starts a four-second
 * timer that sends the user home. EventBus delivers connection and Bluetooth events on the main
 * thread between onStart and onDestroy. The expected call order is initUpdateInfo, then
 * startDownloadOTAFile, then startUpgradeFirmware with the downloaded file.
 */
package com.nortetia.controller.module.upgrade;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.nortetia.controller.config.Constants;
import com.nortetia.controller.base.log.MLog;
import com.nortetia.controller.event.EventFactory;
import com.nortetia.controller.module.controller.DeviceControllerManager;
import com.nortetia.controller.module.search.SmartDeviceInfo;
import com.nortetia.controller.module.upgrade.bean.D3000UpgradeInfo;
import com.nortetia.controller.module.upgrade.bean.FirmwareUpdateInfo;
import com.nortetia.controller.module.upgrade.callback.UpgradeStateCallback;
import com.nortetia.controller.module.upgrade.ploy.BaseFirmwareUpgradePloy;
import com.nortetia.controller.module.upgrade.ploy.FileDownloadManager;
import com.nortetia.controller.module.upgrade.ploy.d3000.D3000UpgradePloy;
import com.nortetia.controller.module.upgrade.ploy.d3000.OTAFileHandleUtil;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FirmwareUpgradePresenter extends FirmwareUpgradeContract.Presetner {

    private static final String TAG = "FirmwareUpgradePresenter";


    /**
     * Status moves from 0 to 4 as the flow advances. A download failure, any upgrade error or a
     * detected disconnect sets it back to STATUS_INIT, and addTimeOutRunnable checks for the
     * literal 3, which is STATUS_UPGRADE_START.
     */
    public final static int STATUS_INIT = 0;
    public final static int STATUS_DOWNLOAD_START = 1;
    public final static int STATUS_DOWNLOAD_FINISH = 2;
    public final static int STATUS_UPGRADE_START = 3;
    public final static int STATUS_UPGRADE_FINISH = 4;

    /**
     * Grace period of 4000 ms after a disconnect during an upgrade before the view is told to
     * leave.
     */
    private final static long TIME_OUT_MILLIS = 4 * 1000;

    private FirmwareUpdateInfo mFirmwareUpdateInfo;
    private SmartDeviceInfo mConnectedDeviceInfo;
    /**
     * Set only when the update info reports device type 3; for any other type it stays null.
     */
    private BaseFirmwareUpgradePloy mUpgradePloy;
    private int mStatus;
    /**
     * Set by disconnect events and cleared by a reconnect or by onStart. startUpgradeFirmware
     * checks it before flashing, so a drop that happened even before the upgrade began still
     * aborts it.
     */
    private boolean mBluetoothDisconnect;
    /**
     * Created in onStart and nulled in onDestroy; while it is null, the timeout helpers only
     * update the disconnect flag.
     */
    private Handler mHandler;


    public FirmwareUpgradePresenter(FirmwareUpgradeContract.View view) {
        super(view);
    }

    @Override
    public void initUpdateInfo(Intent mIntent) {
        // Both keys, including their trailing space, must match the strings the caller used when
        // filling the Intent.
        mFirmwareUpdateInfo = (FirmwareUpdateInfo) mIntent.getSerializableExtra("firmware_upgrade_info ");
        mConnectedDeviceInfo = mIntent.getParcelableExtra("connected_device_info ");
        // Only device type 3 gets a strategy; later steps that need mUpgradePloy do nothing or
        // fail for other types.
        if (mFirmwareUpdateInfo.getDeviceType() == 3) {
            mUpgradePloy = new D3000UpgradePloy(getContext(), mConnectedDeviceInfo);
        }
        mStatus = STATUS_INIT;
        // If the firmware is already current the flow stops at the no-upgrade page; otherwise the
        // view offers the download.
        if (mFirmwareUpdateInfo.isNewest()) {
            if (mView != null) {
                mView.displayNoUpgrade(mFirmwareUpdateInfo);
            }
        } else {
            if (mView != null) {
                mView.displayStartDownloadPage(mFirmwareUpdateInfo);
            }
        }

    }

    @Override
    public void startDownloadOTAFile() {
        if (mView != null) {
            mView.displayDownloadPage();
        }
        // Without a strategy the download page is still shown, but no download starts and the
        // status stays unchanged.
        if (mUpgradePloy != null) {
            mStatus = STATUS_DOWNLOAD_START;
            mUpgradePloy.startDownloadFile(mFirmwareUpdateInfo.getPatchPackage().getFile_path(), new FileDownloadManager.ProgressCallBack() {
                @Override
                public void onProgress(Object tag, long total, long sofar) {
                    if (mView != null) {
                        mView.updateOTADownloadProgress(tag, total, sofar);
                    }
                }

                @Override
                public void onSuccess(Object file) {
                    MLog.d(TAG, "onSuccess==" + Thread.currentThread().getName());
                    // The view receives the local File, which it later hands back to
                    // startUpgradeFirmware.
                    mStatus = STATUS_DOWNLOAD_FINISH;
                    File loacalFile = (File) file;
                    if (mView != null) {
                        mView.downloadOTAFileSuccess(loacalFile);
                    }
                }

                @Override
                public void onFailure(String error) {
                    MLog.d(TAG, "onFailure==" + Thread.currentThread().getName());
                    // Reset to INIT so the user can start the download again.
                    mStatus = STATUS_INIT;
                    if (mView != null) {
                        mView.downloadOTAFileFailure(error);
                    }
                }
            });
        }
    }

    @Override
    public void startUpgradeFirmware(final File loacalFile) {
        MLog.d(TAG, "startUpgradeFirmware");
        // The parse, merge and flash run on a new thread through subscribeOn, and observeOn moves
        // every progress, completion and error callback onto the Android main thread before the
        // view or status is touched.
        Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                OTAFileHandleUtil fileUtil = new OTAFileHandleUtil();
                // Parses the downloaded package; if that fails, the outer else emits an error
                // whose message is null.
                boolean isSuccess = fileUtil.getAllUpgradeFileInfo(loacalFile.getAbsolutePath());
                D3000UpgradeInfo upgradeInfo = mFirmwareUpdateInfo.getUpgradeInfo();
                if (isSuccess) {
                    // Only the parts whose chip version is newer than the installed one are merged
                    HashMap<String, String> currentChipsVersionMap = mFirmwareUpdateInfo.getChipsVersionMap();
                    // The main IC version is compared as a Double: an installed "1.5" and an
                    // offered "1.6" gives 1.6 > 1.5, so parts 0 and 1 join the merge.
                    Double currentIcMainVersion = Double.valueOf(currentChipsVersionMap.get("d3000_v5"));
                    Double newIcMainVersion = Double.valueOf(upgradeInfo.getIc_main());
                    if (newIcMainVersion > currentIcMainVersion) {
                        MLog.d(TAG, "2825");
                        MLog.d(TAG, "currentIcMainVersion==" + currentIcMainVersion + "/newIcMainVersion==" + newIcMainVersion);
                        fileUtil.addPartItemFileToMergeTask(0);
                        fileUtil.addPartItemFileToMergeTask(1);
                    }

                    // The remaining versions are compared as integers; for example, an installed
                    // DSP "5" and an offered "6" adds parts 2 and 3. Each check is independent, so
                    // any combination of parts 0 to 6 can end up merged.
                    Integer currentDspVersion = Integer.valueOf(currentChipsVersionMap.get("d3000_v2"));
                    Integer newDspVersion = Integer.valueOf(upgradeInfo.getIc_dsp());
                    if (newDspVersion > currentDspVersion) {
                        MLog.d(TAG, "8107");
                        fileUtil.addPartItemFileToMergeTask(2);
                        fileUtil.addPartItemFileToMergeTask(3);
                    }

                    Integer currentEpVersion = Integer.valueOf(currentChipsVersionMap.get("d3000_v3"));
                    Integer newEpVersion = Integer.valueOf(upgradeInfo.getIc_ep());
                    if (newEpVersion > currentEpVersion) {
                        MLog.d(TAG, "ep");
                        fileUtil.addPartItemFileToMergeTask(4);
                    }
                    Integer currentTouchVersion = Integer.valueOf(currentChipsVersionMap.get("d3000_v4"));
                    Integer newTouchVersion = Integer.valueOf(upgradeInfo.getIc_touch());
                    if (newTouchVersion > currentTouchVersion) {
                        MLog.d(TAG, "touch");
                        fileUtil.addPartItemFileToMergeTask(5);
                    }
                    Integer currentRomVersion = Integer.valueOf(currentChipsVersionMap.get("d3000_v1"));
                    // The ROM version comes from the update info itself rather than from the
                    // upgrade info, and it alone decides part 6.
                    Integer newRomVersion = Integer.valueOf(mFirmwareUpdateInfo.getRomVersion());
                    if (newRomVersion > currentRomVersion) {
                        MLog.d(TAG, "total");
                        fileUtil.addPartItemFileToMergeTask(6);
                    }
                    String mergeFile = fileUtil.mergeNewOTAFile();

                    // An empty or null merge path means no usable file was produced, so a
                    // Throwable with a null message is emitted.
                    if (!TextUtils.isEmpty(mergeFile)) {
                        // Set before the connection check so that a disconnect arriving from here
                        // on arms the timeout.
                        mStatus = STATUS_UPGRADE_START;
                        // If the device is not enabled or a disconnect was already flagged, the
                        // status returns to INIT and the stream fails with "Bluetooth Disconnect"
                        // before anything is sent.
                        if (!DeviceControllerManager.getInstance().isEnable(mConnectedDeviceInfo.getDeviceTypeInfo(), getContext()) || mBluetoothDisconnect) {
                            mStatus = STATUS_INIT;
                            subscriber.onError(new Throwable("Bluetooth Disconnect"));
                            return;
                        }
                        // The strategy receives the merged file path and the number of merged
                        // parts. Its callbacks feed the subscriber, so progress arrives as a
                        // Double that onNext casts back.
                        mUpgradePloy.startUpgradeFirmware(mergeFile, getContext(), fileUtil.getMergePartItemSize(), new UpgradeStateCallback() {
                            @Override
                            public void onUpdateProgress(double progress) {
                                subscriber.onNext(progress);
                            }

                            @Override
                            public void onUpdateError(String errorMsg) {
                                MLog.d(TAG, "onUpdateError==" + errorMsg);
                                subscriber.onError(new Throwable(errorMsg));
                            }

                            @Override
                            public void onUpdateComplete() {
                                subscriber.onCompleted();
                            }
                        });
                    } else {
                        subscriber.onError(new Throwable());
                    }
                } else {
                    subscriber.onError(new Throwable());
                }
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        // Success ends at UPGRADE_FINISH, which also stops later disconnects from
                        // starting the timer.
                        mStatus = STATUS_UPGRADE_FINISH;
                        if (mView != null) {
                            mView.onUpdateComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error, including the message-less Throwables above, resets the
                        // status to INIT and passes the possibly null message to the view.
                        mStatus = STATUS_INIT;
                        if (mView != null) {
                            mView.onUpdateError(e.getMessage());
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        if (mView != null) {
                            mView.onUpdateProgress((Double) o);
                        }

                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConnectStatusEvent(EventFactory.ConnectStatusEvent connectStatusEvent) {
        // Only events for device type 3 are handled. Status 6 cancels the pending timeout, 8 arms
        // it, 4 is only logged, and other values are ignored.
        if (connectStatusEvent.getDeviceType() != 3) {
            return;
        }
        switch (connectStatusEvent.getConnectionStatus()) {
            case 6:
                MLog.d(TAG, "onDeviceConnected");
                removeTimeOutRunnable();
                break;
            case 8:
                addTimeOutRunnable();
                break;
            case 4:
                MLog.d(TAG, "onDevicestartConnect");
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluetoothStateEvent(EventFactory.BluetoothStateEvent bluetoothStateEvent) {
        int state = bluetoothStateEvent.mBluetoothState;
        // State 12 does nothing; only STATE_OFF is treated like a lost connection.
        switch (state) {
            case 12:

                break;
            case Constants.BluetoothState.STATE_OFF:
                addTimeOutRunnable();
                break;
        }
    }

    private void addTimeOutRunnable() {
        mBluetoothDisconnect = true;
        // The flag is always set, but the timer only runs while an upgrade is in progress. Calling
        // removeCallbacks before postDelayed restarts the window instead of stacking timers: a
        // disconnect at 0 s and another at 1 s fire once at 5 s unless a reconnect cancels it.
        if (mHandler != null && mStatus == 3) {
            mHandler.removeCallbacks(mTimeOutRunnable);
            mHandler.postDelayed(mTimeOutRunnable, TIME_OUT_MILLIS);
        }
    }

    private void removeTimeOutRunnable() {
        // Clears the flag even when no Handler exists yet.
        mBluetoothDisconnect = false;
        if (mHandler != null) {
            mHandler.removeCallbacks(mTimeOutRunnable);
        }
    }

    // Runs when the connection is not restored in time during an upgrade
    private Runnable mTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            if (mView != null) {
                mView.disconnectAndBackToHome();
            }
        }
    };

    @Override
    public void onStart() {
        // The Handler binds to the Looper of the thread calling onStart, and the timeout runnable
        // runs there.
        mHandler = new Handler();
        mBluetoothDisconnect = false;
        EventBus.getDefault().register(this);
        // Posts true here and false in onDestroy, so the event marks this presenter's active
        // lifetime for its listeners.
        EventBus.getDefault().post(new EventFactory.InterceptD3000FirmwareUpgradeDialogEvent(true));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().post(new EventFactory.InterceptD3000FirmwareUpgradeDialogEvent(false));
        EventBus.getDefault().unregister(this);
        // Stops any running upgrade, then cancels a pending timeout and drops the Handler so that
        // later timeout calls cannot schedule it again.
        if (mUpgradePloy != null) {
            mUpgradePloy.stopUpgrade();
        }
        if (mHandler != null) {
            mHandler.removeCallbacks(mTimeOutRunnable);
            mHandler = null;
        }
    }
}
