/*
 * Wires ToptipsView's fields to its inflated layout and routes close-button taps to onClose. The
 * close button is kept in closeView so unbind can detach its click listener as well as null the
 * fields. unbind may be called once.
 */
package com.weldelia.security.uispecification.widget.commonview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldelia.security.uispecification.R;

public class ToptipsView_ViewBinding implements Unbinder {
  private ToptipsView target;

  private View closeView;

  @UiThread
  public ToptipsView_ViewBinding(final ToptipsView target, View source) {
    this.target = target;

    target.mTipsicon = Utils.findRequiredViewAsType(source, R.id.tips_icon, "field 'mTipsicon'", ImageView.class);
    target.mToptip = Utils.findRequiredViewAsType(source, R.id.tip_top, "field 'mToptip'", TextView.class);
    int tipsCloseId = R.id.tips_close;
    // The lookup and the cast are split so the same view both fills mCloseBtn and receives the
    // click handler. A missing view or one that is not an ImageView throws.
    View view = Utils.findRequiredView(source, tipsCloseId, "field 'mCloseBtn' and method 'onClose'");
    target.mCloseBtn = Utils.castView(view, tipsCloseId, "field 'mCloseBtn'", ImageView.class);
    closeView = view;
    // The debouncing listener drops taps that arrive before the previous tap's handling has
    // cleared on the main thread, so a quick double tap runs onClose once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClose();
      }
    });
    target.mToptopsLayout = Utils.findRequiredViewAsType(source, R.id.tip_top_layout, "field 'mToptopsLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ToptipsView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTipsicon = null;
    target.mToptip = null;
    target.mCloseBtn = null;
    target.mToptopsLayout = null;

    // Removing the listener stops taps on a button that is still attached from reaching the
    // unbound view.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
