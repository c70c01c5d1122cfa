package com.nortetia.nebula.account.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortetia.nebula.account.R;

/**
 * Binds the shared dialog layout: title, message, a two-button row and a separate OK button. All
 * six views must exist in the layout even when a dialog hides some of them, since lookup ignores
 * visibility.
 */
public final class ItemCommonDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton negativeButton;

  @NonNull
  public final AppCompatButton okButton;

  @NonNull
  public final AppCompatButton positiveButton;

  @NonNull
  public final LinearLayoutCompat buttonLayout;

  @NonNull
  public final AppCompatTextView messageText;

  @NonNull
  public final AppCompatTextView titleText;

  private ItemCommonDialogLayoutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton negativeButton, @NonNull AppCompatButton okButton,
      @NonNull AppCompatButton positiveButton, @NonNull LinearLayoutCompat buttonLayout,
      @NonNull AppCompatTextView messageText, @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.negativeButton = negativeButton;
    this.okButton = okButton;
    this.positiveButton = positiveButton;
    this.buttonLayout = buttonLayout;
    this.messageText = messageText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Checks the buttons first, then the button row, then the texts. The first id missing in that
   * order is the one reported.
   */
  @NonNull
  public static ItemCommonDialogLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that was not found.
    int id;
    missingId: {
      id = R.id.bt_negative;
      AppCompatButton negativeButton = ViewBindings.findChildViewById(rootView, id);
      if (negativeButton == null) {
        break missingId;
      }

      id = R.id.bt_ok;
      AppCompatButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.bt_positive;
      AppCompatButton positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      // Looked up from the root like the rest, so negativeButton and positiveButton need not sit
      // inside this row for bind to pass.
      id = R.id.ll_two_btn;
      LinearLayoutCompat buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.tv_message;
      AppCompatTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat, or this cast throws ClassCastException.
      return new ItemCommonDialogLayoutBinding((LinearLayoutCompat) rootView, negativeButton,
          okButton, positiveButton, buttonLayout, messageText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
