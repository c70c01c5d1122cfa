/*
 * Looks up six required views in a source view by id and assigns them to the matching fields of a
 * FirmwareUpgradeActivity; unbind later clears those fields and the target reference. The
 * constructor must run before any bound field is read, and unbind may succeed only once.
 */
package com.nortetia.controller.module.upgrade;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetia.controller.R;
import com.nortetia.controller.widget.toolbar.CustomToolbar;

public class FirmwareUpgradeActivity_ViewBinding<T extends FirmwareUpgradeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public FirmwareUpgradeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup fail with a message naming the field
    // given here.
    target.mRlUpdate = Utils.findRequiredViewAsType(source, R.id.rl_firmware_update_update, "field 'mRlUpdate'", RelativeLayout.class);
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_firmware_update_download_content, "field 'mFlContent'", FrameLayout.class);
    target.mCtToolbar = Utils.findRequiredViewAsType(source, R.id.ct_firmware_update_toolbar, "field 'mCtToolbar'", CustomToolbar.class);
    target.mFirmwareName = Utils.findRequiredViewAsType(source, R.id.tv_firmware_upgrade_firmware_name, "field 'mFirmwareName'", TextView.class);
    target.mFirmwareVersion = Utils.findRequiredViewAsType(source, R.id.tv_firmware_upgrade_firmware_version, "field 'mFirmwareVersion'", TextView.class);
    target.mTvFirmwareUpdate = Utils.findRequiredViewAsType(source, R.id.tv_firmware_update_update, "field 'mTvFirmwareUpdate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding object is cleared at
    // most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRlUpdate = null;
    target.mFlContent = null;
    target.mCtToolbar = null;
    target.mFirmwareName = null;
    target.mFirmwareVersion = null;
    target.mTvFirmwareUpdate = null;

    // Dropping the target reference after nulling its fields is what makes the check above catch a
    // repeated unbind.
    this.target = null;
  }
}
