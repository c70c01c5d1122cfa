/*
 * Connects HelpActivity's annotated fields and click methods to its layout. Six views are looked
 * up by id and stored on the activity, and three row containers get click listeners that call
 * toLiveChat, toCallUs and toFeedback. The row views are kept here so that unbind can detach their
 * listeners again.
 */
package com.nortetia.controller.module.help;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnolor.webview.ZXWebView;
import com.nortetia.controller.R;
import com.nortetia.controller.widget.toolbar.CustomToolbar;

public class HelpActivity_ViewBinding implements Unbinder {
  private HelpActivity target;

  /**
   * Held only so unbind can remove the listeners set in the constructor.
   */
  private View rlLiveChatView;
  private View rlCallUsView;
  private View rlFeedBackView;

  @UiThread
  public HelpActivity_ViewBinding(HelpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpActivity_ViewBinding(final HelpActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has a different type, so
    // a broken layout fails at bind time rather than on first use.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", ZXWebView.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.ct_chat_toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mTvLiveChat = Utils.findRequiredViewAsType(source, R.id.tv_liveChat, "field 'mTvLiveChat'", TextView.class);
    target.mIcWhatsApp = Utils.findRequiredViewAsType(source, R.id.iv_liveChat, "field 'mIcWhatsApp'", ImageView.class);
    target.mTvCallUs = Utils.findRequiredViewAsType(source, R.id.tv_callUs, "field 'mTvCallUs'", TextView.class);
    target.mTvFeedback = Utils.findRequiredViewAsType(source, R.id.tv_feedBack, "field 'mTvFeedback'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_liveChat, "method 'toLiveChat'");
    rlLiveChatView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous one has been
    // handled, so a quick double tap does not start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toLiveChat();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_callUs, "method 'toCallUs'");
    rlCallUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toCallUs();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_feedBack, "method 'toFeedback'");
    rlFeedBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toFeedback();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared first, so a second unbind throws. The fields and row listeners are then
    // released so the views no longer point back at the activity.
    HelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.mToolbar = null;
    target.mTvLiveChat = null;
    target.mIcWhatsApp = null;
    target.mTvCallUs = null;
    target.mTvFeedback = null;

    rlLiveChatView.setOnClickListener(null);
    rlLiveChatView = null;
    rlCallUsView.setOnClickListener(null);
    rlCallUsView = null;
    rlFeedBackView.setOnClickListener(null);
    rlFeedBackView = null;
  }
}
