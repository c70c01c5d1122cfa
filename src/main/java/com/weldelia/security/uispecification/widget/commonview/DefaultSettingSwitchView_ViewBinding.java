/*
 * Connects DefaultSettingSwitchView's annotated fields to the views in an inflated layout and
 * clears them again. The constructor resolves each id under source and assigns the field. unbind
 * nulls the same fields and may be called only once per binding.
 */
package com.weldelia.security.uispecification.widget.commonview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldelia.security.uispecification.R;

public class DefaultSettingSwitchView_ViewBinding implements Unbinder {
  private DefaultSettingSwitchView target;

  @UiThread
  public DefaultSettingSwitchView_ViewBinding(DefaultSettingSwitchView target, View source) {
    this.target = target;

    target.mLbl_default_setting_style1_left = Utils.findRequiredViewAsType(source, R.id.lbl_default_setting_switch_left, "field 'mLbl_default_setting_style1_left'", TextView.class);
    target.mLbl_default_setting_style1_right = Utils.findRequiredViewAsType(source, R.id.lbl_default_setting_switch_right, "field 'mLbl_default_setting_style1_right'", TextView.class);
    target.mSwitch_default_setting = Utils.findRequiredViewAsType(source, R.id.switch_default_setting, "field 'mSwitch_default_setting'", ImageView.class);
    target.mLblDefaultSettingSwitchBottom = Utils.findRequiredViewAsType(source, R.id.lbl_default_setting_switch_bottom, "field 'mLblDefaultSettingSwitchBottom'", TextView.class);
    target.mImvLeftIcon = Utils.findRequiredViewAsType(source, R.id.imv_left_icon, "field 'mImvLeftIcon'", ImageView.class);
    target.mLayoutContent = Utils.findRequiredView(source, R.id.layout_content, "field 'mLayoutContent'");
    target.mLayoutItem = Utils.findRequiredView(source, R.id.layout_item, "field 'mLayoutItem'");
    target.view_frame = Utils.findRequiredView(source, R.id.view_frame_item, "field 'view_frame'");
    target.mTvBeta = Utils.findRequiredViewAsType(source, R.id.tv_beta, "field 'mTvBeta'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DefaultSettingSwitchView target = this.target;
    // A second unbind throws instead of passing quietly, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any view method that reaches these fields will hit a null reference.
    target.mLbl_default_setting_style1_left = null;
    target.mLbl_default_setting_style1_right = null;
    target.mSwitch_default_setting = null;
    target.mLblDefaultSettingSwitchBottom = null;
    target.mImvLeftIcon = null;
    target.mLayoutContent = null;
    target.mLayoutItem = null;
    target.view_frame = null;
    target.mTvBeta = null;
  }
}
