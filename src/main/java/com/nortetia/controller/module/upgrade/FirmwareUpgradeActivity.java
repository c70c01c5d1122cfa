/*
 * Drives the firmware upgrade screen. initData hands the launch intent to the presenter, and the
 * view callbacks then show either a no-upgrade page or a start page. A tap on the update bar
 * starts a download, and a successful download is followed by flashing the downloaded file. Every
 * page is swapped into one FrameLayout by loadPageWithState, which also re-fetches that page's
 * TextViews and progress bar, so callbacks that use them only work after the matching state has
 * been loaded. Download callbacks move to the main thread before touching views, and
 * mShowBackPrompt makes Back ask for confirmation while a download or upgrade runs.
 */
package com.nortetia.controller.module.upgrade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding.view.RxView;
import com.nortetia.controller.R;
import com.nortetia.controller.base.log.MLog;
import com.nortetia.controller.base.news.BaseActivity;
import com.nortetia.controller.base.util.ToastUtils;
import com.nortetia.controller.dialog.base.DialogClickType;
import com.nortetia.controller.dialog.callback.IDialogClickListener;
import com.nortetia.controller.module.home.HomeActivity;
import com.nortetia.controller.module.search.SmartDeviceInfo;
import com.nortetia.controller.module.upgrade.bean.FirmwareUpdateInfo;
import com.nortetia.controller.utils.CustomDialogHelper;
import com.nortetia.controller.utils.SpannableStringUtil;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.nortetia.controller.widget.toolbar.CustomToolbar;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * <p>
 *固件升级界面
 */
public class FirmwareUpgradeActivity extends BaseActivity<FirmwareUpgradeContract.Presetner> implements
    FirmwareUpgradeContract.View {

  @BindView(R.id.rl_firmware_update_update)
  RelativeLayout mRlUpdate;
  @BindView(R.id.fl_firmware_update_download_content)
  FrameLayout mFlContent;
  @BindView(R.id.ct_firmware_update_toolbar)
  CustomToolbar mCtToolbar;
  @BindView(R.id.tv_firmware_upgrade_firmware_name)
  TextView mFirmwareName;
  @BindView(R.id.tv_firmware_upgrade_firmware_version)
  TextView mFirmwareVersion;
  /**
   * Page-specific views from here on are null until loadPageWithState inflates their page, and
   * they are replaced each time that page is inflated again.
   */
  TextView mUpgradeBeforeContent;
  TextView mUpgradeBeforeNotice;
  private NumberProgressBar mUpgradeLoadingProgress;
  private TextView mUpgradeLoadingPercent;
  private TextView mUpgradeLoadingDes;
  private TextView mUpgradeLoadingNotice;
  private TextView mUpgradeFailureContent;
  TextView mUpgradeBeforeTitle;
  private TextView mUpgradeLoadingHeaderDesc;
  /**
   * Set true by the tap that starts a download and set false by failure, completion or a newly
   * shown start or no-upgrade page; onBack asks before quitting only while it is true.
   */
  private boolean mShowBackPrompt;
  @BindView(R.id.tv_firmware_update_update)
  TextView mTvFirmwareUpdate;
  private TextView mUpgradeSuccessNotice;
  private static final String TAG = "FirmwareUpgradeActivity";

  @Override
  protected int getLayoutId() {
    return R.layout.activity_firmware_update;
  }

  /**
   * 启动固件升级页
   *
   * @param context context
   * @param info 固件更新信息
   * @param smartDeviceInfo 连接的设备信息
   */
  public static void startActivity(Context context, FirmwareUpdateInfo info, SmartDeviceInfo smartDeviceInfo) {
    Intent intent = new Intent(context, FirmwareUpgradeActivity.class);
    // Both extra keys end in a space, so whatever reads these extras has to use exactly the same
    // strings.
    intent.putExtra("firmware_upgrade_info ", info);
    intent.putExtra("connected_device_info ", smartDeviceInfo);
    context.startActivity(intent);
  }

  @Override
  protected FirmwareUpgradeContract.Presetner initPresenter() {
    return new FirmwareUpgradePresenter(this);
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    MLog.d(TAG, "initData");
    mPresenter.initUpdateInfo(getIntent());
  }

  @Override
  protected void initView() {
    ButterKnife.bind(FirmwareUpgradeActivity.this);
  }

  @Override
  protected void initEvent() {
    // throttleFirst lets through only the first tap in each one-second window, so a quick double
    // tap cannot start two downloads.
    RxView.clicks(mRlUpdate).throttleFirst(1, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Void>() {
          @Override
          public void call(Void aVoid) {

            // The bar's label doubles as state: onUpdateComplete sets it to the done string, after
            // which a tap opens the home screen and closes this one instead of downloading again.
            if (mTvFirmwareUpdate.getText().equals(getResources().getString(R.string.done))) {
              HomeActivity.startActivity(FirmwareUpgradeActivity.this);
              finish();
            } else {
              // Loading state 2 before asking the presenter to download makes the progress views
              // exist before any progress arrives; hiding the bar keeps it from being tapped
              // mid-download.
              mShowBackPrompt = true;
              mRlUpdate.setVisibility(View.INVISIBLE);
              loadPageWithState(2);
              MLog.d("FirmwareUpgradeActivity", "开始下载时间==" + new Date().toString());
              mPresenter.startDownloadOTAFile();
            }
          }
        });
    mCtToolbar.setBackAction(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBack();
      }
    });
  }

  @Override
  public void updateOTADownloadProgress(Object o, long total, long cur) {

    // Percent is cur*100/total in long arithmetic, truncated before the int cast; for example cur
    // 512 of total 2048 gives 25 and the label reads 25%. The value is posted to the main thread
    // because views may only be changed there.
    Observable.just((int) (cur * 100L / total)).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<Integer>() {
          @Override
          public void call(Integer percent) {
            mUpgradeLoadingProgress.setMax(100);
            mUpgradeLoadingProgress.setProgress(percent);
            String des = String.format("%s%%", percent);
            mUpgradeLoadingPercent.setText(des);
          }
        });
  }

  @Override
  public void downloadOTAFileSuccess(Object o) {
    // The argument must be a File for this cast. The loading page is reused for flashing: progress
    // resets to 0, the header switches to the updating text, and flashing starts with the file
    // just received.
    Observable.just((File) o).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<File>() {
          @Override
          public void call(File o) {
            MLog.d(TAG, "下载成功的文件路径==" + o.getAbsolutePath());
            MLog.d(TAG, "开始升级时间==" + new Date().toString());
            mUpgradeLoadingProgress.setMax(100);
            mUpgradeLoadingProgress.setProgress(0);
            mUpgradeLoadingHeaderDesc.setText(R.string.updating);
            mPresenter.startUpgradeFirmware(o);
          }
        });
  }

  @Override
  public void downloadOTAFileFailure(String error) {

    MLog.d(TAG, "下载失败：" + error + "/" + Thread.currentThread().getName());
    // Failure resets progress, clears the Back prompt, shows the update bar again so the user can
    // retry, and swaps in the failure page (state 4).
    Observable.just(error)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<String>() {
          @Override
          public void call(String o) {
            mUpgradeLoadingProgress.setMax(100);
            mUpgradeLoadingProgress.setProgress(0);
            mShowBackPrompt = false;
            mRlUpdate.setVisibility(View.VISIBLE);
            loadPageWithState(4);
          }
        });
  }

  @Override
  public void onUpdateProgress(double percent) {
    // Unlike the download callbacks, this writes to views directly, so it must be called on the
    // main thread. The 0..1 fraction is scaled and truncated: 0.456 becomes 45 and the label reads
    // 45%.
    mUpgradeLoadingProgress.setMax(100);
    mUpgradeLoadingProgress.setProgress((int) (percent * 100));
    String des = String.format("%s%%", (int) (percent * 100));
    mUpgradeLoadingPercent.setText(des);
  }

  @Override
  public void onUpdateError(String error) {
    MLog.d(TAG, "onUpdateError==" + error);
    // Re-enabling and showing the bar lets the user start over from the failure page.
    mRlUpdate.setEnabled(true);
    mShowBackPrompt = false;
    mRlUpdate.setVisibility(View.VISIBLE);
    loadPageWithState(4);
  }

  @Override
  public void onUpdateComplete() {

    MLog.d(TAG, "升级完成时间==" + new Date().toString());
    MLog.d(TAG, "onUpdateComplete");
    mUpgradeLoadingProgress.setMax(100);
    mUpgradeLoadingProgress.setProgress(100);
    mShowBackPrompt = false;
    mRlUpdate.setVisibility(View.VISIBLE);
    // Setting the done label switches the next tap on the bar to the go-home branch in initEvent.
    mTvFirmwareUpdate.setText(R.string.done);
    loadPageWithState(3);
    // mUpgradeSuccessNotice is usable here only because loadPageWithState(3) has just inflated the
    // success page.
    mUpgradeSuccessNotice.setText(
        "The device is verifying and will restart after 30 seconds. "
            + "Do not turn off the power during this process.");
  }

  /**
   * 展示开始下载页面
   *
   * @param versionInfo versionInfo
   */
  @Override
  public void displayStartDownloadPage(FirmwareUpdateInfo versionInfo) {
    // The page is loaded first so the before-upgrade title, content and notice fields point at its
    // views before they are filled.
    loadPageWithState(1);
    mShowBackPrompt = false;
    mRlUpdate.setVisibility(View.VISIBLE);
    // The current version shown is the entry under the key d3000_v1 in the chips version map, cast
    // to String.
    HashMap ext = versionInfo.getChipsVersionMap();
    mFirmwareName.setText(versionInfo.getVersionName());
    String current_version =
        getResources().getString(R.string.current_version) + ":" + (String) ext.get("d3000_v1");
    mFirmwareVersion.setText(current_version);
    String updated_msg = String.format(getResources().getString(R.string.update_available) + " (ver %s)",
        versionInfo.getRomVersion());
    mUpgradeBeforeTitle.setText(updated_msg);
    mUpgradeBeforeContent.setText(versionInfo.getVersionDesc());
    String notice = getResources().getString(R.string.notice);
    // The notice prefix, from index 0 to its own length, gets a style span, and the stay-in-page
    // text follows unstyled.
    SpannableString spannableString =
        SpannableStringUtil.addStyleSpan(
            notice + getResources().getString(R.string.stay_in_page), 0, notice.length());
    mUpgradeBeforeNotice.setText(spannableString);
  }

  /**
   * Clears the container and inflates the layout for the state: 0 no upgrade, 1 before upgrade, 2
   * loading, 3 success, 4 failure; any other value leaves the container empty. The new page's
   * views are stored in fields for later callbacks, while fields of other pages keep pointing at
   * detached views.
   */
  public void loadPageWithState(int state) {

    mFlContent.removeAllViews();

    View view = null;

    switch (state) {

      case 0:
        view = LayoutInflater.from(this).inflate(R.layout.layout_d3000_upgrade_upgrade_no, mFlContent, false);
        break;

      case 1:
        view = LayoutInflater.from(this).inflate(R.layout.layout_d3000_upgrade_upgrade_before, mFlContent, false);
        mUpgradeBeforeTitle = (TextView) view.findViewById(R.id.tv_layout_d3000_upgrade_upgrade_before_title);
        mUpgradeBeforeContent = (TextView) view.findViewById(R.id.tv_layout_d3000_upgrade_upgrade_before_content);
        mUpgradeBeforeNotice = (TextView) view.findViewById(R.id.tv_layout_d3000_upgrade_upgrade_before_notice);
        break;

      case 2:
        view = LayoutInflater.from(this).inflate(R.layout.layout_d3000_upgrade_upgrade_loading, mFlContent, false);
        mUpgradeLoadingPercent = (TextView) view.findViewById(R.id.tv_firmware_upgrade_upgrade_loading_percent);
        mUpgradeLoadingProgress = (NumberProgressBar) view.findViewById(R.id.pb_firmware_upgrade_upgrade_loading_progress);
        mUpgradeLoadingDes = (TextView) view.findViewById(R.id.tv_firmware_upgrade_upgrade_loading_des);
        mUpgradeLoadingNotice = (TextView) view.findViewById(R.id.tv_firmware_upgrade_upgrade_loading_notice);
        mUpgradeLoadingHeaderDesc = (TextView) view.findViewById(R.id.tv_firmware_upgrade_upgrade_loading_header_desc);
        break;

      case 3:
        view = LayoutInflater.from(this).inflate(R.layout.layout_d3000_upgrade_upgrade_success, mFlContent, false);
        mUpgradeSuccessNotice = (TextView) view.findViewById(R.id.tv_layout_d3000_upgrade_upgrade_success_notice);
        break;

      case 4:
        view = LayoutInflater.from(this).inflate(R.layout.layout_d3000_upgrade_upgrade_failure, mFlContent, false);
        mUpgradeFailureContent = (TextView) view.findViewById(R.id.tv_firmware_upgrade_upgrade_failure_content);
        break;

      default:
        break;
    }

    if (view != null) {
      // Each inflate passes attachToRoot false, so this is the only place a page is added to the
      // container.
      mFlContent.addView(view);
    }
  }

  /**
   * 加载下载进度页
   */
  @Override
  public void displayDownloadPage() {
    // Uses the loading page's views, so loadPageWithState(2) must have run first, as the update
    // bar's click handler does before starting a download.
    mUpgradeLoadingProgress.setMax(100);
    mUpgradeLoadingProgress.setProgress(0);
    mUpgradeLoadingHeaderDesc.setText(R.string.downloading);
    String notice = getResources().getString(R.string.notice);
    SpannableString spannableString =
        SpannableStringUtil.addStyleSpan(
            notice + getResources().getString(R.string.stay_in_page), 0, notice.length());
    mUpgradeLoadingNotice.setText(spannableString);
  }

  /**
   * 展示无需升级页
   */
  @Override
  public void displayNoUpgrade(FirmwareUpdateInfo firmwareUpdateInfo) {
    // The no-upgrade page has no views of its own to fill, so only the bound name and version
    // fields are set, and the update bar is hidden.
    loadPageWithState(0);
    mShowBackPrompt = false;
    mRlUpdate.setVisibility(View.INVISIBLE);
    HashMap firmwareUpdateInfoChipsVersionMap = firmwareUpdateInfo.getChipsVersionMap();
    mFirmwareName.setText(firmwareUpdateInfo.getVersionName());
    String current_version =
        getResources().getString(R.string.current_version) + ":" + (String) firmwareUpdateInfoChipsVersionMap.get("d3000_v1");
    mFirmwareVersion.setText(current_version);
  }

  /**
   * 斷開連接，並且返回主頁
   */
  @Override
  public void disconnectAndBackToHome() {
    // Shows a toast and starts the home screen; this activity itself is not finished here.
    ToastUtils.show(this, R.string.disconnected, Toast.LENGTH_SHORT);
    HomeActivity.startActivity(this);
  }

  private void displayUpgradeFailurePage() {
    String main_desc =
        "Please make sure your phone has a strange connection to your Sparrow, and try again."
            + "If you still encounter issues, contact QUARLO Support for help.";

    SpannableString spannableString =
        SpannableStringUtil.addForeColorSpan(main_desc, 123, 123 + 14, getResources().getColor(R.color.red_E42D46));
    mUpgradeFailureContent.setText(spannableString);
  }

  /**
   * 监听keydown时间，如果是back，实现onBack方法，否则调用super的onKeyDown方法
   *
   * @param keyCode keyCode
   * @param event event
   * @return boolean
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Returning true consumes Back, so the default handling does not run and onBack alone decides
    // whether to leave.
    if (keyCode == KeyEvent.KEYCODE_BACK) {

      // 监听keydown的back键事件
      onBack();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onBack() {

    // mRlUpdate is null before views are bound or after they are cleared, and then Back falls
    // straight through to the base handling.
    if (mRlUpdate == null) {
      super.onBack();
      return;
    }
    if (mShowBackPrompt) {
      CustomDialogHelper.showNormalMessageDialog(this,
          getResources().getString(R.string.firmware_updating),
          getResources().getString(R.string.quit_upgrade),
          getResources().getString(R.string.quit),
          getResources().getString(R.string.not_quit), new IDialogClickListener() {
            @Override
            public void onClick(DialogClickType clickType) {
              // Only a NO answer finishes the activity; any other choice leaves the download or
              // upgrade screen open.
              if (clickType == DialogClickType.NO) {
                finish();
              }
            }
          });
    } else {
      super.onBack();
    }
  }
}
