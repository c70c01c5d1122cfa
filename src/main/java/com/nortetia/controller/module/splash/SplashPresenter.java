/*
 * Concrete splash presenter that hands its view to the base class; its onStart does no work.
 */
package com.nortetia.controller.module.splash;

/**
 * <p>
 * MVP 的Presenter层
 */

class SplashPresenter extends SplashContract.Presetner {

  public SplashPresenter(SplashContract.View baseView) {
    super(baseView);
  }

  @Override
  public void onStart() {

    // do nothing
  }
}
