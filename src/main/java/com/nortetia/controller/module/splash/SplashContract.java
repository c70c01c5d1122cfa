/*
 * Pairs the splash screen's view interface, which adds nothing to IBaseView, with an abstract
 * presenter bound to that view type.
 */
package com.nortetia.controller.module.splash;

import com.nortetia.controller.base.mvp.BasePresenter;
import com.nortetia.controller.base.mvp.IBaseView;

/**
 * <p>
 * 启动页的MVP契约类
 */

public interface SplashContract {
  // View层接口，继承于IBaseView

  interface View extends IBaseView {

  }

  abstract class Presetner extends BasePresenter<SplashContract.View> {

    public Presetner(SplashContract.View baseView) {
      super(baseView);
    }
  }
}
