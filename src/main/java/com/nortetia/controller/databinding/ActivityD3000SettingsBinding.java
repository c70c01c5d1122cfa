/*
 * Exposes the views of activity_d3000_settings as typed fields: a CheckBox, a toolbar, two
 * OptionSelectedGroup views, a RelativeLayout, two SeekBars and four TextViews under a
 * LinearLayout root. inflate builds the tree and passes its root to bind, which resolves all
 * eleven children by ID in a fixed order. The private constructor runs only when every lookup
 * succeeded; otherwise bind throws with the name of the first ID it could not find. Nothing in the
 * class changes after construction.
 */
package com.nortetia.controller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortetia.controller.R;
import com.nortetia.controller.widget.optionSelected.OptionSelectedGroup;
import com.nortetia.controller.widget.toolbar.CustomToolbar;

public final class ActivityD3000SettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbD3000SettingSurround;

  @NonNull
  public final CustomToolbar ctD3000SettingToolbar;

  @NonNull
  public final OptionSelectedGroup osgEqSetting;

  @NonNull
  public final OptionSelectedGroup osgModeSetting;

  @NonNull
  public final RelativeLayout rlFirmwareUpdateUpdate;

  @NonNull
  public final SeekBar sbD3000SettingBass;

  @NonNull
  public final SeekBar sbD3000SettingTreble;

  @NonNull
  public final TextView tvBassMaxValue;

  @NonNull
  public final TextView tvBassMinValue;

  @NonNull
  public final TextView tvTrebleMaxValue;

  @NonNull
  public final TextView tvTrebleMinValue;

  /**
   * Private; its only caller is bind, after all eleven lookups returned non-null, so callers can
   * use every field without null checks.
   */
  private ActivityD3000SettingsBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbD3000SettingSurround, @NonNull CustomToolbar ctD3000SettingToolbar,
      @NonNull OptionSelectedGroup osgEqSetting, @NonNull OptionSelectedGroup osgModeSetting,
      @NonNull RelativeLayout rlFirmwareUpdateUpdate, @NonNull SeekBar sbD3000SettingBass,
      @NonNull SeekBar sbD3000SettingTreble, @NonNull TextView tvBassMaxValue,
      @NonNull TextView tvBassMinValue, @NonNull TextView tvTrebleMaxValue,
      @NonNull TextView tvTrebleMinValue) {
    this.rootView = rootView;
    this.cbD3000SettingSurround = cbD3000SettingSurround;
    this.ctD3000SettingToolbar = ctD3000SettingToolbar;
    this.osgEqSetting = osgEqSetting;
    this.osgModeSetting = osgModeSetting;
    this.rlFirmwareUpdateUpdate = rlFirmwareUpdateUpdate;
    this.sbD3000SettingBass = sbD3000SettingBass;
    this.sbD3000SettingTreble = sbD3000SettingTreble;
    this.tvBassMaxValue = tvBassMaxValue;
    this.tvBassMinValue = tvBassMinValue;
    this.tvTrebleMaxValue = tvTrebleMaxValue;
    this.tvTrebleMinValue = tvTrebleMinValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityD3000SettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the tree is inflated detached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityD3000SettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns this layout's own root; with true it would
    // return the parent, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_d3000_settings, parent, false);
    // Attaching happens only through this addView; a null parent here throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityD3000SettingsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // A break from any step jumps past the return to the exception code, with id holding the ID of
    // the step that broke.
    missingId: {
      id = R.id.cb_d3000_setting_surround;
      CheckBox cbD3000SettingSurround = ViewBindings.findChildViewById(rootView, id);
      if (cbD3000SettingSurround == null) {
        break missingId;
      }

      id = R.id.ct_d3000_setting_toolbar;
      CustomToolbar ctD3000SettingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (ctD3000SettingToolbar == null) {
        break missingId;
      }

      id = R.id.osg_eq_setting;
      // findChildViewById's result is typed by the assignment, so a view of another class under
      // osg_eq_setting throws ClassCastException rather than taking the null branch.
      OptionSelectedGroup osgEqSetting = ViewBindings.findChildViewById(rootView, id);
      if (osgEqSetting == null) {
        break missingId;
      }

      id = R.id.osg_mode_setting;
      OptionSelectedGroup osgModeSetting = ViewBindings.findChildViewById(rootView, id);
      if (osgModeSetting == null) {
        break missingId;
      }

      id = R.id.rl_firmware_update_update;
      RelativeLayout rlFirmwareUpdateUpdate = ViewBindings.findChildViewById(rootView, id);
      if (rlFirmwareUpdateUpdate == null) {
        break missingId;
      }

      id = R.id.sb_d3000_setting_bass;
      SeekBar sbD3000SettingBass = ViewBindings.findChildViewById(rootView, id);
      if (sbD3000SettingBass == null) {
        break missingId;
      }

      id = R.id.sb_d3000_setting_treble;
      SeekBar sbD3000SettingTreble = ViewBindings.findChildViewById(rootView, id);
      if (sbD3000SettingTreble == null) {
        break missingId;
      }

      // The four TextViews are checked max before min, bass before treble; if tv_bass_max_value
      // and tv_treble_min_value are both absent, only tv_bass_max_value is reported.
      id = R.id.tv_bass_max_value;
      TextView tvBassMaxValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBassMaxValue == null) {
        break missingId;
      }

      id = R.id.tv_bass_min_value;
      TextView tvBassMinValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBassMinValue == null) {
        break missingId;
      }

      id = R.id.tv_treble_max_value;
      TextView tvTrebleMaxValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTrebleMaxValue == null) {
        break missingId;
      }

      id = R.id.tv_treble_min_value;
      TextView tvTrebleMinValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTrebleMinValue == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here, after all lookups succeeded.
      return new ActivityD3000SettingsBinding((LinearLayout) rootView, cbD3000SettingSurround,
          ctD3000SettingToolbar, osgEqSetting, osgModeSetting, rlFirmwareUpdateUpdate,
          sbD3000SettingBass, sbD3000SettingTreble, tvBassMaxValue, tvBassMinValue,
          tvTrebleMaxValue, tvTrebleMinValue);
    }
    // getResourceName maps the integer ID back to its package:id/entry name for a readable
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception prevents a binding from existing with any field unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
