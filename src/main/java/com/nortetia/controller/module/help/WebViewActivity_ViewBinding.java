/*
 * Binds WebViewActivity's two view fields. The constructor finds the web view and toolbar by ID in
 * the given root, or in the window's decor view, and unbind clears both so the activity no longer
 * holds them.
 */
package com.nortetia.controller.module.help;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnolor.webview.ZXWebView;
import com.nortetia.controller.R;
import com.nortetia.controller.widget.toolbar.CustomToolbar;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
    this.target = target;

    // Throws if no view has this ID or the view is of another type, and names the field in the
    // message.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", ZXWebView.class);
    target.ctChatToolbar = Utils.findRequiredViewAsType(source, R.id.ct_chat_toolbar, "field 'ctChatToolbar'", CustomToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    // Nulling target marks the binding as cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.ctChatToolbar = null;
  }
}
