/*
 * Cosmos-specific behaviour on top of the D2426 device actions. Menu visibility is left entirely
 * to the parent. An auto-focus click is logged to statistics and sent to the device as a key press
 * followed by a release. The survey panel is made visible on request. Completing the survey opens
 * a web form through an ACTION_VIEW intent and records the completion through the presenter.
 */
package com.nortetia.controller.module.home.nebula.cosmos;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.nortetia.controller.base.log.MLog;
import com.nortetia.controller.module.home.nebula.NebulaDeviceControllerContract;
import com.nortetia.controller.module.home.nebula.d2426.D2426Action;
import com.nortetia.controller.module.search.SmartDeviceInfo;
import com.nortetia.controller.ui.ControllerView;
import com.nortetia.controller.ui.TouchModeView;
import com.nortetia.controller.widget.DPADControler;
import com.nortetia.statistics.StatisticsManager;

public class CosmosAction extends D2426Action {

  private static final String TAG = CosmosAction.class.getSimpleName();

  public CosmosAction(String productName) {
    super(productName);
  }

  /**
   * Overrides only to delegate unchanged to D2426Action, so menu visibility for this product
   * follows that parent exactly.
   */
  @Override
  public void setMenuVisibility(ImageView voiceBtn, ImageView switchSetBtn, SeekBar seekBar,
      LinearLayout menuContent, TouchModeView touchModeView, DPADControler dpadControler,
      ControllerView controllerView, LinearLayout llControllerLayout, FrameLayout orientation,
      ImageView setMenuOpenClose, FrameLayout layoutSurvey, RecyclerView rvSetMenu) {
    super.setMenuVisibility(voiceBtn, switchSetBtn, seekBar, menuContent, touchModeView, dpadControler,
        controllerView, llControllerLayout, orientation, setMenuOpenClose, layoutSurvey, rvSetMenu);

  }

  @Override
  public boolean autoFocusButtonClickAction(View view, NebulaDeviceControllerContract.Presetner presenter,
      boolean isShow) {
    // The statistics event is logged on every click, even when the presenter is null and no key is
    // sent.
    StatisticsManager.getInstance().logEvent("remote", "focus_click", 1,
        StatisticsManager.Priority.LEVEL_1);
    if (presenter != null) {
      MLog.d(TAG, "autoFocusButtonClickAction() ");
      // auto focus key: press, then release
      presenter.sendKeyEvent((short) 141, (short) 1);
      presenter.sendKeyEvent((short) 141, (short) 2);
    }
    // Always returns false, whether or not the key events were sent.
    return false;
  }



  @Override
  public void showSurveyPanel(View view) {
    MLog.d(TAG, "showSurveyPanel()");
    // A null view is ignored instead of being shown.
    if (view != null) {
      view.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void completedSurvey(View view, SmartDeviceInfo smartDeviceInfo,
      NebulaDeviceControllerContract.Presetner presenter) {
    MLog.d(TAG, "completedSurvey()");
    // Without a presenter nothing happens: the form is not opened and completion is not recorded.
    if (presenter != null) {
      Uri uri = Uri.parse("https://docs.google.com/forms/d/e/FORM_ID_PLACEHOLDER/viewform");
      Intent intent = new Intent(Intent.ACTION_VIEW, uri);
      Context context = view.getContext();
      context.startActivity(intent);
      // Completion is recorded only after startActivity returns. If no activity handles the intent
      // and startActivity throws, the survey stays uncompleted.
      presenter.setSurveyCompleted(smartDeviceInfo);
    }
  }

}
