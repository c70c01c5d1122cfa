/*
 * Links DeviceManageActivity's three view fields to the views with matching ids under a given
 * root, and unbind clears them again. Each instance serves one target and cannot be used after
 * unbind.
 */
package com.nortetia.controller.module.manager;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetia.controller.R;
import com.nortetia.controller.widget.devicemanage.DeviceHistoryManageView;
import com.nortetia.controller.widget.toolbar.CustomToolbar;

public class DeviceManageActivity_ViewBinding<T extends DeviceManageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DeviceManageActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has a different type.
    target.ctToolbar = Utils.findRequiredViewAsType(source, R.id.ct_device_manage_toolbar, "field 'ctToolbar'", CustomToolbar.class);
    target.mRvHistoryDeviceManage = Utils.findRequiredViewAsType(source, R.id.rv_device_manage_history_device_manage, "field 'mRvHistoryDeviceManage'", DeviceHistoryManageView.class);
    target.mRvDeviceCategories = Utils.findRequiredViewAsType(source, R.id.rv_device_manage_device_category_manage, "field 'mRvDeviceCategories'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ctToolbar = null;
    target.mRvHistoryDeviceManage = null;
    target.mRvDeviceCategories = null;

    this.target = null;
  }
}
