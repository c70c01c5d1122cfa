/*
 * Downloads firmware and flashes it through the bundled OTA updater library, driving the device
 * through DeviceControllerManager. The constructor loads the partition layout from the OTA.xml
 * asset. startUpgradeFirmware records the callback and the part sizes, then startUpgrade builds an
 * Update from the firmware file, this partition config and a listener, and hands it to the device
 * manager. The listener turns per-part progress into overall progress and retries once after a
 * device reset on two error codes. On completion it confirms the update and reboots the device.
 * mStartUpgrade tracks whether progress has begun, so stopUpgrade only stops a run that is under
 * way.
 */
package com.nortetia.controller.module.upgrade.ploy.d3000;

import android.content.Context;
import android.text.TextUtils;

import com.actions.ibluz.ota.updater.OnUpdateListener;
import com.actions.ibluz.ota.updater.Update;
import com.actions.ibluz.ota.updater.UpdatePartConfig;
import com.nortetia.controller.base.log.MLog;
import com.nortetia.controller.module.controller.DeviceControllerManager;
import com.nortetia.controller.module.search.SmartDeviceInfo;
import com.nortetia.controller.module.upgrade.callback.UpgradeStateCallback;
import com.nortetia.controller.module.upgrade.ploy.BaseFirmwareUpgradePloy;
import com.nortetia.controller.module.upgrade.ploy.FileDownloadManager;
import com.nortetia.controller.utils.FileUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class D3000UpgradePloy implements BaseFirmwareUpgradePloy {

    private static final String TAG = D3000UpgradePloy.class.getSimpleName();
    private final Context mContext;
    private final SmartDeviceInfo mConnectedDeviceInfo;
    private FileDownloadManager mFileDownloadManager;
    private DeviceControllerManager mDeviceControllerManager;
    private UpgradeStateCallback mUpgradeStateCallback;
    private ArrayList<Integer> mPartItemSizeList;
    private int mTotalUpgradeFileSize;
    /**
     * Becomes true once the updater reports progress. It is reset to false when an attempt starts,
     * fails or completes.
     */
    private boolean mStartUpgrade;
    /**
     * Allows one reset-and-restart per startUpgradeFirmware call, shared by error codes 2 and 4.
     */
    private boolean mResetRetried;
    private UpdatePartConfig mUpdatePartConfig;

    public D3000UpgradePloy(Context context, SmartDeviceInfo connectedDeviceInfo) {
        mContext = context;
        mFileDownloadManager = FileDownloadManager.getInstance();
        mDeviceControllerManager = DeviceControllerManager.getInstance();
        mConnectedDeviceInfo = connectedDeviceInfo;
        mStartUpgrade = false;

        // If OTA.xml is missing or fails to parse, the error is only printed and mUpdatePartConfig
        // stays null. That null is then passed to every later build.
        try (InputStream inputStream = mContext.getAssets().open("OTA.xml")) {
            mUpdatePartConfig = new UpdatePartConfig(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startDownloadFile(String url, FileDownloadManager.ProgressCallBack callBack) {
        // Names the file after the last URL segment plus ".ota", so ".../fw/v12" gives "v12.ota".
        // A URL with no slash uses the whole string. The tag passed is null, so onProgress always
        // receives a null tag.
        String fileName = url.substring(url.lastIndexOf("/") + 1) + ".ota";
        MLog.d(TAG, "fileName==" + fileName);
        mFileDownloadManager.downLoadFile(url, null, FileUtils.getDownloadFilePath(), fileName, callBack);
    }

    @Override
    public void startUpgradeFirmware(String upgradePath, Context context, ArrayList<Integer> partItemSizeList, UpgradeStateCallback upgradeStateCallback) {
        mUpgradeStateCallback = upgradeStateCallback;
        mResetRetried = false;
        // Sums every part size into the denominator used for overall progress. An empty list
        // leaves it at 0, and progress then falls back to per-task fractions.
        mTotalUpgradeFileSize = 0;
        for(Integer partSize : partItemSizeList){
            mTotalUpgradeFileSize += partSize;
        }
        MLog.d(TAG,"mTotalUpgradeFileSize=="+mTotalUpgradeFileSize);
        mPartItemSizeList = partItemSizeList;
        startUpgrade(upgradePath, context);
    }

    public void startUpgrade(String upgradePath, Context context) {
        try {
            Update.Builder builder = new Update.Builder();
            //添加固件文件
            builder.addFirmware(upgradePath);
            MLog.d(TAG, "addFirmware==" + upgradePath);
            // Cleared before each attempt, including retries, so stopUpgrade does nothing until
            // the new attempt reports progress.
            mStartUpgrade = false;
            builder.listener(new OnUpdateListener() {
                @Override
                public void onUpdateProgress(int progress, int total, int task) {
                    MLog.d(TAG, progress + "/" + total);
                    mStartUpgrade = true;
                    // The updater reports only the current task's total, so the part is found by
                    // matching that total against the known part sizes.
                    int taskIndex = getTaskIndex(total);
                    if(taskIndex==-1){
                        if (mUpgradeStateCallback != null) {
                            mUpgradeStateCallback.onUpdateProgress((double) progress / total);
                        }
                    }else{
                        // Example with part sizes 100, 200 and 300: a total of 200 maps to index 1
                        // with a base of 100, and progress 50 reports (100+50)/600 = 0.25. An
                        // unmatched total reports progress/total for that task alone.
                        int baseProgress = getBaseProgress(taskIndex);
                        if (mUpgradeStateCallback != null) {
                            mUpgradeStateCallback.onUpdateProgress((double) (baseProgress + progress) / mTotalUpgradeFileSize);
                        }
                    }
                }

                @Override
                public void onUpdateError(int err) {
                    mStartUpgrade = false;
                    String message = "";
                    // Codes not listed leave message empty, so no error callback is made for them.
                    switch (err) {
                        case 1:
                            message = "Song file too large, please retry.";
                            break;
                        case 3:
                            message = "Firmware version name illegal,please retry.";
                            break;
                        case 2:
                            MLog.d(TAG, "onUpdateError,OTAUpdater.ERROR_FW_MISMATCH:==" + 2);
                            // On the first code 2 the device is reset and the same firmware path
                            // is flashed again, with no error reported. A second code 2 or 4 in
                            // the same run reports an error instead.
                            if (mResetRetried) {
                                message = "Update error, please retry.";
                                break;
                            }
                            mResetRetried = true;
                            DeviceControllerManager.getInstance().resetMachine(mConnectedDeviceInfo.getDeviceTypeInfo(),mContext);
                            startUpgrade(upgradePath, context);
                            break;
                        case 4:
                            MLog.d(TAG,"onUpdateError,OTAUpdater.ERROR_PART_CHEKSUM_FAIL:=="+4);
                            // Same one-shot reset-and-restart as code 2, sharing its retry flag.
                            if (mResetRetried) {
                                message = "Update error, please retry.";
                                break;
                            }
                            mResetRetried = true;
                            DeviceControllerManager.getInstance().resetMachine(mConnectedDeviceInfo.getDeviceTypeInfo(),mContext);
                            startUpgrade(upgradePath, context);
                            break;
                        case 153:
                            message = "Update error, please retry.";
                            break;
                    }
                    MLog.d(TAG, "onUpdateError,message==" + message);
                    if (!TextUtils.isEmpty(message)) {
                        if (mUpgradeStateCallback != null) {
                            mUpgradeStateCallback.onUpdateError(message);
                        }
                    }
                }

                @Override
                public void onUpdateComplete() {
                    mStartUpgrade = false;
                    // Confirms the new firmware and reboots the device before it notifies the
                    // caller of completion.
                    DeviceControllerManager.getInstance().confirmUpdateAndReboot(mConnectedDeviceInfo.getDeviceTypeInfo(),mContext);
                    if (mUpgradeStateCallback != null) {
                        mUpgradeStateCallback.onUpdateComplete();
                    }
                }
            });
            MLog.d(TAG, "startUpgrade,start");
            builder.partConfig(mUpdatePartConfig);
            Update build = builder.build();
            mDeviceControllerManager.startOTAUpdate(mConnectedDeviceInfo.getDeviceTypeInfo(), mContext, build);

        } catch (Exception e) {
            MLog.d(TAG, "startUpdate,Exception==" + e.toString());
            // Any exception thrown while building or starting the update lands here. The device's
            // OTA session is stopped and the caller gets a generic error message.
            mDeviceControllerManager.stopOTAUpdate(mConnectedDeviceInfo.getDeviceTypeInfo(), mContext);
            if (mUpgradeStateCallback != null) {
                mUpgradeStateCallback.onUpdateError("Update error, please retry.");
            }
        }
    }

    /**
     * Sums the sizes of all parts before taskIndex: index 2 gives size[0] + size[1], and index 0
     * gives 0.
     */
    private int getBaseProgress(int taskIndex) {
        int baseProgress = 0;
        if(taskIndex>0){
            for(int i = taskIndex;i>0;i--){
                baseProgress += mPartItemSizeList.get(i-1);
            }
        }
        return baseProgress;
    }

    /**
     * Returns the first index whose size equals total, or -1 if none does. When two parts share a
     * size, the later one maps to the earlier index.
     */
    private int getTaskIndex(int total) {
        for (int i = 0; i < mPartItemSizeList.size(); i++) {
            if (mPartItemSizeList.get(i) == total) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void stopUpgrade() {
        // Only stops the device session once progress has been reported. Before that, or after an
        // error or completion, the call does nothing.
        if(mStartUpgrade){
            mDeviceControllerManager.stopOTAUpdate(mConnectedDeviceInfo.getDeviceTypeInfo(), mContext);
        }
    }
}
