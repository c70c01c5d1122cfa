/*
 * Binds a sign-up form layout to typed fields: bind takes an inflated root, looks up each required
 * child by resource id and returns a binding holding every view, or throws when one is absent. The
 * lookups run in a fixed order and stop at the first miss, so the error names only that view. The
 * nested verification-code block is found as a plain view and handed to
 * VerifyCodeLayoutBinding.bind. getRoot hands back the same root object that was passed to bind.
 */
package com.nortetia.nebula.account.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldelia.security.uispecification.account.ClearEditText;
import com.weldelia.security.uispecification.account.PasswordEditText;
import com.nortetia.nebula.account.R;

/**
 * Instances come only from bind, because the constructor is private, and every view field is final
 * and set once.
 */
public final class ActivityRegisteredLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout loginFrame;

  @NonNull
  public final PasswordEditText confirmEditText;

  @NonNull
  public final ClearEditText emailEditText;

  /**
   * Holds the same object as the root, not a separate child, because bind fills it by casting the
   * root instead of searching for an id.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final PasswordEditText passwordEditText;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final AppCompatButton signUpButton;

  @NonNull
  public final CheckBox receiveNewsCheckBox;

  @NonNull
  public final CheckBox supportCheckBox;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final TextView receiveNewsText;

  @NonNull
  public final TextView servicePrivacyText;

  @NonNull
  public final AppCompatTextView confirmPwdTipsText;

  @NonNull
  public final AppCompatTextView emailTipsText;

  @NonNull
  public final TextView passwordRuleText;

  @NonNull
  public final TextView passwordRuleContentText;

  @NonNull
  public final AppCompatTextView pwdTipsText;

  /**
   * Nested binding for the verification-code block, whose own views are reached through this
   * object rather than through fields here.
   */
  @NonNull
  public final VerifyCodeLayoutBinding verifyCodeLayout;

  /**
   * Stores the views exactly as bind found them and checks nothing itself, so the presence of each
   * view rests entirely on bind.
   */
  private ActivityRegisteredLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout loginFrame, @NonNull PasswordEditText confirmEditText,
      @NonNull ClearEditText emailEditText, @NonNull LinearLayout contentLayout,
      @NonNull PasswordEditText passwordEditText, @NonNull TextView titleView,
      @NonNull AppCompatButton signUpButton, @NonNull CheckBox receiveNewsCheckBox,
      @NonNull CheckBox supportCheckBox, @NonNull ImageView backImage,
      @NonNull TextView receiveNewsText, @NonNull TextView servicePrivacyText,
      @NonNull AppCompatTextView confirmPwdTipsText, @NonNull AppCompatTextView emailTipsText,
      @NonNull TextView passwordRuleText, @NonNull TextView passwordRuleContentText,
      @NonNull AppCompatTextView pwdTipsText,
      @NonNull VerifyCodeLayoutBinding verifyCodeLayout) {
    this.rootView = rootView;
    this.loginFrame = loginFrame;
    this.confirmEditText = confirmEditText;
    this.emailEditText = emailEditText;
    this.contentLayout = contentLayout;
    this.passwordEditText = passwordEditText;
    this.titleView = titleView;
    this.signUpButton = signUpButton;
    this.receiveNewsCheckBox = receiveNewsCheckBox;
    this.supportCheckBox = supportCheckBox;
    this.backImage = backImage;
    this.receiveNewsText = receiveNewsText;
    this.servicePrivacyText = servicePrivacyText;
    this.confirmPwdTipsText = confirmPwdTipsText;
    this.emailTipsText = emailTipsText;
    this.passwordRuleText = passwordRuleText;
    this.passwordRuleContentText = passwordRuleContentText;
    this.pwdTipsText = pwdTipsText;
    this.verifyCodeLayout = verifyCodeLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisteredLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that was not found.
    int id;
    // Each search assigns id before it runs, which is what lets the code after the block report
    // the right view; a new lookup added here must keep that pattern or the error will name the
    // previous id.
    missingId: {
      id = R.id.activity_login_fl;
      // findChildViewById searches the root's children and their descendants, so the root itself
      // is never matched; a found view of another class fails with a ClassCastException on this
      // assignment rather than with the missing-view error.
      FrameLayout loginFrame = ViewBindings.findChildViewById(rootView, id);
      if (loginFrame == null) {
        break missingId;
      }

      id = R.id.activity_registered_confirm_et;
      PasswordEditText confirmEditText = ViewBindings.findChildViewById(rootView, id);
      if (confirmEditText == null) {
        break missingId;
      }

      id = R.id.activity_registered_email_et;
      ClearEditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      // The root is cast here, before the remaining lookups, so a root that is not a LinearLayout
      // throws a ClassCastException even if later views are also missing.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.activity_registered_password_et;
      PasswordEditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.activity_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.bt_sign_up;
      AppCompatButton signUpButton = ViewBindings.findChildViewById(rootView, id);
      if (signUpButton == null) {
        break missingId;
      }

      id = R.id.checkbox_rcv_news;
      CheckBox receiveNewsCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (receiveNewsCheckBox == null) {
        break missingId;
      }

      id = R.id.checkbox_spt;
      CheckBox supportCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (supportCheckBox == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.rcv_news_txt;
      TextView receiveNewsText = ViewBindings.findChildViewById(rootView, id);
      if (receiveNewsText == null) {
        break missingId;
      }

      id = R.id.service_privacy_txt;
      TextView servicePrivacyText = ViewBindings.findChildViewById(rootView, id);
      if (servicePrivacyText == null) {
        break missingId;
      }

      id = R.id.tv_confirm_pwd_tips;
      AppCompatTextView confirmPwdTipsText = ViewBindings.findChildViewById(rootView, id);
      if (confirmPwdTipsText == null) {
        break missingId;
      }

      id = R.id.tv_email_tips;
      AppCompatTextView emailTipsText = ViewBindings.findChildViewById(rootView, id);
      if (emailTipsText == null) {
        break missingId;
      }

      id = R.id.tv_password_rule;
      TextView passwordRuleText = ViewBindings.findChildViewById(rootView, id);
      if (passwordRuleText == null) {
        break missingId;
      }

      id = R.id.tv_password_rule_content;
      TextView passwordRuleContentText = ViewBindings.findChildViewById(rootView, id);
      if (passwordRuleContentText == null) {
        break missingId;
      }

      id = R.id.tv_pwd_tips;
      AppCompatTextView pwdTipsText = ViewBindings.findChildViewById(rootView, id);
      if (pwdTipsText == null) {
        break missingId;
      }

      id = R.id.view_register_verify_code_layout;
      // Kept as a plain View because its inner views are bound separately in the next step.
      View viewregisterVerifyCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (viewregisterVerifyCodeLayout == null) {
        break missingId;
      }
      // Runs only once the block itself was found; how a missing inner view is handled is decided
      // by VerifyCodeLayoutBinding.bind.
      VerifyCodeLayoutBinding verifyCodeLayout = VerifyCodeLayoutBinding.bind(viewregisterVerifyCodeLayout);

      // The root is cast again for the root field, so root and contentLayout end up as the same
      // object.
      return new ActivityRegisteredLayoutBinding((LinearLayout) rootView, loginFrame,
          confirmEditText, emailEditText, contentLayout, passwordEditText, titleView, signUpButton,
          receiveNewsCheckBox, supportCheckBox, backImage, receiveNewsText, servicePrivacyText,
          confirmPwdTipsText, emailTipsText, passwordRuleText, passwordRuleContentText,
          pwdTipsText, verifyCodeLayout);
    }
    // Reached only through a break, with id holding the failing view's id; getResourceName gives
    // the package:id/name form, so a missing tv_pwd_tips yields a message ending in
    // id/tv_pwd_tips.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException, so callers that guard bind must expect
    // that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
