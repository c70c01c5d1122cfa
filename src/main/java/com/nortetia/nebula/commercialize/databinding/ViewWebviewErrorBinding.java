/*
 * Typed view holder for the web page error panel: an image, a tips text and a tap-to-refresh text
 * inside a ConstraintLayout. bind is called directly and also from ActivityBaseWebBinding.bind for
 * the included error layout. It checks every required child and throws an exception naming the
 * first one missing; otherwise it returns an instance whose fields are all non-null.
 */
package com.nortetia.nebula.commercialize.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortetia.nebula.commercialize.R;

public final class ViewWebviewErrorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same view as rootView, because bind uses the root itself for this field instead
   * of looking up a child.
   */
  @NonNull
  public final ConstraintLayout clParentError;

  @NonNull
  public final AppCompatImageView ivError;

  @NonNull
  public final AppCompatTextView tvErrorTips1;

  @NonNull
  public final AppCompatTextView tvTabToRefresh;

  private ViewWebviewErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clParentError, @NonNull AppCompatImageView ivError,
      @NonNull AppCompatTextView tvErrorTips1, @NonNull AppCompatTextView tvTabToRefresh) {
    this.rootView = rootView;
    this.clParentError = clParentError;
    this.ivError = ivError;
    this.tvErrorTips1 = tvErrorTips1;
    this.tvTabToRefresh = tvTabToRefresh;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWebviewErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No lookup happens here: the root is cast directly, so a root of another type fails with
      // ClassCastException before any child is checked.
      ConstraintLayout clParentError = (ConstraintLayout) rootView;

      id = R.id.iv_error;
      AppCompatImageView ivError = ViewBindings.findChildViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.tv_error_tips1;
      AppCompatTextView tvErrorTips1 = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTips1 == null) {
        break missingId;
      }

      id = R.id.tv_tab_to_refresh;
      AppCompatTextView tvTabToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvTabToRefresh == null) {
        break missingId;
      }

      return new ViewWebviewErrorBinding((ConstraintLayout) rootView, clParentError, ivError, tvErrorTips1,
          tvTabToRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
