/*
 * Inherits D2333Action behaviour for this product except the survey. The panel is never shown and
 * the completion callback does nothing, so no form opens and no completion is recorded.
 */
package com.nortetia.controller.module.home.nebula.d2325;

import android.view.View;

import com.nortetia.controller.module.home.nebula.NebulaDeviceControllerContract;
import com.nortetia.controller.module.home.nebula.d2333.D2333Action;
import com.nortetia.controller.module.search.SmartDeviceInfo;

public class D2325Action extends D2333Action {

  public D2325Action(String productName) {
    super(productName);
  }

  @Override
  public void showSurveyPanel(View view) {
    // to do nothing
  }

  @Override
  public void completedSurvey(View view, SmartDeviceInfo smartDeviceInfo,
      NebulaDeviceControllerContract.Presetner presenter) {
    // to do nothing
  }
}
