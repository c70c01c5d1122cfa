/*
 * Binds a dialog layout with a title, a message, a single OK button, a row container and negative
 * and positive buttons under a LinearLayoutCompat root. bind finds all six children by id in order
 * and returns a binding, or throws a NullPointerException naming the first one missing; getRoot
 * returns the root passed in.
 */
package com.nortetia.nebula.account.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortetia.nebula.account.R;

public final class ItemCommonDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton negativeButton;

  /**
   * bind requires all three buttons, so a layout without bt_ok cannot be bound even if only the
   * negative and positive buttons are meant to be used.
   */
  @NonNull
  public final AppCompatButton btOk;

  @NonNull
  public final AppCompatButton positiveButton;

  /**
   * Bound on its own id; the negative and positive buttons are looked up from the root, not
   * through this field, so they are found wherever they sit in the tree.
   */
  @NonNull
  public final LinearLayoutCompat llTwoBtn;

  @NonNull
  public final AppCompatTextView tvMessage;

  @NonNull
  public final AppCompatTextView tvTitle;

  private ItemCommonDialogLayoutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton negativeButton, @NonNull AppCompatButton btOk,
      @NonNull AppCompatButton positiveButton, @NonNull LinearLayoutCompat llTwoBtn,
      @NonNull AppCompatTextView tvMessage, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.negativeButton = negativeButton;
    this.btOk = btOk;
    this.positiveButton = positiveButton;
    this.llTwoBtn = llTwoBtn;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommonDialogLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that was not found.
    int id;
    // Lookups run in this order, so if bt_ok and tv_title were both absent, the message would name
    // bt_ok and tv_title would be reported only after bt_ok is restored.
    missingId: {
      id = R.id.bt_negative;
      // A view found under bt_negative that is not an AppCompatButton fails with a
      // ClassCastException on this assignment rather than the missing-view error.
      AppCompatButton negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.bt_ok;
      AppCompatButton btOk = ViewBindings.findChildViewById(rootView, id);
      if (btOk == null) {
        break missingId;
      }

      id = R.id.bt_positive;
      AppCompatButton positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.ll_two_btn;
      LinearLayoutCompat llTwoBtn = ViewBindings.findChildViewById(rootView, id);
      if (llTwoBtn == null) {
        break missingId;
      }

      id = R.id.tv_message;
      AppCompatTextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only after all six lookups succeed, so a root of another type throws a
      // ClassCastException at this point.
      return new ItemCommonDialogLayoutBinding((LinearLayoutCompat) rootView, negativeButton,
          btOk, positiveButton, llTwoBtn, tvMessage, tvTitle);
    }
    // id still holds the view that broke out of the block; its full resource name completes the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
