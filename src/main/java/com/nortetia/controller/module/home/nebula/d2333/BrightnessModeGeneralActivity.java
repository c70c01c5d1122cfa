/*
 * Screen for picking a device brightness mode (AI, standard or ECO) and toggling brightness
 * adaptation. On start it passes the launching intent's device info to the presenter and asks the
 * device for both values. Replies come back through showCurrentBrightnessMode and
 * showBrightnessAdaptationStatus, which update three mutually exclusive check boxes and a switch.
 * Tapping a mode row or its check box ticks that box at once and sends the matching mode number. A
 * MSG_NEXT_TRY message re-queries the device until the attempt counter reaches TOTAL_TRY_COUNT,
 * then shows a connection-problem toast and closes the screen.
 */
package com.nortetia.controller.module.home.nebula.d2333;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortetia.controller.R;
import com.nortetia.controller.base.log.MLog;
import com.nortetia.controller.base.news.BaseActivity;
import com.nortetia.controller.base.ui.WeakHandler;
import com.nortetia.controller.base.util.ToastUtils;
import com.nortetia.controller.module.search.SmartDeviceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 亮度模式界面
 */

public class BrightnessModeGeneralActivity extends
    BaseActivity<BrightnessModeGeneralContract.Presenter>
    implements BrightnessModeGeneralContract.View, Handler.Callback {

  private static final int MSG_NEXT_TRY = 1;
  private static final int TOTAL_TRY_COUNT = 3;
  private static final String TAG = BrightnessModeGeneralActivity.class.getSimpleName();
  @BindView(R.id.rl_mode_ai_panel)
  RelativeLayout mRlModeAI;
  @BindView(R.id.cb_mode_ai)
  CheckBox mCbModeAI;
  @BindView(R.id.rl_mode_standard_panel)
  RelativeLayout mRlModeStandard;
  @BindView(R.id.cb_mode_standard)
  CheckBox mCbModeStandard;
  @BindView(R.id.rl_mode_eco_panel)
  RelativeLayout mRlModeECO;
  @BindView(R.id.cb_mode_eco)
  CheckBox mCbModeECO;
  @BindView(R.id.rl_mode_auto_panel)
  RelativeLayout mRlModeAuto;
  @BindView(R.id.switch_auto)
  Switch mSwitchAutoMode;

  /**
   * Holds the three mode check boxes in AI, standard, ECO order. It is filled in initView after
   * binding and lets setCurrLightMode keep at most one box ticked.
   */
  private List<CheckBox> mLightModeButtonList;
  /**
   * Counts getMode calls from 0 upward; handleMessage compares it with TOTAL_TRY_COUNT.
   */
  private int mCurrTryCount;
  /**
   * Created in initData with this activity as its callback; onDestroy clears its queue.
   */
  private WeakHandler mHandler;

  @Override
  protected BrightnessModeGeneralContract.Presenter initPresenter() {
    // This activity serves both as the view and as the Context the presenter sends device commands
    // with.
    return new BrightnessModeGeneralPresenter(this, this);
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_brightness_mode_general;
  }

  @Override
  protected void initView() {
    // Binding must run before the list is built, otherwise the list would hold null check boxes.
    ButterKnife.bind(this);
    mLightModeButtonList = new ArrayList<>();
    mLightModeButtonList.add(mCbModeAI);
    mLightModeButtonList.add(mCbModeStandard);
    mLightModeButtonList.add(mCbModeECO);

    // CompoundButton calls this listener for programmatic setChecked changes as well. A state
    // applied by showBrightnessAdaptationStatus is therefore sent back to the device as a set
    // command.
    mSwitchAutoMode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        MLog.d(TAG, "auto onCheckedChanged " + isChecked);
        if (isChecked) {
          mPresenter.setBrightnessAdaptationStatus(true);
        } else {
          mPresenter.setBrightnessAdaptationStatus(false);
        }
      }
    });
  }

  /**
   * Launches without device info, so the presenter's device stays null and it skips every command.
   */
  public static void startActivity(Context context) {
    final Intent intent = new Intent(context, BrightnessModeGeneralActivity.class);
    context.startActivity(intent);
  }

  public static void startActivity(Context context, SmartDeviceInfo smartDeviceInfo) {
    final Intent intent = new Intent(context, BrightnessModeGeneralActivity.class);
    Bundle data = new Bundle();
    // The key, trailing space included, must match the one
    // BrightnessModeGeneralPresenter.setInitArgument reads. Otherwise the presenter gets no device
    // and sends nothing.
    data.putParcelable("connected_device_info ", smartDeviceInfo);
    intent.putExtras(data);
    context.startActivity(intent);
  }


  @Override
  protected void initEvent() {

  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    // Created even when the presenter is null, because onDestroy dereferences it unconditionally.
    mHandler = new WeakHandler(this);
    if (mPresenter != null) {
      // The device must be set before getMode runs, because the presenter's get methods send
      // nothing while no device is known.
      mPresenter.setInitArgument(getIntent());
      getMode();
    }
  }

  @OnClick(R.id.iv_light_mode_back)
  public void back() {
    onBack();
  }

  /**
   * Ticks the given box and unticks the others; a box not in the list, such as null, unticks all
   * three.
   */
  private void setCurrLightMode(CheckBox checkBox) {
    MLog.d(TAG, "setCurrLightMode " + checkBox);
    for (CheckBox cb : mLightModeButtonList) {
      if (cb.equals(checkBox)) {
        cb.setChecked(true);
      } else {
        cb.setChecked(false);
      }
    }
  }

  @OnClick(R.id.rl_mode_ai_panel)
  public void aiModePanelClicked() {
    MLog.d(TAG, "aiModePanelClicked");
    if (mPresenter != null) {
      setCurrLightMode(mCbModeAI);
      // 0 equals BRIGHTNESS_MODE_AI. The box is ticked locally before the device confirms, and the
      // check box handler below does the same.
      mPresenter.setCurrentBrightnessMode(0);
    }
  }

  @OnClick(R.id.cb_mode_ai)
  public void aiModeClicked() {
    MLog.d(TAG, "aiModeClicked");
    if (mPresenter != null) {
      setCurrLightMode(mCbModeAI);
      mPresenter.setCurrentBrightnessMode(0);
    }
  }

  @OnClick(R.id.rl_mode_standard_panel)
  public void standardModePanelClicked() {
    MLog.d(TAG, "standardModePanelClicked");
    if (mPresenter != null) {
      setCurrLightMode(mCbModeStandard);
      // 1 equals BRIGHTNESS_MODE_STANDARD.
      mPresenter.setCurrentBrightnessMode(1);
    }
  }

  @OnClick(R.id.cb_mode_standard)
  public void standardModeClicked() {
    MLog.d(TAG, "standardModeClicked");
    if (mPresenter != null) {
      setCurrLightMode(mCbModeStandard);
      mPresenter.setCurrentBrightnessMode(1);
    }
  }

  @OnClick(R.id.rl_mode_eco_panel)
  public void ecoModePanelClicked() {
    MLog.d(TAG, "ecoModePanelClicked");
    if (mPresenter != null) {
      setCurrLightMode(mCbModeECO);
      // 2 equals BRIGHTNESS_MODE_ECO.
      mPresenter.setCurrentBrightnessMode(2);
    }
  }

  @OnClick(R.id.cb_mode_eco)
  public void ecoModeClicked() {
    MLog.d(TAG, "ecoModeClicked");
    if (mPresenter != null) {
      setCurrLightMode(mCbModeECO);
      mPresenter.setCurrentBrightnessMode(2);
    }
  }

  @OnClick(R.id.rl_mode_auto_panel)
  public void autoModeClicked() {
    MLog.d(TAG, "autoModeClicked");
    MLog.d(TAG, "auto onCheckedChanged " + mSwitchAutoMode.isChecked());
    // Sends the opposite of the switch's current state without flipping the switch. The switch
    // changes only when the device reports back through showBrightnessAdaptationStatus.
    mPresenter.setBrightnessAdaptationStatus(!mSwitchAutoMode.isChecked());
  }

  /**
   * Sends both queries and counts one attempt. With no presenter nothing is sent and the counter
   * stays unchanged.
   */
  public void getMode() {
    if (mPresenter != null) {
      mPresenter.getCurrentBrightnessMode();
      mPresenter.getBrightnessAdaptationStatus();
      mCurrTryCount++;
    }
  }

  @Override
  public void showCurrentBrightnessMode(int mode) {
    MLog.d(TAG, "showCurrentBrightnessMode() " + mode);
    // Other values, including BRIGHTNESS_MODE_UNKNOWN (-1), leave the check boxes as they are.
    switch (mode) {
      case BrightnessModeGeneralContract.BRIGHTNESS_MODE_AI:
        setCurrLightMode(mCbModeAI);
        break;
      case BrightnessModeGeneralContract.BRIGHTNESS_MODE_STANDARD:
        setCurrLightMode(mCbModeStandard);
        break;
      case BrightnessModeGeneralContract.BRIGHTNESS_MODE_ECO:
        setCurrLightMode(mCbModeECO);
        break;
      default:
        break;
    }
  }

  @Override
  public void showBrightnessAdaptationStatus(boolean enable) {
    MLog.d(TAG, "showBrightnessAdaptationStatus " + enable);
    mSwitchAutoMode.setChecked(enable);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Drops pending retry messages so none runs after the activity is destroyed.
    mHandler.removeCallbacksAndMessages(null);
  }

  @Override
  public boolean handleMessage(@NonNull Message msg) {
    if (msg.what == MSG_NEXT_TRY) {
      // Removing any other queued MSG_NEXT_TRY keeps retries from piling up.
      mHandler.removeMessages(MSG_NEXT_TRY);
      MLog.d(TAG, "mCurrTryCount = " + mCurrTryCount);
      // Example: initData makes attempt 1, and each retry increments the counter, to 2 and then 3.
      // The third MSG_NEXT_TRY therefore shows the toast and finishes instead of querying again.
      if (mCurrTryCount == TOTAL_TRY_COUNT) {
        ToastUtils.show(BrightnessModeGeneralActivity.this,
            getString(R.string.bluetooth_problem_tips), 1);
        finish();
      } else {
        getMode();
      }
    }
    return false;
  }
}
