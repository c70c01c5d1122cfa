/*
 * Turns the activity_brightness_mode_general layout into typed view references. Either inflate
 * overload creates the view tree and hands its root to bind. bind looks up sixteen child views by
 * ID and, only when all are present, passes them with the LinearLayout root to the private
 * constructor. Callers then reach the widgets through the public final fields and the root through
 * getRoot; no state changes after construction.
 */
package com.nortetia.controller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortetia.controller.R;
import com.nortetia.controller.widget.InterceptClickRelativeLayout;

public final class ActivityBrightnessModeGeneralBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private so callers reach it only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbModeAi;

  @NonNull
  public final CheckBox cbModeEco;

  @NonNull
  public final CheckBox cbModeStandard;

  @NonNull
  public final ImageView ivLightModeBack;

  @NonNull
  public final ImageView ivModeAi;

  @NonNull
  public final ImageView ivModeEco;

  @NonNull
  public final ImageView ivModeStandard;

  @NonNull
  public final LinearLayout llPanelMode;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout rlLightModeTitle;

  @NonNull
  public final InterceptClickRelativeLayout rlModeAiPanel;

  @NonNull
  public final InterceptClickRelativeLayout rlModeAutoPanel;

  @NonNull
  public final InterceptClickRelativeLayout rlModeEcoPanel;

  @NonNull
  public final InterceptClickRelativeLayout rlModeStandardPanel;

  @NonNull
  public final Switch switchAuto;

  @NonNull
  public final TextView tvLightModeTitle;

  private ActivityBrightnessModeGeneralBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbModeAi, @NonNull CheckBox cbModeEco, @NonNull CheckBox cbModeStandard,
      @NonNull ImageView ivLightModeBack, @NonNull ImageView ivModeAi,
      @NonNull ImageView ivModeEco, @NonNull ImageView ivModeStandard,
      @NonNull LinearLayout llPanelMode, @NonNull ProgressBar progress,
      @NonNull RelativeLayout rlLightModeTitle, @NonNull InterceptClickRelativeLayout rlModeAiPanel,
      @NonNull InterceptClickRelativeLayout rlModeAutoPanel,
      @NonNull InterceptClickRelativeLayout rlModeEcoPanel,
      @NonNull InterceptClickRelativeLayout rlModeStandardPanel, @NonNull Switch switchAuto,
      @NonNull TextView tvLightModeTitle) {
    this.rootView = rootView;
    this.cbModeAi = cbModeAi;
    this.cbModeEco = cbModeEco;
    this.cbModeStandard = cbModeStandard;
    this.ivLightModeBack = ivLightModeBack;
    this.ivModeAi = ivModeAi;
    this.ivModeEco = ivModeEco;
    this.ivModeStandard = ivModeStandard;
    this.llPanelMode = llPanelMode;
    this.progress = progress;
    this.rlLightModeTitle = rlLightModeTitle;
    this.rlModeAiPanel = rlModeAiPanel;
    this.rlModeAutoPanel = rlModeAutoPanel;
    this.rlModeEcoPanel = rlModeEcoPanel;
    this.rlModeStandardPanel = rlModeStandardPanel;
    this.switchAuto = switchAuto;
    this.tvLightModeTitle = tvLightModeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent: the new tree gets no layout params from a parent and is not attached
   * anywhere.
   */
  @NonNull
  public static ActivityBrightnessModeGeneralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrightnessModeGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot fixed at false: passing true would make inflate return the
    // parent, and bind would then search and cast the wrong root. The parent, when given, only
    // supplies layout params here.
    View root = inflater.inflate(R.layout.activity_brightness_mode_general, parent, false);
    // Attaching is done by hand after inflation; calling this with attachToParent true and a null
    // parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrightnessModeGeneralBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // Every break leaves this block with id still set to the ID whose lookup just failed, so the
    // code after the block knows which one to report; the return inside is reached only when no
    // break ran.
    missingId: {
      id = R.id.cb_mode_ai;
      // findChildViewById returns null when no child of rootView carries the ID; the result is
      // assigned to a CheckBox, so a view of another type under this ID throws ClassCastException
      // instead of breaking.
      CheckBox cbModeAi = ViewBindings.findChildViewById(rootView, id);
      if (cbModeAi == null) {
        break missingId;
      }

      // Lookup order decides the report: if both cb_mode_eco and switch_auto were absent, the
      // block would break here at cb_mode_eco, and switch_auto would never be checked.
      id = R.id.cb_mode_eco;
      CheckBox cbModeEco = ViewBindings.findChildViewById(rootView, id);
      if (cbModeEco == null) {
        break missingId;
      }

      id = R.id.cb_mode_standard;
      CheckBox cbModeStandard = ViewBindings.findChildViewById(rootView, id);
      if (cbModeStandard == null) {
        break missingId;
      }

      id = R.id.iv_light_mode_back;
      ImageView ivLightModeBack = ViewBindings.findChildViewById(rootView, id);
      if (ivLightModeBack == null) {
        break missingId;
      }

      id = R.id.iv_mode_ai;
      ImageView ivModeAi = ViewBindings.findChildViewById(rootView, id);
      if (ivModeAi == null) {
        break missingId;
      }

      id = R.id.iv_mode_eco;
      ImageView ivModeEco = ViewBindings.findChildViewById(rootView, id);
      if (ivModeEco == null) {
        break missingId;
      }

      id = R.id.iv_mode_standard;
      ImageView ivModeStandard = ViewBindings.findChildViewById(rootView, id);
      if (ivModeStandard == null) {
        break missingId;
      }

      id = R.id.ll_panel_mode;
      LinearLayout llPanelMode = ViewBindings.findChildViewById(rootView, id);
      if (llPanelMode == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rl_light_mode_title;
      RelativeLayout rlLightModeTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlLightModeTitle == null) {
        break missingId;
      }

      id = R.id.rl_mode_ai_panel;
      InterceptClickRelativeLayout rlModeAiPanel = ViewBindings.findChildViewById(rootView, id);
      if (rlModeAiPanel == null) {
        break missingId;
      }

      id = R.id.rl_mode_auto_panel;
      InterceptClickRelativeLayout rlModeAutoPanel = ViewBindings.findChildViewById(rootView, id);
      if (rlModeAutoPanel == null) {
        break missingId;
      }

      id = R.id.rl_mode_eco_panel;
      InterceptClickRelativeLayout rlModeEcoPanel = ViewBindings.findChildViewById(rootView, id);
      if (rlModeEcoPanel == null) {
        break missingId;
      }

      id = R.id.rl_mode_standard_panel;
      InterceptClickRelativeLayout rlModeStandardPanel = ViewBindings.findChildViewById(rootView, id);
      if (rlModeStandardPanel == null) {
        break missingId;
      }

      id = R.id.switch_auto;
      Switch switchAuto = ViewBindings.findChildViewById(rootView, id);
      if (switchAuto == null) {
        break missingId;
      }

      id = R.id.tv_light_mode_title;
      TextView tvLightModeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLightModeTitle == null) {
        break missingId;
      }

      // Reached only with all sixteen views found; the cast to LinearLayout throws
      // ClassCastException if the layout's root is another type.
      return new ActivityBrightnessModeGeneralBinding((LinearLayout) rootView, cbModeAi, cbModeEco,
          cbModeStandard, ivLightModeBack, ivModeAi, ivModeEco, ivModeStandard, llPanelMode,
          progress, rlLightModeTitle, rlModeAiPanel, rlModeAutoPanel, rlModeEcoPanel,
          rlModeStandardPanel, switchAuto, tvLightModeTitle);
    }
    // getResourceName gives the package-qualified form, package:id/entry, so the message names the
    // layout ID rather than its integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing with an exception rather than returning null means no caller ever gets a binding
    // with an empty field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
