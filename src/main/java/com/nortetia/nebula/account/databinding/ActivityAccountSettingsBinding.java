/*
 * Holds typed references to the ten child views of an account settings screen whose root is a
 * LinearLayoutCompat. The static bind method looks up each child by resource ID in a fixed order.
 * It calls the private constructor only when every lookup succeeds, so each public field is
 * non-null once an instance exists. getRoot returns the same root that was passed to bind. A
 * missing child ends the lookup at the first absent ID and raises a NullPointerException naming
 * that ID.
 */
package com.nortetia.nebula.account.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldelia.security.uispecification.widget.commonview.DefaultSettingStyle2View;
import com.weldelia.security.uispecification.widget.commonview.DefaultSettingSwitchView;
import com.nortetia.nebula.account.R;
import com.nortetia.nebula.account.customview.TitleBar;

public final class ActivityAccountSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton logOutButton;

  @NonNull
  public final DefaultSettingStyle2View avatarSetting;

  @NonNull
  public final DefaultSettingStyle2View changePasswordSetting;

  @NonNull
  public final DefaultSettingStyle2View emailSetting;

  @NonNull
  public final DefaultSettingStyle2View nicknameSetting;

  @NonNull
  public final DefaultSettingStyle2View receiveSubscribeSetting;

  @NonNull
  public final DefaultSettingStyle2View itemAccountSettingsSelectServer;

  @NonNull
  public final DefaultSettingSwitchView itemAccountSettingsTestMode;

  @NonNull
  public final AppCompatImageView ivUserAvatar;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Private, so bind is the only way to build an instance; arguments are taken by position and
   * must match the field each one fills.
   */
  private ActivityAccountSettingsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton logOutButton, @NonNull DefaultSettingStyle2View avatarSetting,
      @NonNull DefaultSettingStyle2View changePasswordSetting,
      @NonNull DefaultSettingStyle2View emailSetting,
      @NonNull DefaultSettingStyle2View nicknameSetting,
      @NonNull DefaultSettingStyle2View receiveSubscribeSetting,
      @NonNull DefaultSettingStyle2View itemAccountSettingsSelectServer,
      @NonNull DefaultSettingSwitchView itemAccountSettingsTestMode,
      @NonNull AppCompatImageView ivUserAvatar, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.logOutButton = logOutButton;
    this.avatarSetting = avatarSetting;
    this.changePasswordSetting = changePasswordSetting;
    this.emailSetting = emailSetting;
    this.nicknameSetting = nicknameSetting;
    this.receiveSubscribeSetting = receiveSubscribeSetting;
    this.itemAccountSettingsSelectServer = itemAccountSettingsSelectServer;
    this.itemAccountSettingsTestMode = itemAccountSettingsTestMode;
    this.ivUserAvatar = ivUserAvatar;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView must be a LinearLayoutCompat, since the cast before construction fails
   * otherwise, though only after all ten lookups have passed.
   */
  @NonNull
  public static ActivityAccountSettingsBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so it still holds the last attempted ID when a break
    // jumps to the error path.
    int id;
    // Each break leaves this block and skips the return; if several views are absent, the lookup
    // order decides that the first one is reported.
    missingId: {
      id = R.id.bt_log_out;
      // findChildViewById returns null when no matching view is found; the result is cast to the
      // declared variable type, so a view of another class with this ID fails with
      // ClassCastException instead of breaking.
      AppCompatButton logOutButton = ViewBindings.findChildViewById(rootView, id);
      if (logOutButton == null) {
        break missingId;
      }

      id = R.id.item_account_settings_avatar;
      DefaultSettingStyle2View avatarSetting = ViewBindings.findChildViewById(rootView, id);
      if (avatarSetting == null) {
        break missingId;
      }

      id = R.id.item_account_settings_change_pwd;
      DefaultSettingStyle2View changePasswordSetting = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordSetting == null) {
        break missingId;
      }

      id = R.id.item_account_settings_email;
      DefaultSettingStyle2View emailSetting = ViewBindings.findChildViewById(rootView, id);
      if (emailSetting == null) {
        break missingId;
      }

      id = R.id.item_account_settings_nickname;
      DefaultSettingStyle2View nicknameSetting = ViewBindings.findChildViewById(rootView, id);
      if (nicknameSetting == null) {
        break missingId;
      }

      id = R.id.item_account_settings_receive_subscribe;
      DefaultSettingStyle2View receiveSubscribeSetting = ViewBindings.findChildViewById(rootView, id);
      if (receiveSubscribeSetting == null) {
        break missingId;
      }

      id = R.id.item_account_settings_select_server;
      DefaultSettingStyle2View itemAccountSettingsSelectServer = ViewBindings.findChildViewById(rootView, id);
      if (itemAccountSettingsSelectServer == null) {
        break missingId;
      }

      id = R.id.item_account_settings_test_mode;
      // The only lookup here typed as DefaultSettingSwitchView; the other setting rows are
      // DefaultSettingStyle2View.
      DefaultSettingSwitchView itemAccountSettingsTestMode = ViewBindings.findChildViewById(rootView, id);
      if (itemAccountSettingsTestMode == null) {
        break missingId;
      }

      id = R.id.iv_user_avatar;
      AppCompatImageView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      return new ActivityAccountSettingsBinding((LinearLayoutCompat) rootView, logOutButton,
          avatarSetting, changePasswordSetting, emailSetting,
          nicknameSetting, receiveSubscribeSetting,
          itemAccountSettingsSelectServer, itemAccountSettingsTestMode, ivUserAvatar, titleBar);
    }
    // getResourceName turns the numeric ID left in id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
