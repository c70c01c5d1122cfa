/*
 * ButterKnife binding that connects the fragment's view fields to views in its inflated layout.
 * The constructor fills every field from the source view, and unbind clears them again. One
 * instance binds one fragment at a time. The fields are unusable before construction and are null
 * after unbind, so the fragment must not touch them once its views are released.
 */
package com.nortetia.controller.module.home.wifi;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.tabs.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetia.controller.R;
import com.nortetia.controller.ui.ControllerView;
import com.nortetia.controller.widget.ConnectingView;
import com.nortetia.controller.widget.MaskFrameLayout;
import com.nortetia.controller.widget.MaskView;
import com.nortetia.controller.widget.toolbar.HomeToolbar;

public class WifiDeviceControllerFragment_ViewBinding<T extends WifiDeviceControllerFragment> implements Unbinder {
  /**
   * Fragment being bound; it is set to null by unbind, which makes a second unbind fail.
   */
  protected T target;

  @UiThread
  public WifiDeviceControllerFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mConnectingView = Utils.findRequiredViewAsType(source, R.id.cv_connecting_device, "field 'mConnectingView'", ConnectingView.class);
    target.mBsbVolume = Utils.findRequiredViewAsType(source, R.id.bsb_home_wifi_device_controller_volume, "field 'mBsbVolume'", SeekBar.class);
    target.mIvNetflix = Utils.findRequiredViewAsType(source, R.id.iv_home_wifi_device_controller_netflix, "field 'mIvNetflix'", ImageView.class);
    target.mIvMinusVolume = Utils.findRequiredViewAsType(source, R.id.iv_home_wifi_device_volume_reduction, "field 'mIvMinusVolume'", ImageView.class);
    target.mIvAddMinusAdd = Utils.findRequiredViewAsType(source, R.id.iv_home_wifi_device_volume_plus, "field 'mIvAddMinusAdd'", ImageView.class);
    target.mIvKeyboard = Utils.findRequiredViewAsType(source, R.id.iv_home_wifi_device_controller_keyboard, "field 'mIvKeyboard'", ImageView.class);
    target.mIvHome = Utils.findRequiredViewAsType(source, R.id.iv_home_wifi_device_controller_home, "field 'mIvHome'", ImageView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_home_wifi_device_controller_back, "field 'mIvBack'", ImageView.class);
    target.mIvTouchModeIcon = Utils.findRequiredViewAsType(source, R.id.iv_wifi_device_mode_icon, "field 'mIvTouchModeIcon'", ImageView.class);
    target.mFlWitchMode = Utils.findRequiredViewAsType(source, R.id.mf_wifi_control_mode_switch, "field 'mFlWitchMode'", MaskFrameLayout.class);
    target.mLlMenuLayout = Utils.findRequiredViewAsType(source, R.id.ll_home_wifi_device_controller_top_menu, "field 'mLlMenuLayout'", LinearLayout.class);
    target.mCvControllerPanel = Utils.findRequiredViewAsType(source, R.id.cv_wifi_device_controller_panel, "field 'mCvControllerPanel'", ControllerView.class);
    target.mLlVolumeContainer = Utils.findRequiredViewAsType(source, R.id.ll_home_wifi_device_volume_btn, "field 'mLlVolumeContainer'", LinearLayout.class);
    target.mRlDeviceConnect = Utils.findRequiredViewAsType(source, R.id.rl_home_wifi_device_controller_connect, "field 'mRlDeviceConnect'", RelativeLayout.class);
    target.htNebulaToolbar = Utils.findRequiredViewAsType(source, R.id.ht_wifi_toolbar, "field 'htNebulaToolbar'", HomeToolbar.class);
    target.mTabControlModeSwitch = Utils.findRequiredViewAsType(source, R.id.tab_wifi_control_mode_switch, "field 'mTabControlModeSwitch'", TabLayout.class);
    target.mMaskView = Utils.findRequiredViewAsType(source, R.id.mv_wifi_controller_mode_switch, "field 'mMaskView'", MaskView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind on the same binding is treated as a programming error instead of being
    // ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mConnectingView = null;
    target.mBsbVolume = null;
    target.mIvNetflix = null;
    target.mIvMinusVolume = null;
    target.mIvAddMinusAdd = null;
    target.mIvKeyboard = null;
    target.mIvHome = null;
    target.mIvBack = null;
    target.mIvTouchModeIcon = null;
    target.mFlWitchMode = null;
    target.mLlMenuLayout = null;
    target.mCvControllerPanel = null;
    target.mLlVolumeContainer = null;
    target.mRlDeviceConnect = null;
    target.htNebulaToolbar = null;
    target.mTabControlModeSwitch = null;
    target.mMaskView = null;

    // Cleared last, so the guard above catches any later unbind call.
    this.target = null;
  }
}
