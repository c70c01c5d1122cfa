/*
 * Binds the fragment_me layout, a RelativeLayout root holding thirteen views: a toolbar, six
 * DefaultSettingStyle1View rows, nickname and email TextViews, a user icon, an arrow image and two
 * LinearLayout containers. Either inflate overload builds the view tree unattached, adds it to
 * parent if asked, and passes the root to bind. bind resolves the thirteen children by id in a
 * fixed order and stops at the first missing one, throwing a NullPointerException with that id's
 * resource name. Otherwise it hands all thirteen to the private constructor. The resulting fields
 * are final and non-null once the binding exists.
 */
package com.nortetia.controller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldelia.security.uispecification.widget.commonview.DefaultSettingStyle1View;
import com.nortetia.controller.R;
import com.nortetia.controller.widget.toolbar.HomeToolbar;

public final class FragmentMeBinding implements ViewBinding {
  /**
   * Root as a RelativeLayout. getRoot returns it with that type, so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Its type is declared elsewhere. bind only finds it by id and does not configure it.
   */
  @NonNull
  public final HomeToolbar htNebulaToolbar;

  @NonNull
  public final DefaultSettingStyle1View mainHomeAbout;

  @NonNull
  public final DefaultSettingStyle1View mainHomeForum;

  @NonNull
  public final DefaultSettingStyle1View mainHomeHelp;

  @NonNull
  public final TextView mainHomeLEmail;

  @NonNull
  public final TextView mainHomeLNickname;

  @NonNull
  public final ImageView mainHomeLUserIcon;

  @NonNull
  public final DefaultSettingStyle1View mainHomeMyDevices;

  @NonNull
  public final DefaultSettingStyle1View mainHomeReferral;

  @NonNull
  public final ImageView mainHomeUserArrow;

  @NonNull
  public final LinearLayout mainHomeUserInfo;

  @NonNull
  public final DefaultSettingStyle1View mainHomeWarranty;

  @NonNull
  public final LinearLayout rlMainHomeNick;

  /**
   * Takes thirteen child views plus the root, in the same order bind collects them. bind is the
   * only caller and passes only non-null views.
   */
  private FragmentMeBinding(@NonNull RelativeLayout rootView,
      @NonNull HomeToolbar htNebulaToolbar, @NonNull DefaultSettingStyle1View mainHomeAbout,
      @NonNull DefaultSettingStyle1View mainHomeForum, @NonNull DefaultSettingStyle1View mainHomeHelp,
      @NonNull TextView mainHomeLEmail, @NonNull TextView mainHomeLNickname,
      @NonNull ImageView mainHomeLUserIcon, @NonNull DefaultSettingStyle1View mainHomeMyDevices,
      @NonNull DefaultSettingStyle1View mainHomeReferral, @NonNull ImageView mainHomeUserArrow,
      @NonNull LinearLayout mainHomeUserInfo, @NonNull DefaultSettingStyle1View mainHomeWarranty,
      @NonNull LinearLayout rlMainHomeNick) {
    this.rootView = rootView;
    this.htNebulaToolbar = htNebulaToolbar;
    this.mainHomeAbout = mainHomeAbout;
    this.mainHomeForum = mainHomeForum;
    this.mainHomeHelp = mainHomeHelp;
    this.mainHomeLEmail = mainHomeLEmail;
    this.mainHomeLNickname = mainHomeLNickname;
    this.mainHomeLUserIcon = mainHomeLUserIcon;
    this.mainHomeMyDevices = mainHomeMyDevices;
    this.mainHomeReferral = mainHomeReferral;
    this.mainHomeUserArrow = mainHomeUserArrow;
    this.mainHomeUserInfo = mainHomeUserInfo;
    this.mainHomeWarranty = mainHomeWarranty;
    this.rlMainHomeNick = rlMainHomeNick;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the caller gets an unattached tree and must add getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the returned view is the fragment_me root, which bind then
    // casts. Passing true would return parent instead.
    View root = inflater.inflate(R.layout.fragment_me, parent, false);
    // When attachToParent is true, a null parent causes a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in the same order as the constructor's parameters. id always holds the id of the
    // current lookup, so a break leaves the failing id behind.
    missingId: {
      id = R.id.ht_nebula_toolbar;
      // findChildViewById searches below rootView and returns null for an unknown id. A null
      // result is the only way out of this block other than the final return.
      HomeToolbar htNebulaToolbar = ViewBindings.findChildViewById(rootView, id);
      if (htNebulaToolbar == null) {
        break missingId;
      }

      id = R.id.main_home_about;
      DefaultSettingStyle1View mainHomeAbout = ViewBindings.findChildViewById(rootView, id);
      if (mainHomeAbout == null) {
        break missingId;
      }

      id = R.id.main_home_forum;
      DefaultSettingStyle1View mainHomeForum = ViewBindings.findChildViewById(rootView, id);
      if (mainHomeForum == null) {
        break missingId;
      }

      id = R.id.main_home_help;
      DefaultSettingStyle1View mainHomeHelp = ViewBindings.findChildViewById(rootView, id);
      if (mainHomeHelp == null) {
        break missingId;
      }

      id = R.id.main_home_l_email;
      TextView mainHomeLEmail = ViewBindings.findChildViewById(rootView, id);
      if (mainHomeLEmail == null) {
        break missingId;
      }

      id = R.id.main_home_l_nickname;
      TextView mainHomeLNickname = ViewBindings.findChildViewById(rootView, id);
      if (mainHomeLNickname == null) {
        break missingId;
      }

      id = R.id.main_home_l_user_icon;
      ImageView mainHomeLUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (mainHomeLUserIcon == null) {
        break missingId;
      }

      id = R.id.main_home_my_devices;
      DefaultSettingStyle1View mainHomeMyDevices = ViewBindings.findChildViewById(rootView, id);
      if (mainHomeMyDevices == null) {
        break missingId;
      }

      id = R.id.main_home_referral;
      DefaultSettingStyle1View mainHomeReferral = ViewBindings.findChildViewById(rootView, id);
      if (mainHomeReferral == null) {
        break missingId;
      }

      id = R.id.main_home_user_arrow;
      ImageView mainHomeUserArrow = ViewBindings.findChildViewById(rootView, id);
      if (mainHomeUserArrow == null) {
        break missingId;
      }

      id = R.id.main_home_user_info;
      LinearLayout mainHomeUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (mainHomeUserInfo == null) {
        break missingId;
      }

      id = R.id.main_home_warranty;
      DefaultSettingStyle1View mainHomeWarranty = ViewBindings.findChildViewById(rootView, id);
      if (mainHomeWarranty == null) {
        break missingId;
      }

      id = R.id.rl_main_home_nick;
      LinearLayout rlMainHomeNick = ViewBindings.findChildViewById(rootView, id);
      if (rlMainHomeNick == null) {
        break missingId;
      }

      // Reaching this line means all thirteen lookups succeeded. A root that is not a
      // RelativeLayout throws ClassCastException at the cast.
      return new FragmentMeBinding((RelativeLayout) rootView, htNebulaToolbar, mainHomeAbout,
          mainHomeForum, mainHomeHelp, mainHomeLEmail, mainHomeLNickname, mainHomeLUserIcon,
          mainHomeMyDevices, mainHomeReferral, mainHomeUserArrow, mainHomeUserInfo,
          mainHomeWarranty, rlMainHomeNick);
    }
    // For example, if main_home_referral is absent, the eight lookups before it succeed and id
    // stays R.id.main_home_referral. The thrown message ends with that resource name, and the four
    // later views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
