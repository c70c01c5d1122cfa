/*
 * Connects LegalActivity's three annotated fields to views found by id under a root view, and
 * clears them on unbind. Lookups fail at once if an id is missing or has the wrong view type. A
 * second unbind throws because the target has already been cleared.
 */
package com.nortetia.controller.module.legal;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetia.controller.R;

public class LegalActivity_ViewBinding<T extends LegalActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LegalActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvProtocolContent = Utils.findRequiredViewAsType(source, R.id.tv_legal2_protocol_content, "field 'mTvProtocolContent'", TextView.class);
    target.mTvAccept = Utils.findRequiredViewAsType(source, R.id.legal_tv_accept, "field 'mTvAccept'", TextView.class);
    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_legal_container, "field 'mLlContainer'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so repeated calls fail loudly rather than doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvProtocolContent = null;
    target.mTvAccept = null;
    target.mLlContainer = null;

    this.target = null;
  }
}
