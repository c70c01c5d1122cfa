/*
 * Butter Knife binding for DeviceConnectionActivity. The constructor finds the four views in
 * source by id and stores them in the activity's fields, and unbind sets them back to null.
 */
package com.nortetia.controller.module.search.connect;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetia.controller.R;

public class DeviceConnectionActivity_ViewBinding<T extends DeviceConnectionActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DeviceConnectionActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, and
    // names the field in the message.
    target.flDeviceConnectionContent = Utils.findRequiredViewAsType(source, R.id.fl_device_connection_content, "field 'flDeviceConnectionContent'", FrameLayout.class);
    target.tvDeviceConnectionTitle = Utils.findRequiredViewAsType(source, R.id.tv_device_connection_title, "field 'tvDeviceConnectionTitle'", TextView.class);
    target.tvDeviceConnectionClose = Utils.findRequiredViewAsType(source, R.id.tv_device_connection_close, "field 'tvDeviceConnectionClose'", ImageView.class);
    target.ivDeviceConnectionContentBg = Utils.findRequiredViewAsType(source, R.id.iv_device_connection_bg, "field 'ivDeviceConnectionContentBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.flDeviceConnectionContent = null;
    target.tvDeviceConnectionTitle = null;
    target.tvDeviceConnectionClose = null;
    target.ivDeviceConnectionContentBg = null;

    this.target = null;
  }
}
