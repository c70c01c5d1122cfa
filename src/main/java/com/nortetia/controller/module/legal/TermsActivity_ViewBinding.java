/*
 * Connects TermsActivity's WebView and toolbar fields to views under a root view, and clears them
 * on unbind. A missing id or wrong view type fails at bind time. unbind may run only once; a
 * second call throws.
 */
package com.nortetia.controller.module.legal;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetia.controller.R;
import com.nortetia.controller.widget.toolbar.CustomToolbar;

public class TermsActivity_ViewBinding<T extends TermsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public TermsActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.ctTermsToolbar = Utils.findRequiredViewAsType(source, R.id.ct_terms_toolbar, "field 'ctTermsToolbar'", CustomToolbar.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared, so a repeated unbind throws instead
    // of quietly returning.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webview = null;
    target.ctTermsToolbar = null;

    this.target = null;
  }
}
