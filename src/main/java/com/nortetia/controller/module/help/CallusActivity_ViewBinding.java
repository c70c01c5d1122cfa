/*
 * Connects CallusActivity's annotated view fields to views in its layout and releases them again.
 * The one-argument constructor searches the window's decor view. unbind nulls the fields and may
 * be called only once.
 */
package com.nortetia.controller.module.help;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetia.controller.R;
import com.nortetia.controller.widget.toolbar.CustomToolbar;

public class CallusActivity_ViewBinding implements Unbinder {
  private CallusActivity target;

  @UiThread
  public CallusActivity_ViewBinding(CallusActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CallusActivity_ViewBinding(CallusActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has a
    // different type.
    target.ctChatToolbar = Utils.findRequiredViewAsType(source, R.id.ct_chat_toolbar, "field 'ctChatToolbar'", CustomToolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallusActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ctChatToolbar = null;
    target.mRecyclerView = null;
  }
}
