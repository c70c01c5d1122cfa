/*
 * Connects a ChooseCountryView to its child views. The constructor fills tv_country and iv_country
 * and routes clicks on ll_country_code to onForgotClick, and unbind reverses all of this.
 */
package com.nortetia.nebula.account.login.country;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortetia.nebula.account.R;

public class ChooseCountryView_ViewBinding implements Unbinder {
  private ChooseCountryView target;

  private View viewCountryCode;

  @UiThread
  public ChooseCountryView_ViewBinding(final ChooseCountryView target, View source) {
    this.target = target;

    View view;
    target.tv_country = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tv_country'", TextView.class);
    target.iv_country = Utils.findRequiredViewAsType(source, R.id.iv_country, "field 'iv_country'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_country_code, "method 'onForgotClick'");
    viewCountryCode = view;
    // The debouncing listener filters out rapid repeat clicks before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onForgotClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseCountryView target = this.target;
    // unbind may run only once; a second call finds target already null and throws. It also clears
    // the click listener, so the row no longer holds the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_country = null;
    target.iv_country = null;

    viewCountryCode.setOnClickListener(null);
    viewCountryCode = null;
  }
}
