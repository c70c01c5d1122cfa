/*
 * Wires the remote fragment's container field for ButterKnife. The constructor looks up the
 * required frame layout in the inflated view and assigns it, and unbind nulls both that field and
 * the stored target.
 */
package com.nortetia.controller.module.home.remote;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetia.controller.R;

public class RemoteFragment_ViewBinding implements Unbinder {
  private RemoteFragment target;

  @UiThread
  public RemoteFragment_ViewBinding(RemoteFragment target, View source) {
    this.target = target;

    target.mFlHomeController = Utils.findRequiredViewAsType(source, R.id.fl_home_controller, "field 'mFlHomeController'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RemoteFragment target = this.target;
    // A second unbind throws, because the first call cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlHomeController = null;
  }
}
