/*
 * Holds typed references to the five LinearLayout children of the need-help dialog layout and to
 * its RelativeLayout root, so callers skip repeated id lookups. Both inflate overloads build the
 * view tree and hand its root to bind, and bind can also be called alone on a root inflated
 * elsewhere. bind checks each required child in turn and throws a NullPointerException naming the
 * first absent id, so every public field of a built instance is non-null.
 */
package com.nortetia.controller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortetia.controller.R;

public final class DialogNeedHelpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout dialogNeedHelpLlCancel;

  @NonNull
  public final LinearLayout dialogNeedHelpLlFeedback;

  @NonNull
  public final LinearLayout dialogNeedHelpLlLiveChat;

  @NonNull
  public final LinearLayout layoutTip;

  @NonNull
  public final LinearLayout linearPhoneView;

  /**
   * Private, so the only way to get an instance is through bind, after every view has passed its
   * null check.
   */
  private DialogNeedHelpBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout dialogNeedHelpLlCancel, @NonNull LinearLayout dialogNeedHelpLlFeedback,
      @NonNull LinearLayout dialogNeedHelpLlLiveChat, @NonNull LinearLayout layoutTip,
      @NonNull LinearLayout linearPhoneView) {
    this.rootView = rootView;
    this.dialogNeedHelpLlCancel = dialogNeedHelpLlCancel;
    this.dialogNeedHelpLlFeedback = dialogNeedHelpLlFeedback;
    this.dialogNeedHelpLlLiveChat = dialogNeedHelpLlLiveChat;
    this.layoutTip = layoutTip;
    this.linearPhoneView = linearPhoneView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNeedHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach, which leaves the root detached and
    // without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNeedHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here, even when attaching was asked for; it still uses parent
    // to build layout params, and the addView below does the attaching. A true flag with a null
    // parent fails on that addView.
    View root = inflater.inflate(R.layout.dialog_need_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNeedHelpBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so after a break the code below reports exactly the
    // view that was missing; when several are absent, the first in this order wins.
    missingId: {
      id = R.id.dialog_need_help_ll_cancel;
      LinearLayout dialogNeedHelpLlCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogNeedHelpLlCancel == null) {
        break missingId;
      }

      id = R.id.dialog_need_help_ll_feedback;
      LinearLayout dialogNeedHelpLlFeedback = ViewBindings.findChildViewById(rootView, id);
      if (dialogNeedHelpLlFeedback == null) {
        break missingId;
      }

      id = R.id.dialog_need_help_ll_live_chat;
      LinearLayout dialogNeedHelpLlLiveChat = ViewBindings.findChildViewById(rootView, id);
      if (dialogNeedHelpLlLiveChat == null) {
        break missingId;
      }

      id = R.id.layout_tip;
      LinearLayout layoutTip = ViewBindings.findChildViewById(rootView, id);
      if (layoutTip == null) {
        break missingId;
      }

      id = R.id.linear_phone_view;
      LinearLayout linearPhoneView = ViewBindings.findChildViewById(rootView, id);
      if (linearPhoneView == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout, or this cast throws ClassCastException.
      return new DialogNeedHelpBinding((RelativeLayout) rootView, dialogNeedHelpLlCancel,
          dialogNeedHelpLlFeedback, dialogNeedHelpLlLiveChat, layoutTip, linearPhoneView);
    }
    // For example "com.nortetia.controller:id/layout_tip" when that view is the first one absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
