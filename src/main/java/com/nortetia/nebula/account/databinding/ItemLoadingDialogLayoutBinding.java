/*
 * Binds a loading-dialog layout, whose root is a ConstraintLayout, to typed fields for its icon
 * and text views. The static bind method looks up each child by id in turn and, when both are
 * found, wraps them in one instance whose getRoot returns the root it was given.
 */
package com.nortetia.nebula.account.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortetia.nebula.account.R;

public final class ItemLoadingDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView loadingIcon;

  @NonNull
  public final AppCompatTextView loadingText;

  private ItemLoadingDialogLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView loadingIcon, @NonNull AppCompatTextView loadingText) {
    this.rootView = rootView;
    this.loadingIcon = loadingIcon;
    this.loadingText = loadingText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLoadingDialogLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported
    int id;
    // Each lookup that returns null breaks out of this labeled block, so the lines after the block
    // run only on failure and name the id tried last.
    missingId: {
      id = R.id.iv_loading;
      AppCompatImageView loadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (loadingIcon == null) {
        break missingId;
      }

      id = R.id.tv_loading_text;
      AppCompatTextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a ConstraintLayout fails here with
      // a ClassCastException.
      return new ItemLoadingDialogLayoutBinding((ConstraintLayout) rootView, loadingIcon,
          loadingText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
