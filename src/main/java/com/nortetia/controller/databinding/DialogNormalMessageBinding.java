/*
 * Binds the normal message dialog layout: two Buttons, a button LinearLayout, content and title
 * TextViews, a divider View and two more LinearLayouts, all under a RelativeLayout root. The
 * inflate overloads create the tree and call bind, which checks the eight ids one after another
 * and throws a NullPointerException naming the first absent one. Only a fully resolved set of
 * views reaches the private constructor, so every public field is non-null.
 */
package com.nortetia.controller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortetia.controller.R;

public final class DialogNormalMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button button1;

  @NonNull
  public final Button button2;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final TextView content;

  /**
   * Typed as View, so any view class declared for this id is accepted.
   */
  @NonNull
  public final View dialogCaroutDivider;

  @NonNull
  public final LinearLayout layoutTip;

  @NonNull
  public final LinearLayout linearPhoneView;

  @NonNull
  public final TextView tvDialogNormalMessageTitle;

  /**
   * Private, so bind is the single path in, and it passes each view only after its null check.
   */
  private DialogNormalMessageBinding(@NonNull RelativeLayout rootView, @NonNull Button button1,
      @NonNull Button button2, @NonNull LinearLayout buttonLayout, @NonNull TextView content,
      @NonNull View dialogCaroutDivider, @NonNull LinearLayout layoutTip,
      @NonNull LinearLayout linearPhoneView, @NonNull TextView tvDialogNormalMessageTitle) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.buttonLayout = buttonLayout;
    this.content = content;
    this.dialogCaroutDivider = dialogCaroutDivider;
    this.layoutTip = layoutTip;
    this.linearPhoneView = linearPhoneView;
    this.tvDialogNormalMessageTitle = tvDialogNormalMessageTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNormalMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNormalMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater, because with attach set to true inflate
    // returns the parent rather than the new root, and bind must receive the root.
    View root = inflater.inflate(R.layout.dialog_normal_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNormalMessageBinding bind(@NonNull View rootView) {
    int id;
    // Eight lookups run in a fixed order, and the first null breaks past the constructor with id
    // still naming that view. For example, id is R.id.content when both buttons and button_layout
    // were found.
    missingId: {
      id = R.id.button1;
      Button button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;
      Button button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.button_layout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.dialog_carout_divider;
      View dialogCaroutDivider = ViewBindings.findChildViewById(rootView, id);
      if (dialogCaroutDivider == null) {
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

      id = R.id.tv_dialog_normal_message_title;
      TextView tvDialogNormalMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogNormalMessageTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout, even when every child
      // lookup succeeded.
      return new DialogNormalMessageBinding((RelativeLayout) rootView, button1, button2,
          buttonLayout, content, dialogCaroutDivider, layoutTip, linearPhoneView,
          tvDialogNormalMessageTitle);
    }
    // Builds the message from the resource name, for example "com.nortetia.controller:id/button1".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException whichever view was missing; only the message
    // tells the cases apart.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
