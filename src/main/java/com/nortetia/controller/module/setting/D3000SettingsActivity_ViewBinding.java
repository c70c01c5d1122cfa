/*
 * Fills the settings activity's widget fields from its view hierarchy and later clears them,
 * following the ButterKnife Unbinder contract. The constructor resolves each view by resource id
 * and expected class. unbind drops those references so the activity no longer holds its views. The
 * two calls are paired, and unbind may run only once per binding.
 */
package com.nortetia.controller.module.setting;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetia.controller.R;
import com.nortetia.controller.widget.optionSelected.OptionSelectedGroup;
import com.nortetia.controller.widget.toolbar.CustomToolbar;

public class D3000SettingsActivity_ViewBinding<T extends D3000SettingsActivity> implements Unbinder {
  /**
   * Holds the activity whose fields are filled. unbind sets it to null, which is how a repeated
   * unbind is detected.
   */
  protected T target;

  @UiThread
  public D3000SettingsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the stated class.
    // The quoted field name only labels that error message.
    target.mCtToolbar = Utils.findRequiredViewAsType(source, R.id.ct_d3000_setting_toolbar, "field 'mCtToolbar'", CustomToolbar.class);
    target.mOsgModeSetting = Utils.findRequiredViewAsType(source, R.id.osg_mode_setting, "field 'mOsgModeSetting'", OptionSelectedGroup.class);
    target.mOsgEqSetting = Utils.findRequiredViewAsType(source, R.id.osg_eq_setting, "field 'mOsgEqSetting'", OptionSelectedGroup.class);
    target.mCbSurround = Utils.findRequiredViewAsType(source, R.id.cb_d3000_setting_surround, "field 'mCbSurround'", CheckBox.class);
    target.mRlUpdate = Utils.findRequiredViewAsType(source, R.id.rl_firmware_update_update, "field 'mRlUpdate'", RelativeLayout.class);
    target.mTrebleSeekBar = Utils.findRequiredViewAsType(source, R.id.sb_d3000_setting_treble, "field 'mTrebleSeekBar'", SeekBar.class);
    target.mBassSeekBar = Utils.findRequiredViewAsType(source, R.id.sb_d3000_setting_bass, "field 'mBassSeekBar'", SeekBar.class);
    target.mTvTrebleMinValue = Utils.findRequiredViewAsType(source, R.id.tv_treble_min_value, "field 'mTvTrebleMinValue'", TextView.class);
    target.mTvTrebleMaxValue = Utils.findRequiredViewAsType(source, R.id.tv_treble_max_value, "field 'mTvTrebleMaxValue'", TextView.class);
    target.mTvBassMinValue = Utils.findRequiredViewAsType(source, R.id.tv_bass_min_value, "field 'mTvBassMinValue'", TextView.class);
    target.mTvBassMaxValue = Utils.findRequiredViewAsType(source, R.id.tv_bass_max_value, "field 'mTvBassMaxValue'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every field keeps the activity from holding the views after unbinding, so any later
    // use of these fields must expect null.
    target.mCtToolbar = null;
    target.mOsgModeSetting = null;
    target.mOsgEqSetting = null;
    target.mCbSurround = null;
    target.mRlUpdate = null;
    target.mTrebleSeekBar = null;
    target.mBassSeekBar = null;
    target.mTvTrebleMinValue = null;
    target.mTvTrebleMaxValue = null;
    target.mTvBassMinValue = null;
    target.mTvBassMaxValue = null;

    this.target = null;
  }
}
