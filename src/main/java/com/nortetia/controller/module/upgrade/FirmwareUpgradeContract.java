package com.nortetia.controller.module.upgrade;

import android.content.Intent;

import com.nortetia.controller.base.mvp.BasePresenter;
import com.nortetia.controller.base.mvp.IBaseView;
import com.nortetia.controller.module.upgrade.bean.FirmwareUpdateInfo;

import java.io.File;

/**
 * Contract between the firmware upgrade screen and its presenter.
 */
public interface FirmwareUpgradeContract {

  /**
   * The activity implementation treats onUpdateProgress's percent as a fraction from 0 to 1. It
   * expects downloadOTAFileSuccess to receive a File, and it needs a non-zero total in
   * updateOTADownloadProgress.
   */
  interface View extends IBaseView {

    /**
     * 展示开始升级页面
     * @param firmwareUpdateInfo firmwareUpdateInfo
     */
    void displayStartDownloadPage(FirmwareUpdateInfo firmwareUpdateInfo);

    /**
     * 加载下载进度页
     */
    void displayDownloadPage();

    /**
     * 展示无需升级页面
     */
    void displayNoUpgrade(FirmwareUpdateInfo firmwareUpdateInfo);

    /**
     * 斷開連接返回主頁
     */
    void disconnectAndBackToHome();

    /**
     * 更新OTA文件下载进度
     *
     * @param arg  arg
     * @param total total
     * @param cur cur
     */
    void updateOTADownloadProgress(Object arg, long total, long cur);

    /**
     * 下载OTA文件成功了
     * @param o o
     */

    void downloadOTAFileSuccess(Object o);

    /**
     * 下載OTA文件失敗
     * @param message message
     */
    void downloadOTAFileFailure(String message);

    /**
     * OTA固件升级，更新進度
     * @param percent percent
     */
    void onUpdateProgress(double percent);

    /**
     * OTA固件升级异常
     * @param error error
     */
    void onUpdateError(String error);

    /**
     * OTA固件升级完成
     */
    void onUpdateComplete();
  }

  /**
   * The presenter reads its data from the launching intent. startUpgradeFirmware receives the File
   * passed to downloadOTAFileSuccess.
   */
  abstract class Presetner extends BasePresenter<FirmwareUpgradeContract.View> {

    public Presetner(View baseView) {
      super(baseView);
    }

    /**
     * 通过 intent 初始化 固件升级的數據
     * @param intent intent
     */
    public abstract void initUpdateInfo(Intent intent);

    /**
     * 开始下载更新文件
     */

    public abstract void startDownloadOTAFile();

    /**
     * 开始用下载的文件升级固件
     * @param updateFile updateFile
     */
    public abstract void startUpgradeFirmware(File updateFile);
  }
}
