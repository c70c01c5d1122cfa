/*
 * Binds a layout of sixteen buttons and two image views under a LinearLayoutCompat root to public
 * final fields. bind looks up all eighteen children by id in one fixed sequence, recording each id
 * before its search, and builds the binding with the cast root only when every view is present.
 * The first absent view stops the sequence and is reported by resource name in a
 * NullPointerException. Callers read the views straight off the binding after a single bind call,
 * and getRoot returns the root passed to bind.
 */
package com.nortetia.nebula.account.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortetia.nebula.account.R;

/**
 * Only bind can create an instance, since the constructor is private; all fields are final.
 */
public final class ActivityTestAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Bound to bt_agree_agreement_info, a different view from agreementInfoButton, which is bound to
   * bt_agreement_info.
   */
  @NonNull
  public final AppCompatButton agreeAgreementInfoButton;

  @NonNull
  public final AppCompatButton agreementInfoButton;

  @NonNull
  public final AppCompatButton changePwdButton;

  @NonNull
  public final AppCompatButton deleteDeviceButton;

  @NonNull
  public final AppCompatButton editUserAvatarButton;

  @NonNull
  public final AppCompatButton editUserInfoButton;

  @NonNull
  public final AppCompatButton forgetPwdButton;

  @NonNull
  public final AppCompatButton getDeviceListButton;

  @NonNull
  public final AppCompatButton getDomainButton;

  @NonNull
  public final AppCompatButton getSubscriptionsButton;

  @NonNull
  public final AppCompatButton getUserInfoButton;

  @NonNull
  public final AppCompatButton logOutButton;

  @NonNull
  public final AppCompatButton loginButton;

  @NonNull
  public final AppCompatButton registerButton;

  @NonNull
  public final AppCompatButton updateSubscriptionsButton;

  @NonNull
  public final AppCompatButton uploadDeviceButton;

  /**
   * Bound to iv_user_avatar; it is one of the two views here that is an image rather than a
   * button.
   */
  @NonNull
  public final AppCompatImageView userAvatarImage;

  /**
   * Bound to the iv_verify_code id; the field name does not match the id, so search the layout for
   * iv_verify_code to locate this view.
   */
  @NonNull
  public final AppCompatImageView captchaImage;

  /**
   * Parameter order must match the argument order in bind exactly; sixteen parameters share the
   * type AppCompatButton, so swapping two would still compile and wire the wrong buttons to the
   * fields.
   */
  private ActivityTestAccountBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton agreeAgreementInfoButton,
      @NonNull AppCompatButton agreementInfoButton, @NonNull AppCompatButton changePwdButton,
      @NonNull AppCompatButton deleteDeviceButton, @NonNull AppCompatButton editUserAvatarButton,
      @NonNull AppCompatButton editUserInfoButton, @NonNull AppCompatButton forgetPwdButton,
      @NonNull AppCompatButton getDeviceListButton, @NonNull AppCompatButton getDomainButton,
      @NonNull AppCompatButton getSubscriptionsButton,
      @NonNull AppCompatButton getUserInfoButton, @NonNull AppCompatButton logOutButton,
      @NonNull AppCompatButton loginButton, @NonNull AppCompatButton registerButton,
      @NonNull AppCompatButton updateSubscriptionsButton,
      @NonNull AppCompatButton uploadDeviceButton, @NonNull AppCompatImageView userAvatarImage,
      @NonNull AppCompatImageView captchaImage) {
    this.rootView = rootView;
    this.agreeAgreementInfoButton = agreeAgreementInfoButton;
    this.agreementInfoButton = agreementInfoButton;
    this.changePwdButton = changePwdButton;
    this.deleteDeviceButton = deleteDeviceButton;
    this.editUserAvatarButton = editUserAvatarButton;
    this.editUserInfoButton = editUserInfoButton;
    this.forgetPwdButton = forgetPwdButton;
    this.getDeviceListButton = getDeviceListButton;
    this.getDomainButton = getDomainButton;
    this.getSubscriptionsButton = getSubscriptionsButton;
    this.getUserInfoButton = getUserInfoButton;
    this.logOutButton = logOutButton;
    this.loginButton = loginButton;
    this.registerButton = registerButton;
    this.updateSubscriptionsButton = updateSubscriptionsButton;
    this.uploadDeviceButton = uploadDeviceButton;
    this.userAvatarImage = userAvatarImage;
    this.captchaImage = captchaImage;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestAccountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that was not found.
    int id;
    // With eighteen lookups, an error names only the earliest missing id in this sequence: if
    // bt_login and iv_user_avatar were both absent, the message would name bt_login, and
    // iv_user_avatar would be reported only after bt_login is restored.
    missingId: {
      id = R.id.bt_agree_agreement_info;
      // findChildViewById searches only below the root; a view found under this id but of another
      // class fails here with a ClassCastException rather than the missing-view error.
      AppCompatButton agreeAgreementInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (agreeAgreementInfoButton == null) {
        break missingId;
      }

      id = R.id.bt_agreement_info;
      AppCompatButton agreementInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (agreementInfoButton == null) {
        break missingId;
      }

      id = R.id.bt_change_pwd;
      AppCompatButton changePwdButton = ViewBindings.findChildViewById(rootView, id);
      if (changePwdButton == null) {
        break missingId;
      }

      id = R.id.bt_delete_device;
      AppCompatButton deleteDeviceButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteDeviceButton == null) {
        break missingId;
      }

      id = R.id.bt_edit_user_avatar;
      AppCompatButton editUserAvatarButton = ViewBindings.findChildViewById(rootView, id);
      if (editUserAvatarButton == null) {
        break missingId;
      }

      id = R.id.bt_edit_user_info;
      AppCompatButton editUserInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (editUserInfoButton == null) {
        break missingId;
      }

      id = R.id.bt_forget_pwd;
      AppCompatButton forgetPwdButton = ViewBindings.findChildViewById(rootView, id);
      if (forgetPwdButton == null) {
        break missingId;
      }

      id = R.id.bt_get_device_list;
      AppCompatButton getDeviceListButton = ViewBindings.findChildViewById(rootView, id);
      if (getDeviceListButton == null) {
        break missingId;
      }

      id = R.id.bt_get_domain;
      AppCompatButton getDomainButton = ViewBindings.findChildViewById(rootView, id);
      if (getDomainButton == null) {
        break missingId;
      }

      id = R.id.bt_get_subscriptions;
      AppCompatButton getSubscriptionsButton = ViewBindings.findChildViewById(rootView, id);
      if (getSubscriptionsButton == null) {
        break missingId;
      }

      id = R.id.bt_get_user_info;
      AppCompatButton getUserInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (getUserInfoButton == null) {
        break missingId;
      }

      id = R.id.bt_log_out;
      AppCompatButton logOutButton = ViewBindings.findChildViewById(rootView, id);
      if (logOutButton == null) {
        break missingId;
      }

      id = R.id.bt_login;
      AppCompatButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.bt_register;
      AppCompatButton registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.bt_update_subscriptions;
      AppCompatButton updateSubscriptionsButton = ViewBindings.findChildViewById(rootView, id);
      if (updateSubscriptionsButton == null) {
        break missingId;
      }

      id = R.id.bt_upload_device;
      AppCompatButton uploadDeviceButton = ViewBindings.findChildViewById(rootView, id);
      if (uploadDeviceButton == null) {
        break missingId;
      }

      id = R.id.iv_user_avatar;
      AppCompatImageView userAvatarImage = ViewBindings.findChildViewById(rootView, id);
      if (userAvatarImage == null) {
        break missingId;
      }

      // Last lookup in the sequence; only when it succeeds does control reach the return below.
      id = R.id.iv_verify_code;
      AppCompatImageView captchaImage = ViewBindings.findChildViewById(rootView, id);
      if (captchaImage == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a LinearLayoutCompat throws a
      // ClassCastException after all eighteen lookups succeed.
      return new ActivityTestAccountBinding((LinearLayoutCompat) rootView,
          agreeAgreementInfoButton, agreementInfoButton, changePwdButton, deleteDeviceButton,
          editUserAvatarButton, editUserInfoButton, forgetPwdButton, getDeviceListButton,
          getDomainButton, getSubscriptionsButton, getUserInfoButton, logOutButton, loginButton,
          registerButton, updateSubscriptionsButton, uploadDeviceButton, userAvatarImage,
          captchaImage);
    }
    // id still holds the failing view's id when the break lands here; getResourceName turns it
    // into the package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, so callers that catch errors from bind
    // must expect that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
