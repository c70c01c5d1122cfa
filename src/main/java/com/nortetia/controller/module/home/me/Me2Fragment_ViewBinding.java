/*
 * Connects a Me2Fragment to its inflated layout and undoes that link later. The constructor looks
 * up the toolbar, avatar, nickname, email and warranty views, stores them into the fragment's
 * fields, and attaches a click listener to seven rows, each forwarding to one fragment handler.
 * unbind must run once after binding: it nulls the fragment's fields, detaches every listener and
 * drops the stored views. A second unbind throws.
 */
package com.nortetia.controller.module.home.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldelia.security.uispecification.widget.commonview.DefaultSettingStyle1View;
import com.nortetia.controller.R;
import com.nortetia.controller.widget.toolbar.HomeToolbar;

public final class Me2Fragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and unbind uses this null to detect a second call.
   */
  private Me2Fragment target;

  /**
   * The clickable views are kept only so unbind can remove their listeners, because some of them
   * have no field on the fragment.
   */
  private View warrantyView;

  private View userInfoView;

  private View myDevicesView;

  private View helpView;

  private View forumView;

  private View referralView;

  private View aboutView;

  @UiThread
  public Me2Fragment_ViewBinding(final Me2Fragment target, View source) {
    this.target = target;

    View view;
    // Optional lookups return null when the id is absent from the layout, so the fragment must
    // tolerate null for these four fields.
    target.htNebulaToolbar = Utils.findOptionalViewAsType(source, R.id.ht_nebula_toolbar, "field 'htNebulaToolbar'", HomeToolbar.class);
    target.ivUserAvatar = Utils.findOptionalViewAsType(source, R.id.main_home_l_user_icon, "field 'ivUserAvatar'", ImageView.class);
    target.tvUserNickName = Utils.findOptionalViewAsType(source, R.id.main_home_l_nickname, "field 'tvUserNickName'", TextView.class);
    target.tvUserEmail = Utils.findOptionalViewAsType(source, R.id.main_home_l_email, "field 'tvUserEmail'", TextView.class);
    // A required lookup throws at bind time if the layout lacks the id, so all seven clickable
    // rows must exist in every layout this fragment inflates.
    view = Utils.findRequiredView(source, R.id.main_home_warranty, "method 'onWarrantyClick'");
    target.itemWarrantyCard = Utils.castView(view, R.id.main_home_warranty, "field 'itemWarrantyCard'", DefaultSettingStyle1View.class);
    warrantyView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous click's re-enable
    // has been posted and run, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWarrantyClick();
      }
    });
    // The nickname row gets a click handler but no fragment field.
    view = Utils.findRequiredView(source, R.id.rl_main_home_nick, "method 'onUserInfoClick'");
    userInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserInfoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_home_my_devices, "method 'onMyDeviceClick'");
    myDevicesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyDeviceClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_home_help, "method 'onMyHelpClick'");
    helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMyHelpClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_home_forum, "method 'onForumClick'");
    forumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onForumClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_home_referral, "method 'onReferralClick'");
    referralView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReferralClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.main_home_about, "method 'onAboutClick'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutClick();
      }
    });
  }

  @Override
  public void unbind() {
    Me2Fragment target = this.target;
    // Reading and clearing target first makes a repeated unbind fail here, before any view is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.htNebulaToolbar = null;
    target.ivUserAvatar = null;
    target.tvUserNickName = null;
    target.tvUserEmail = null;
    target.itemWarrantyCard = null;

    // Removing listeners stops the views' anonymous listeners from keeping the fragment reachable
    // after unbinding.
    warrantyView.setOnClickListener(null);
    warrantyView = null;
    userInfoView.setOnClickListener(null);
    userInfoView = null;
    myDevicesView.setOnClickListener(null);
    myDevicesView = null;
    helpView.setOnClickListener(null);
    helpView = null;
    forumView.setOnClickListener(null);
    forumView = null;
    referralView.setOnClickListener(null);
    referralView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
  }
}
