/*
 * ButterKnife binding for the BLE list row holder: the constructor finds the name label, connect
 * icon and progress bar in the row view and assigns them to the holder's fields, and unbind sets
 * those fields back to null.
 */
package com.nortetia.controller.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetia.controller.R;

public class BleAdapter$ViewHolder_ViewBinding<T extends BleAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public BleAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or has another view type;
    // the quoted text names the field in that error.
    target.device_name = Utils.findRequiredViewAsType(source, R.id.device_name, "field 'device_name'", TextView.class);
    target.connectIcon = Utils.findRequiredViewAsType(source, R.id.connectIcon, "field 'connectIcon'", ImageView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind fails at once instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.device_name = null;
    target.connectIcon = null;
    target.status = null;

    this.target = null;
  }
}
