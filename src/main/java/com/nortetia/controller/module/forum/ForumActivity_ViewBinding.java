/*
 * Fills ForumActivity's two view fields from a layout and clears them again. The constructor looks
 * up the toolbar and the WebView by ID in the source view, and fails if either is missing or of
 * the wrong type. unbind sets both fields and its own target reference to null, so a second unbind
 * throws IllegalStateException.
 */
package com.nortetia.controller.module.forum;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetia.controller.R;
import com.nortetia.controller.widget.toolbar.CustomToolbar;

public class ForumActivity_ViewBinding<T extends ForumActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ForumActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ctChatToolbar = Utils.findRequiredViewAsType(source, R.id.ct_chat_toolbar, "field 'ctChatToolbar'", CustomToolbar.class);
    target.wvChatWeb = Utils.findRequiredViewAsType(source, R.id.wv_chat_web, "field 'wvChatWeb'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ctChatToolbar = null;
    target.wvChatWeb = null;

    this.target = null;
  }
}
