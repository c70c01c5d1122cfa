/*
 * Contract for a device-specific firmware upgrade strategy. It downloads an image with progress
 * callbacks, flashes it using per-part sizes and state callbacks, and can stop the upgrade.
 */
package com.nortetia.controller.module.upgrade.ploy;

import android.content.Context;

import com.nortetia.controller.module.upgrade.callback.UpgradeStateCallback;

import java.util.ArrayList;

public interface BaseFirmwareUpgradePloy {

    void startDownloadFile(String url, FileDownloadManager.ProgressCallBack callBack);

    void startUpgradeFirmware(String upgradePath, Context context, ArrayList<Integer> partItemSizeList, UpgradeStateCallback upgradeStateCallback);

    void stopUpgrade();
}
