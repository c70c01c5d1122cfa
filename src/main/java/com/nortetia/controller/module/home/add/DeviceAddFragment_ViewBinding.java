/*
 * Assigns the add-device fragment's view fields from views found by id under the fragment's root
 * view, and nulls them again on unbind. The constructor is marked to run on the UI thread. The
 * fragment keeps this object as its Unbinder and calls it in onDestroyView.
 */
package com.nortetia.controller.module.home.add;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetia.controller.R;

public class DeviceAddFragment_ViewBinding<T extends DeviceAddFragment> implements Unbinder {
  protected T target;

  @UiThread
  public DeviceAddFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type. Otherwise ButterKnife throws,
    // naming the field in the message.
    target.ivTopBackground = Utils.findRequiredViewAsType(source, R.id.iv_top_background, "field 'ivTopBackground'", ImageView.class);
    target.mRlTopContainer = Utils.findRequiredViewAsType(source, R.id.rl_home_device_add_top, "field 'mRlTopContainer'", RelativeLayout.class);
    target.mFlTitleContainer = Utils.findRequiredViewAsType(source, R.id.rl_home_device_add_title, "field 'mFlTitleContainer'", FrameLayout.class);
    target.mScrollContent = Utils.findRequiredViewAsType(source, R.id.nsv_home_device_add_content, "field 'mScrollContent'", NestedScrollView.class);
    target.rvDevicesCategory = Utils.findRequiredViewAsType(source, R.id.rv_devices_category, "field 'rvDevicesCategory'", RecyclerView.class);
    target.mIvTitle = Utils.findRequiredViewAsType(source, R.id.iv_home_device_add_title, "field 'mIvTitle'", ImageView.class);
    target.mIvRightTitle = Utils.findRequiredViewAsType(source, R.id.iv_home_device_add_right_title, "field 'mIvRightTitle'", ImageView.class);
    target.mIvLeftTitle = Utils.findRequiredViewAsType(source, R.id.iv_home_device_add_left_title, "field 'mIvLeftTitle'", ImageView.class);
    // The status bar is looked up as a plain View, so no type check is made for it.
    target.mViewStatusBar = Utils.findRequiredView(source, R.id.view_status_bar, "field 'mViewStatusBar'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivTopBackground = null;
    target.mRlTopContainer = null;
    target.mFlTitleContainer = null;
    target.mScrollContent = null;
    target.rvDevicesCategory = null;
    target.mIvTitle = null;
    target.mIvRightTitle = null;
    target.mIvLeftTitle = null;
    target.mViewStatusBar = null;

    this.target = null;
  }
}
