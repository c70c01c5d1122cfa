/*
 * Holds typed references to the seventeen child views of the fragment_wifi_device_controller
 * layout and to its LinearLayout root, mixing platform widgets, a Material TabLayout and the app's
 * own view classes. inflate builds the tree and hands it to bind. bind resolves every id in the
 * order the fields are declared and builds the holder only when all seventeen are present;
 * otherwise it throws a NullPointerException naming the first absent id. The fields are final and
 * set once in the private constructor, so a binding always describes one tree.
 */
package com.nortetia.controller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.nortetia.controller.R;
import com.nortetia.controller.ui.ControllerView;
import com.nortetia.controller.widget.ConnectingView;
import com.nortetia.controller.widget.ImageButtonView;
import com.nortetia.controller.widget.MaskFrameLayout;
import com.nortetia.controller.widget.MaskView;
import com.nortetia.controller.widget.toolbar.HomeToolbar;

public final class FragmentWifiDeviceControllerBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed view to LinearLayout only after every child lookup
   * succeeds.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SeekBar bsbHomeWifiDeviceControllerVolume;

  /**
   * ConnectingView, ControllerView and the other app widget types are constructed by the inflater
   * before bind sees them, so an exception inside their constructors comes out of inflate rather
   * than bind.
   */
  @NonNull
  public final ConnectingView cvConnectingDevice;

  @NonNull
  public final ControllerView cvWifiDeviceControllerPanel;

  @NonNull
  public final HomeToolbar htWifiToolbar;

  /**
   * Six fields share the ImageButtonView type, so a layout that swaps two of these ids still binds
   * without error, only to different views.
   */
  @NonNull
  public final ImageButtonView ivHomeWifiDeviceControllerBack;

  @NonNull
  public final ImageButtonView ivHomeWifiDeviceControllerHome;

  @NonNull
  public final ImageButtonView ivHomeWifiDeviceControllerKeyboard;

  @NonNull
  public final ImageButtonView ivHomeWifiDeviceControllerNetflix;

  @NonNull
  public final ImageButtonView ivHomeWifiDeviceVolumePlus;

  @NonNull
  public final ImageButtonView ivHomeWifiDeviceVolumeReduction;

  @NonNull
  public final ImageView ivWifiDeviceModeIcon;

  @NonNull
  public final LinearLayout llHomeWifiDeviceControllerTopMenu;

  @NonNull
  public final LinearLayout llHomeWifiDeviceVolumeBtn;

  @NonNull
  public final MaskFrameLayout mfWifiControlModeSwitch;

  @NonNull
  public final MaskView mvWifiControllerModeSwitch;

  @NonNull
  public final RelativeLayout rlHomeWifiDeviceControllerConnect;

  @NonNull
  public final TabLayout tabWifiControlModeSwitch;

  /**
   * Most parameters share types with others, so their order must match the call at the end of
   * bind; a swap would still compile.
   */
  private FragmentWifiDeviceControllerBinding(@NonNull LinearLayout rootView,
      @NonNull SeekBar bsbHomeWifiDeviceControllerVolume,
      @NonNull ConnectingView cvConnectingDevice,
      @NonNull ControllerView cvWifiDeviceControllerPanel, @NonNull HomeToolbar htWifiToolbar,
      @NonNull ImageButtonView ivHomeWifiDeviceControllerBack,
      @NonNull ImageButtonView ivHomeWifiDeviceControllerHome,
      @NonNull ImageButtonView ivHomeWifiDeviceControllerKeyboard,
      @NonNull ImageButtonView ivHomeWifiDeviceControllerNetflix,
      @NonNull ImageButtonView ivHomeWifiDeviceVolumePlus,
      @NonNull ImageButtonView ivHomeWifiDeviceVolumeReduction,
      @NonNull ImageView ivWifiDeviceModeIcon,
      @NonNull LinearLayout llHomeWifiDeviceControllerTopMenu,
      @NonNull LinearLayout llHomeWifiDeviceVolumeBtn,
      @NonNull MaskFrameLayout mfWifiControlModeSwitch, @NonNull MaskView mvWifiControllerModeSwitch,
      @NonNull RelativeLayout rlHomeWifiDeviceControllerConnect,
      @NonNull TabLayout tabWifiControlModeSwitch) {
    this.rootView = rootView;
    this.bsbHomeWifiDeviceControllerVolume = bsbHomeWifiDeviceControllerVolume;
    this.cvConnectingDevice = cvConnectingDevice;
    this.cvWifiDeviceControllerPanel = cvWifiDeviceControllerPanel;
    this.htWifiToolbar = htWifiToolbar;
    this.ivHomeWifiDeviceControllerBack = ivHomeWifiDeviceControllerBack;
    this.ivHomeWifiDeviceControllerHome = ivHomeWifiDeviceControllerHome;
    this.ivHomeWifiDeviceControllerKeyboard = ivHomeWifiDeviceControllerKeyboard;
    this.ivHomeWifiDeviceControllerNetflix = ivHomeWifiDeviceControllerNetflix;
    this.ivHomeWifiDeviceVolumePlus = ivHomeWifiDeviceVolumePlus;
    this.ivHomeWifiDeviceVolumeReduction = ivHomeWifiDeviceVolumeReduction;
    this.ivWifiDeviceModeIcon = ivWifiDeviceModeIcon;
    this.llHomeWifiDeviceControllerTopMenu = llHomeWifiDeviceControllerTopMenu;
    this.llHomeWifiDeviceVolumeBtn = llHomeWifiDeviceVolumeBtn;
    this.mfWifiControlModeSwitch = mfWifiControlModeSwitch;
    this.mvWifiControllerModeSwitch = mvWifiControllerModeSwitch;
    this.rlHomeWifiDeviceControllerConnect = rlHomeWifiDeviceControllerConnect;
    this.tabWifiControlModeSwitch = tabWifiControlModeSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the view given to bind; adding it to a container is the caller's job when inflate
    // was called without attaching.
    return rootView;
  }

  @NonNull
  public static FragmentWifiDeviceControllerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the XML root are not turned into layout params
    // until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWifiDeviceControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_wifi_device_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a missing id throws while the root is already inside parent.
    return bind(root);
  }

  @NonNull
  public static FragmentWifiDeviceControllerBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // findChildViewById returns null when no view with the id is found; the unchecked cast to
      // the local's type means a view of another class fails with ClassCastException instead.
      id = R.id.bsb_home_wifi_device_controller_volume;
      SeekBar bsbHomeWifiDeviceControllerVolume = ViewBindings.findChildViewById(rootView, id);
      if (bsbHomeWifiDeviceControllerVolume == null) {
        break missingId;
      }

      id = R.id.cv_connecting_device;
      ConnectingView cvConnectingDevice = ViewBindings.findChildViewById(rootView, id);
      if (cvConnectingDevice == null) {
        break missingId;
      }

      // If this panel id is absent, the two earlier lookups have already succeeded, id holds
      // R.id.cv_wifi_device_controller_panel at the break, and none of the remaining fourteen
      // lookups run.
      id = R.id.cv_wifi_device_controller_panel;
      ControllerView cvWifiDeviceControllerPanel = ViewBindings.findChildViewById(rootView, id);
      if (cvWifiDeviceControllerPanel == null) {
        break missingId;
      }

      id = R.id.ht_wifi_toolbar;
      HomeToolbar htWifiToolbar = ViewBindings.findChildViewById(rootView, id);
      if (htWifiToolbar == null) {
        break missingId;
      }

      id = R.id.iv_home_wifi_device_controller_back;
      ImageButtonView ivHomeWifiDeviceControllerBack = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeWifiDeviceControllerBack == null) {
        break missingId;
      }

      id = R.id.iv_home_wifi_device_controller_home;
      ImageButtonView ivHomeWifiDeviceControllerHome = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeWifiDeviceControllerHome == null) {
        break missingId;
      }

      id = R.id.iv_home_wifi_device_controller_keyboard;
      ImageButtonView ivHomeWifiDeviceControllerKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeWifiDeviceControllerKeyboard == null) {
        break missingId;
      }

      id = R.id.iv_home_wifi_device_controller_netflix;
      ImageButtonView ivHomeWifiDeviceControllerNetflix = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeWifiDeviceControllerNetflix == null) {
        break missingId;
      }

      id = R.id.iv_home_wifi_device_volume_plus;
      ImageButtonView ivHomeWifiDeviceVolumePlus = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeWifiDeviceVolumePlus == null) {
        break missingId;
      }

      id = R.id.iv_home_wifi_device_volume_reduction;
      ImageButtonView ivHomeWifiDeviceVolumeReduction = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeWifiDeviceVolumeReduction == null) {
        break missingId;
      }

      id = R.id.iv_wifi_device_mode_icon;
      ImageView ivWifiDeviceModeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivWifiDeviceModeIcon == null) {
        break missingId;
      }

      id = R.id.ll_home_wifi_device_controller_top_menu;
      LinearLayout llHomeWifiDeviceControllerTopMenu = ViewBindings.findChildViewById(rootView, id);
      if (llHomeWifiDeviceControllerTopMenu == null) {
        break missingId;
      }

      id = R.id.ll_home_wifi_device_volume_btn;
      LinearLayout llHomeWifiDeviceVolumeBtn = ViewBindings.findChildViewById(rootView, id);
      if (llHomeWifiDeviceVolumeBtn == null) {
        break missingId;
      }

      id = R.id.mf_wifi_control_mode_switch;
      MaskFrameLayout mfWifiControlModeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (mfWifiControlModeSwitch == null) {
        break missingId;
      }

      id = R.id.mv_wifi_controller_mode_switch;
      MaskView mvWifiControllerModeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (mvWifiControllerModeSwitch == null) {
        break missingId;
      }

      id = R.id.rl_home_wifi_device_controller_connect;
      RelativeLayout rlHomeWifiDeviceControllerConnect = ViewBindings.findChildViewById(rootView, id);
      if (rlHomeWifiDeviceControllerConnect == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all seventeen ids resolved, so no field of
      // the binding is null.
      id = R.id.tab_wifi_control_mode_switch;
      TabLayout tabWifiControlModeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (tabWifiControlModeSwitch == null) {
        break missingId;
      }

      return new FragmentWifiDeviceControllerBinding((LinearLayout) rootView,
          bsbHomeWifiDeviceControllerVolume, cvConnectingDevice, cvWifiDeviceControllerPanel,
          htWifiToolbar, ivHomeWifiDeviceControllerBack, ivHomeWifiDeviceControllerHome,
          ivHomeWifiDeviceControllerKeyboard, ivHomeWifiDeviceControllerNetflix,
          ivHomeWifiDeviceVolumePlus, ivHomeWifiDeviceVolumeReduction, ivWifiDeviceModeIcon,
          llHomeWifiDeviceControllerTopMenu, llHomeWifiDeviceVolumeBtn, mfWifiControlModeSwitch,
          mvWifiControllerModeSwitch, rlHomeWifiDeviceControllerConnect, tabWifiControlModeSwitch);
    }
    // getResourceName turns the numeric id into a package:type/entry name, so a missing tab gives
    // a message ending in id/tab_wifi_control_mode_switch.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
