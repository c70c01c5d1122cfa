/*
 * Binds the fragment_d3000_device_controller layout, whose root is a LinearLayout, to fifteen
 * typed child fields. These are a SeekBar, a ProgressBar, LinearLayout and RelativeLayout
 * containers, a ConnectingView, a ControllerView, a HomeToolbar and eight ImageButtonView
 * instances. inflate builds the tree and passes its root to bind, which looks up every child by id
 * in field order. It then either hands all of them to the private constructor or throws, naming
 * the first missing id. The fields are final and public, so callers read views straight from the
 * binding instead of searching the tree again, and each binding stays tied to the one tree it was
 * built from.
 */
package com.nortetia.controller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortetia.controller.R;
import com.nortetia.controller.widget.ConnectingView;
import com.nortetia.controller.widget.ControllerView;
import com.nortetia.controller.widget.ImageButtonView;
import com.nortetia.controller.widget.toolbar.HomeToolbar;

public final class FragmentD3000DeviceControllerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind fills each field below from the view whose snake_case id matches the field name, such as
   * bsb_home_d3000_device_controller_volume for this one. Each field is non-null for the life of
   * the binding.
   */
  @NonNull
  public final SeekBar bsbHomeD3000DeviceControllerVolume;

  @NonNull
  public final ConnectingView cvConnectingDevice;

  @NonNull
  public final ControllerView cvD3000DeviceControllerPanel;

  @NonNull
  public final HomeToolbar htD3000Toolbar;

  /**
   * The eight ImageButtonView fields follow in alphabetical order of their ids. bind looks them up
   * in the same order, which decides which one is reported when several are missing.
   */
  @NonNull
  public final ImageButtonView ivHomeD3000DeviceControllerBack;

  @NonNull
  public final ImageButtonView ivHomeD3000DeviceControllerEqSetting;

  @NonNull
  public final ImageButtonView ivHomeD3000DeviceControllerFastForward;

  @NonNull
  public final ImageButtonView ivHomeD3000DeviceControllerHome;

  @NonNull
  public final ImageButtonView ivHomeD3000DeviceControllerMenu;

  @NonNull
  public final ImageButtonView ivHomeD3000DeviceControllerPauseOrPlay;

  @NonNull
  public final ImageButtonView ivHomeD3000DeviceControllerPower;

  @NonNull
  public final ImageButtonView ivHomeD3000DeviceControllerRewind;

  @NonNull
  public final LinearLayout llHomeD3000DeviceControllerMenu;

  @NonNull
  public final ProgressBar pbHomeD3000DeviceControllerConnectProgress;

  @NonNull
  public final RelativeLayout rlHomeD3000DeviceControllerConnect;

  /**
   * Takes the views in the same order bind finds them. Several neighbouring parameters share the
   * ImageButtonView type, so swapping two arguments here would still compile but attach the wrong
   * buttons to the fields.
   */
  private FragmentD3000DeviceControllerBinding(@NonNull LinearLayout rootView,
      @NonNull SeekBar bsbHomeD3000DeviceControllerVolume,
      @NonNull ConnectingView cvConnectingDevice,
      @NonNull ControllerView cvD3000DeviceControllerPanel, @NonNull HomeToolbar htD3000Toolbar,
      @NonNull ImageButtonView ivHomeD3000DeviceControllerBack,
      @NonNull ImageButtonView ivHomeD3000DeviceControllerEqSetting,
      @NonNull ImageButtonView ivHomeD3000DeviceControllerFastForward,
      @NonNull ImageButtonView ivHomeD3000DeviceControllerHome,
      @NonNull ImageButtonView ivHomeD3000DeviceControllerMenu,
      @NonNull ImageButtonView ivHomeD3000DeviceControllerPauseOrPlay,
      @NonNull ImageButtonView ivHomeD3000DeviceControllerPower,
      @NonNull ImageButtonView ivHomeD3000DeviceControllerRewind,
      @NonNull LinearLayout llHomeD3000DeviceControllerMenu,
      @NonNull ProgressBar pbHomeD3000DeviceControllerConnectProgress,
      @NonNull RelativeLayout rlHomeD3000DeviceControllerConnect) {
    this.rootView = rootView;
    this.bsbHomeD3000DeviceControllerVolume = bsbHomeD3000DeviceControllerVolume;
    this.cvConnectingDevice = cvConnectingDevice;
    this.cvD3000DeviceControllerPanel = cvD3000DeviceControllerPanel;
    this.htD3000Toolbar = htD3000Toolbar;
    this.ivHomeD3000DeviceControllerBack = ivHomeD3000DeviceControllerBack;
    this.ivHomeD3000DeviceControllerEqSetting = ivHomeD3000DeviceControllerEqSetting;
    this.ivHomeD3000DeviceControllerFastForward = ivHomeD3000DeviceControllerFastForward;
    this.ivHomeD3000DeviceControllerHome = ivHomeD3000DeviceControllerHome;
    this.ivHomeD3000DeviceControllerMenu = ivHomeD3000DeviceControllerMenu;
    this.ivHomeD3000DeviceControllerPauseOrPlay = ivHomeD3000DeviceControllerPauseOrPlay;
    this.ivHomeD3000DeviceControllerPower = ivHomeD3000DeviceControllerPower;
    this.ivHomeD3000DeviceControllerRewind = ivHomeD3000DeviceControllerRewind;
    this.llHomeD3000DeviceControllerMenu = llHomeD3000DeviceControllerMenu;
    this.pbHomeD3000DeviceControllerConnectProgress = pbHomeD3000DeviceControllerConnectProgress;
    this.rlHomeD3000DeviceControllerConnect = rlHomeD3000DeviceControllerConnect;
  }

  /**
   * Returns the root as a LinearLayout, the type bind cast it to, so callers can use LinearLayout
   * methods without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentD3000DeviceControllerBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root without a parent; the caller is responsible for placing getRoot() into the
    // view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentD3000DeviceControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the root and makes it return the root
    // itself, which bind needs. The parent, if given, only supplies layout params for the root.
    View root = inflater.inflate(R.layout.fragment_d3000_device_controller, parent, false);
    // addView needs a non-null parent, so attachToParent true requires one. The view is added with
    // the layout params produced during inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentD3000DeviceControllerBinding bind(@NonNull View rootView) {
    // Each id is stored before its lookup so a missing view can be reported by name.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path below with id
    // still set. The block's only normal exit is the return, so the code after it runs only on
    // failure.
    missingId: {
      id = R.id.bsb_home_d3000_device_controller_volume;
      SeekBar bsbHomeD3000DeviceControllerVolume = ViewBindings.findChildViewById(rootView, id);
      if (bsbHomeD3000DeviceControllerVolume == null) {
        break missingId;
      }

      id = R.id.cv_connecting_device;
      ConnectingView cvConnectingDevice = ViewBindings.findChildViewById(rootView, id);
      if (cvConnectingDevice == null) {
        break missingId;
      }

      id = R.id.cv_d3000_device_controller_panel;
      ControllerView cvD3000DeviceControllerPanel = ViewBindings.findChildViewById(rootView, id);
      if (cvD3000DeviceControllerPanel == null) {
        break missingId;
      }

      id = R.id.ht_d3000_toolbar;
      HomeToolbar htD3000Toolbar = ViewBindings.findChildViewById(rootView, id);
      if (htD3000Toolbar == null) {
        break missingId;
      }

      id = R.id.iv_home_d3000_device_controller_back;
      ImageButtonView ivHomeD3000DeviceControllerBack = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeD3000DeviceControllerBack == null) {
        break missingId;
      }

      id = R.id.iv_home_d3000_device_controller_eq_setting;
      ImageButtonView ivHomeD3000DeviceControllerEqSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeD3000DeviceControllerEqSetting == null) {
        break missingId;
      }

      id = R.id.iv_home_d3000_device_controller_fast_forward;
      ImageButtonView ivHomeD3000DeviceControllerFastForward = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeD3000DeviceControllerFastForward == null) {
        break missingId;
      }

      id = R.id.iv_home_d3000_device_controller_home;
      ImageButtonView ivHomeD3000DeviceControllerHome = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeD3000DeviceControllerHome == null) {
        break missingId;
      }

      id = R.id.iv_home_d3000_device_controller_menu;
      ImageButtonView ivHomeD3000DeviceControllerMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeD3000DeviceControllerMenu == null) {
        break missingId;
      }

      id = R.id.iv_home_d3000_device_controller_pause_or_play;
      ImageButtonView ivHomeD3000DeviceControllerPauseOrPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeD3000DeviceControllerPauseOrPlay == null) {
        break missingId;
      }

      id = R.id.iv_home_d3000_device_controller_power;
      ImageButtonView ivHomeD3000DeviceControllerPower = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeD3000DeviceControllerPower == null) {
        break missingId;
      }

      id = R.id.iv_home_d3000_device_controller_rewind;
      ImageButtonView ivHomeD3000DeviceControllerRewind = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeD3000DeviceControllerRewind == null) {
        break missingId;
      }

      id = R.id.ll_home_d3000_device_controller_menu;
      LinearLayout llHomeD3000DeviceControllerMenu = ViewBindings.findChildViewById(rootView, id);
      if (llHomeD3000DeviceControllerMenu == null) {
        break missingId;
      }

      // For example, if every view except pb_home_d3000_device_controller_connect_progress exists,
      // the thirteen lookups before this one succeed and id becomes this value. The null check
      // then breaks out, and rl_home_d3000_device_controller_connect is never looked up.
      id = R.id.pb_home_d3000_device_controller_connect_progress;
      ProgressBar pbHomeD3000DeviceControllerConnectProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbHomeD3000DeviceControllerConnectProgress == null) {
        break missingId;
      }

      id = R.id.rl_home_d3000_device_controller_connect;
      RelativeLayout rlHomeD3000DeviceControllerConnect = ViewBindings.findChildViewById(rootView, id);
      if (rlHomeD3000DeviceControllerConnect == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a LinearLayout. A root of any other type makes this
      // line throw ClassCastException instead of the missing-view error.
      return new FragmentD3000DeviceControllerBinding((LinearLayout) rootView,
          bsbHomeD3000DeviceControllerVolume, cvConnectingDevice, cvD3000DeviceControllerPanel,
          htD3000Toolbar, ivHomeD3000DeviceControllerBack, ivHomeD3000DeviceControllerEqSetting,
          ivHomeD3000DeviceControllerFastForward, ivHomeD3000DeviceControllerHome,
          ivHomeD3000DeviceControllerMenu, ivHomeD3000DeviceControllerPauseOrPlay,
          ivHomeD3000DeviceControllerPower, ivHomeD3000DeviceControllerRewind,
          llHomeD3000DeviceControllerMenu, pbHomeD3000DeviceControllerConnectProgress,
          rlHomeD3000DeviceControllerConnect);
    }
    // The resource name has the form package:type/entry. For example, a missing toolbar gives
    // "Missing required view with ID: com.nortetia.controller:id/ht_d3000_toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a NullPointerException rather than an Android-specific exception, so callers
    // that want to handle a missing view must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
