/*
 * Turns the screen's requests into three-value custom commands, sent through
 * DeviceControllerManager to the device taken from the launching intent. Device replies arrive as
 * EventBus events and are passed to the view on the main thread. onStart obtains the manager and
 * registers for events, and onDestroy unregisters and drops the context. setInitArgument must run
 * before the get and set calls, which skip sending while no device is known.
 */
package com.nortetia.controller.module.home.nebula.d2333;

import android.content.Context;
import android.content.Intent;

import com.nortetia.controller.base.log.MLog;
import com.nortetia.controller.event.BrightnessAdaptationEvent;
import com.nortetia.controller.event.BrightnessModeEvent;
import com.nortetia.controller.module.controller.DeviceControllerManager;
import com.nortetia.controller.module.search.SmartDeviceInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 亮度模式通用界面Presenter
 */

public class BrightnessModeGeneralPresenter extends BrightnessModeGeneralContract.Presenter {

  private static final String TAG = "BrightnessModeGeneralPresenter";
  private Context mActivityContext;
  private SmartDeviceInfo mCurrentConnectDevice;
  private DeviceControllerManager mDeviceControllerManager;

  public BrightnessModeGeneralPresenter(BrightnessModeGeneralContract.View view, Context activityContext) {
    super(view);
    mActivityContext = activityContext;
  }

  @Override
  public void getCurrentBrightnessMode() {
    MLog.d(TAG, "getCurrentBrightnessMode");
    if (mCurrentConnectDevice != null) {
      // Each request is a three-short array. Its first value (210 here; 211, 212 and 213 in the
      // other methods) is the only one that tells the requests apart.
      short[] command = new short[]{210, 0, 0};
      mDeviceControllerManager.sendCustomCommand(mActivityContext,
          mCurrentConnectDevice.getDeviceTypeInfo(),
          command);
    }
  }

  @Override
  public void setCurrentBrightnessMode(int brightnessMode) {
    MLog.d(TAG, "setCurrentBrightnessMode " + brightnessMode);
    if (mCurrentConnectDevice != null) {
      // The int mode is narrowed to short; the values 0, 1 and 2 pass through unchanged.
      short[] command = new short[]{211, (short) brightnessMode, 0};
      mDeviceControllerManager.sendCustomCommand(mActivityContext,
          mCurrentConnectDevice.getDeviceTypeInfo(),
          command);
    }
  }

  @Override
  public void setBrightnessAdaptationStatus(boolean open) {
    MLog.d(TAG, "setBrightnessAdaptationStatus " + open);
    if (mCurrentConnectDevice != null) {
      // On is encoded as 1 and off as 2, never 0. This matches onBrightnessAdaptationChangeEvent,
      // which treats only 1 as on.
      short status = open ? (short) 1 : (short) 2;
      short[] command = new short[]{
          213,
          status,
          0};
      mDeviceControllerManager.sendCustomCommand(mActivityContext,
          mCurrentConnectDevice.getDeviceTypeInfo(),
          command);
    }
  }

  @Override
  public void getBrightnessAdaptationStatus() {
    MLog.d(TAG, "getBrightnessAdaptationStatus");
    if (mCurrentConnectDevice != null) {
      short[] command = new short[]{
          212,
          0,
          (short) 0};
      mDeviceControllerManager.sendCustomCommand(mActivityContext,
          mCurrentConnectDevice.getDeviceTypeInfo(),
          command);
    }
  }

  /**
   * ThreadMode.MAIN delivers events on the UI thread, so the view can update widgets directly.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onBrightnessModeChangeEvent(BrightnessModeEvent event) {
    MLog.d(TAG, "onBrightnessModeChangeEvent");
    // An event without a value is ignored, and the view call is guarded against a null view.
    if (event.v1 != null) {
      MLog.d(TAG, "onBrightnessModeChangeEvent v1 " + event.v1);
      if (mView != null) {
        mView.showCurrentBrightnessMode(event.v1);
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onBrightnessAdaptationChangeEvent(BrightnessAdaptationEvent event) {
    MLog.d(TAG, "onBrightnessAdaptationChangeEvent");
    if (event.v1 != null) {
      MLog.d(TAG, "onBrightnessAdaptationChangeEvent v1 " + event.v1);
      if (mView != null) {
        // Any value other than 1, including 2, is shown as off.
        mView.showBrightnessAdaptationStatus(event.v1 == 1);
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    MLog.d(TAG, "onDestroy,注销EventBus");
    // Pairs with the registration in onStart; without it the bus would keep this presenter and
    // keep delivering events to it.
    EventBus.getDefault().unregister(this);
    mActivityContext = null;
  }

  @Override
  public void onStart() {
    mDeviceControllerManager = DeviceControllerManager.getInstance();
    EventBus.getDefault().register(this);
  }

  @Override
  public SmartDeviceInfo getCurrentConnectDevice() {
    return mCurrentConnectDevice;
  }

  @Override
  public void setInitArgument(Intent data) {
    // A null intent leaves the device unset, so every command is skipped.
    if (data == null) {
      return;
    }
    // The key, trailing space included, must equal the one
    // BrightnessModeGeneralActivity.startActivity writes.
    mCurrentConnectDevice = data
        .getParcelableExtra("connected_device_info ");
  }

}
