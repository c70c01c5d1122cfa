/*
 * Holds typed references to the views of an avatar-choosing screen rooted at a ConstraintLayout: a
 * confirm button, a title bar and ten numbered sets. Each set is a RelativeLayout, a user avatar
 * image and a checked image sharing a suffix from 1 to 10. The static bind method looks up all
 * thirty-two children by resource ID and passes them by position to the private constructor, which
 * only stores them. If any lookup returns null, bind stops at that ID and throws a
 * NullPointerException naming it, so no instance ever has a null field. getRoot returns the root
 * view passed to bind.
 */
package com.nortetia.nebula.account.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortetia.nebula.account.R;
import com.nortetia.nebula.account.customview.TitleBar;

public final class ActivityChangeAvatarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton confirmButton;

  /**
   * The ten checked images run in the order 1, 10, 2, 3, and so on up to 9, the same order used
   * for the lookups in bind and for the constructor parameters. Code that indexes these views must
   * map the suffix explicitly rather than assume numeric order.
   */
  @NonNull
  public final AppCompatImageView ivAvatarChecked1;

  @NonNull
  public final AppCompatImageView ivAvatarChecked10;

  @NonNull
  public final AppCompatImageView ivAvatarChecked2;

  @NonNull
  public final AppCompatImageView ivAvatarChecked3;

  @NonNull
  public final AppCompatImageView ivAvatarChecked4;

  @NonNull
  public final AppCompatImageView ivAvatarChecked5;

  @NonNull
  public final AppCompatImageView ivAvatarChecked6;

  @NonNull
  public final AppCompatImageView ivAvatarChecked7;

  @NonNull
  public final AppCompatImageView ivAvatarChecked8;

  @NonNull
  public final AppCompatImageView ivAvatarChecked9;

  /**
   * The ten avatar images follow the same 1, 10, 2 to 9 sequence; ivUserAvatarN, ivAvatarCheckedN
   * and avatarLayoutN share the number N.
   */
  @NonNull
  public final AppCompatImageView ivUserAvatar1;

  @NonNull
  public final AppCompatImageView ivUserAvatar10;

  @NonNull
  public final AppCompatImageView ivUserAvatar2;

  @NonNull
  public final AppCompatImageView ivUserAvatar3;

  @NonNull
  public final AppCompatImageView ivUserAvatar4;

  @NonNull
  public final AppCompatImageView ivUserAvatar5;

  @NonNull
  public final AppCompatImageView ivUserAvatar6;

  @NonNull
  public final AppCompatImageView ivUserAvatar7;

  @NonNull
  public final AppCompatImageView ivUserAvatar8;

  @NonNull
  public final AppCompatImageView ivUserAvatar9;

  /**
   * The ten RelativeLayout containers, one per numbered set, again listed 1, 10, 2 to 9.
   */
  @NonNull
  public final RelativeLayout avatarLayout1;

  @NonNull
  public final RelativeLayout avatarLayout10;

  @NonNull
  public final RelativeLayout avatarLayout2;

  @NonNull
  public final RelativeLayout avatarLayout3;

  @NonNull
  public final RelativeLayout avatarLayout4;

  @NonNull
  public final RelativeLayout avatarLayout5;

  @NonNull
  public final RelativeLayout avatarLayout6;

  @NonNull
  public final RelativeLayout avatarLayout7;

  @NonNull
  public final RelativeLayout avatarLayout8;

  @NonNull
  public final RelativeLayout avatarLayout9;

  /**
   * Looked up last in bind, so a missing title bar is reported only when every numbered view
   * exists.
   */
  @NonNull
  public final TitleBar titleBar;

  /**
   * Thirty-two view parameters, most of them of the same AppCompatImageView or RelativeLayout
   * type, so the compiler cannot catch a swapped argument; the call in bind must list them in
   * exactly this order.
   */
  private ActivityChangeAvatarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton confirmButton, @NonNull AppCompatImageView ivAvatarChecked1,
      @NonNull AppCompatImageView ivAvatarChecked10,
      @NonNull AppCompatImageView ivAvatarChecked2,
      @NonNull AppCompatImageView ivAvatarChecked3,
      @NonNull AppCompatImageView ivAvatarChecked4,
      @NonNull AppCompatImageView ivAvatarChecked5,
      @NonNull AppCompatImageView ivAvatarChecked6,
      @NonNull AppCompatImageView ivAvatarChecked7,
      @NonNull AppCompatImageView ivAvatarChecked8,
      @NonNull AppCompatImageView ivAvatarChecked9, @NonNull AppCompatImageView ivUserAvatar1,
      @NonNull AppCompatImageView ivUserAvatar10, @NonNull AppCompatImageView ivUserAvatar2,
      @NonNull AppCompatImageView ivUserAvatar3, @NonNull AppCompatImageView ivUserAvatar4,
      @NonNull AppCompatImageView ivUserAvatar5, @NonNull AppCompatImageView ivUserAvatar6,
      @NonNull AppCompatImageView ivUserAvatar7, @NonNull AppCompatImageView ivUserAvatar8,
      @NonNull AppCompatImageView ivUserAvatar9, @NonNull RelativeLayout avatarLayout1,
      @NonNull RelativeLayout avatarLayout10, @NonNull RelativeLayout avatarLayout2,
      @NonNull RelativeLayout avatarLayout3, @NonNull RelativeLayout avatarLayout4,
      @NonNull RelativeLayout avatarLayout5, @NonNull RelativeLayout avatarLayout6,
      @NonNull RelativeLayout avatarLayout7, @NonNull RelativeLayout avatarLayout8,
      @NonNull RelativeLayout avatarLayout9, @NonNull TitleBar titleBar) {
    // Each parameter is stored in the field of the same name; a mismatch here would not be caught
    // by the types either.
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.ivAvatarChecked1 = ivAvatarChecked1;
    this.ivAvatarChecked10 = ivAvatarChecked10;
    this.ivAvatarChecked2 = ivAvatarChecked2;
    this.ivAvatarChecked3 = ivAvatarChecked3;
    this.ivAvatarChecked4 = ivAvatarChecked4;
    this.ivAvatarChecked5 = ivAvatarChecked5;
    this.ivAvatarChecked6 = ivAvatarChecked6;
    this.ivAvatarChecked7 = ivAvatarChecked7;
    this.ivAvatarChecked8 = ivAvatarChecked8;
    this.ivAvatarChecked9 = ivAvatarChecked9;
    this.ivUserAvatar1 = ivUserAvatar1;
    this.ivUserAvatar10 = ivUserAvatar10;
    this.ivUserAvatar2 = ivUserAvatar2;
    this.ivUserAvatar3 = ivUserAvatar3;
    this.ivUserAvatar4 = ivUserAvatar4;
    this.ivUserAvatar5 = ivUserAvatar5;
    this.ivUserAvatar6 = ivUserAvatar6;
    this.ivUserAvatar7 = ivUserAvatar7;
    this.ivUserAvatar8 = ivUserAvatar8;
    this.ivUserAvatar9 = ivUserAvatar9;
    this.avatarLayout1 = avatarLayout1;
    this.avatarLayout10 = avatarLayout10;
    this.avatarLayout2 = avatarLayout2;
    this.avatarLayout3 = avatarLayout3;
    this.avatarLayout4 = avatarLayout4;
    this.avatarLayout5 = avatarLayout5;
    this.avatarLayout6 = avatarLayout6;
    this.avatarLayout7 = avatarLayout7;
    this.avatarLayout8 = avatarLayout8;
    this.avatarLayout9 = avatarLayout9;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root that bind cast and stored; it is never null.
    return rootView;
  }

  /**
   * Runs the lookups in this order: confirm button, checked images, avatar images, layouts, title
   * bar. rootView must be a ConstraintLayout, since it is cast only after all lookups pass.
   */
  @NonNull
  public static ActivityChangeAvatarBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so the error path below can still read the last ID tried.
    int id;
    // Any break exits straight to the resource-name lookup, and with several views absent only the
    // first in this order is reported. For example, if both iv_avatar_checked_10 and rl_avatar_3
    // are missing, the message names iv_avatar_checked_10.
    missingId: {
      id = R.id.bt_confirm;
      // findChildViewById yields null when no view matches the ID; its result is cast to the
      // variable's type, so an ID bound to another view class throws ClassCastException instead of
      // breaking.
      AppCompatButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.iv_avatar_checked_1;
      AppCompatImageView ivAvatarChecked1 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarChecked1 == null) {
        break missingId;
      }

      // Suffix 10 is fetched right after 1, matching the field order.
      id = R.id.iv_avatar_checked_10;
      AppCompatImageView ivAvatarChecked10 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarChecked10 == null) {
        break missingId;
      }

      id = R.id.iv_avatar_checked_2;
      AppCompatImageView ivAvatarChecked2 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarChecked2 == null) {
        break missingId;
      }

      id = R.id.iv_avatar_checked_3;
      AppCompatImageView ivAvatarChecked3 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarChecked3 == null) {
        break missingId;
      }

      id = R.id.iv_avatar_checked_4;
      AppCompatImageView ivAvatarChecked4 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarChecked4 == null) {
        break missingId;
      }

      id = R.id.iv_avatar_checked_5;
      AppCompatImageView ivAvatarChecked5 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarChecked5 == null) {
        break missingId;
      }

      id = R.id.iv_avatar_checked_6;
      AppCompatImageView ivAvatarChecked6 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarChecked6 == null) {
        break missingId;
      }

      id = R.id.iv_avatar_checked_7;
      AppCompatImageView ivAvatarChecked7 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarChecked7 == null) {
        break missingId;
      }

      id = R.id.iv_avatar_checked_8;
      AppCompatImageView ivAvatarChecked8 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarChecked8 == null) {
        break missingId;
      }

      id = R.id.iv_avatar_checked_9;
      AppCompatImageView ivAvatarChecked9 = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarChecked9 == null) {
        break missingId;
      }

      // The avatar images are looked up only after all ten checked images were found.
      id = R.id.iv_user_avatar_1;
      AppCompatImageView ivUserAvatar1 = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar1 == null) {
        break missingId;
      }

      id = R.id.iv_user_avatar_10;
      AppCompatImageView ivUserAvatar10 = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar10 == null) {
        break missingId;
      }

      id = R.id.iv_user_avatar_2;
      AppCompatImageView ivUserAvatar2 = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar2 == null) {
        break missingId;
      }

      id = R.id.iv_user_avatar_3;
      AppCompatImageView ivUserAvatar3 = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar3 == null) {
        break missingId;
      }

      id = R.id.iv_user_avatar_4;
      AppCompatImageView ivUserAvatar4 = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar4 == null) {
        break missingId;
      }

      id = R.id.iv_user_avatar_5;
      AppCompatImageView ivUserAvatar5 = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar5 == null) {
        break missingId;
      }

      id = R.id.iv_user_avatar_6;
      AppCompatImageView ivUserAvatar6 = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar6 == null) {
        break missingId;
      }

      id = R.id.iv_user_avatar_7;
      AppCompatImageView ivUserAvatar7 = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar7 == null) {
        break missingId;
      }

      id = R.id.iv_user_avatar_8;
      AppCompatImageView ivUserAvatar8 = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar8 == null) {
        break missingId;
      }

      id = R.id.iv_user_avatar_9;
      AppCompatImageView ivUserAvatar9 = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar9 == null) {
        break missingId;
      }

      // The layout containers are checked after every image in both groups.
      id = R.id.rl_avatar_1;
      RelativeLayout avatarLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout1 == null) {
        break missingId;
      }

      id = R.id.rl_avatar_10;
      RelativeLayout avatarLayout10 = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout10 == null) {
        break missingId;
      }

      id = R.id.rl_avatar_2;
      RelativeLayout avatarLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout2 == null) {
        break missingId;
      }

      id = R.id.rl_avatar_3;
      RelativeLayout avatarLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout3 == null) {
        break missingId;
      }

      id = R.id.rl_avatar_4;
      RelativeLayout avatarLayout4 = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout4 == null) {
        break missingId;
      }

      id = R.id.rl_avatar_5;
      RelativeLayout avatarLayout5 = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout5 == null) {
        break missingId;
      }

      id = R.id.rl_avatar_6;
      RelativeLayout avatarLayout6 = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout6 == null) {
        break missingId;
      }

      id = R.id.rl_avatar_7;
      RelativeLayout avatarLayout7 = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout7 == null) {
        break missingId;
      }

      id = R.id.rl_avatar_8;
      RelativeLayout avatarLayout8 = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout8 == null) {
        break missingId;
      }

      id = R.id.rl_avatar_9;
      RelativeLayout avatarLayout9 = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout9 == null) {
        break missingId;
      }

      // title_bar is the last lookup; reaching the return means all thirty-two children were
      // found.
      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // Arguments must keep the constructor's order exactly; swapping two image views of the same
      // type still compiles but binds the wrong view to a field.
      return new ActivityChangeAvatarBinding((ConstraintLayout) rootView, confirmButton,
          ivAvatarChecked1, ivAvatarChecked10, ivAvatarChecked2, ivAvatarChecked3, ivAvatarChecked4,
          ivAvatarChecked5, ivAvatarChecked6, ivAvatarChecked7, ivAvatarChecked8, ivAvatarChecked9,
          ivUserAvatar1, ivUserAvatar10, ivUserAvatar2, ivUserAvatar3, ivUserAvatar4, ivUserAvatar5,
          ivUserAvatar6, ivUserAvatar7, ivUserAvatar8, ivUserAvatar9, avatarLayout1, avatarLayout10,
          avatarLayout2, avatarLayout3, avatarLayout4, avatarLayout5, avatarLayout6, avatarLayout7, avatarLayout8, avatarLayout9,
          titleBar);
    }
    // getResourceName maps the ID left in id to its full resource name; the failure is reported as
    // a NullPointerException rather than by returning a partial binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
