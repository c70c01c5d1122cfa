/*
 * Finds the chat activity's WebView and toolbar by id in the given view, casts them and writes
 * them into its fields when constructed. unbind sets those fields and the stored target to null.
 */
package com.nortetia.controller.module.chat;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetia.controller.R;
import com.nortetia.controller.widget.toolbar.CustomToolbar;

public class ChatActivity_ViewBinding<T extends ChatActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ChatActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.mCtToolbar = Utils.findRequiredViewAsType(source, R.id.ct_chat_toolbar, "field 'mCtToolbar'", CustomToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of running silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webview = null;
    target.mCtToolbar = null;

    this.target = null;
  }
}
