/*
 * Defines the brightness-mode screen's view and presenter roles and the mode numbers both sides
 * share. The presenter sends get and set requests for the mode and for adaptation, and answers
 * come back through the two view show methods. The activity sends 0 for AI, 1 for standard and 2
 * for ECO, matching these constants; -1 marks an unknown mode.
 */
package com.nortetia.controller.module.home.nebula.d2333;

import android.content.Intent;

import com.nortetia.controller.base.mvp.BasePresenter;
import com.nortetia.controller.base.mvp.IBaseView;
import com.nortetia.controller.module.search.SmartDeviceInfo;

/**
 * 亮度模式通用界面Contract
 */

public interface BrightnessModeGeneralContract {

  short BRIGHTNESS_MODE_UNKNOWN = -1;
  short BRIGHTNESS_MODE_AI = 0;
  short BRIGHTNESS_MODE_STANDARD = 1;
  short BRIGHTNESS_MODE_ECO = 2;

  interface View extends IBaseView {

    void showCurrentBrightnessMode(int mode);

    void showBrightnessAdaptationStatus(boolean enable);
  }

  abstract class Presenter extends BasePresenter<View> {

    public Presenter(View view) {
      super(view);
    }

    public abstract void getCurrentBrightnessMode();

    public abstract void setCurrentBrightnessMode(int brightnessMode);

    public abstract void setBrightnessAdaptationStatus(boolean open);

    public abstract void getBrightnessAdaptationStatus();

    /**
     * 获取当前连接的设备
     */
    public abstract SmartDeviceInfo getCurrentConnectDevice();

    public abstract void setInitArgument(Intent data);
  }

}
