/*
 * Binds the dialog_projector_ota layout to typed final fields. inflate builds the view tree and
 * hands its root to bind, which looks up the five required children by id and passes them, with
 * the root, to the private constructor. bind either returns a complete binding or throws; it never
 * returns one with a null field.
 */
package com.nortetia.controller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortetia.controller.R;

public final class DialogProjectorOtaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guidelineTextL;

  @NonNull
  public final Guideline guidelineTextR;

  @NonNull
  public final Button ok;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so a binding can only come from bind, which has already checked that no view is null.
   */
  private DialogProjectorOtaBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guidelineTextL, @NonNull Guideline guidelineTextR, @NonNull Button ok,
      @NonNull TextView tvDesc, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.guidelineTextL = guidelineTextL;
    this.guidelineTextR = guidelineTextR;
    this.ok = ok;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the root with its ConstraintLayout type kept, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogProjectorOtaBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is not attached to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogProjectorOtaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because LayoutInflater would otherwise return the
    // parent instead of the inflated root that bind needs; the parent, if given, still supplies
    // layout params for the root.
    View root = inflater.inflate(R.layout.dialog_projector_ota, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogProjectorOtaBinding bind(@NonNull View rootView) {
    // Each id is stored before its lookup so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.guidelineTextL;
      Guideline guidelineTextL = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTextL == null) {
        break missingId;
      }

      id = R.id.guidelineTextR;
      Guideline guidelineTextR = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTextR == null) {
        break missingId;
      }

      id = R.id.ok;
      Button ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // For example, if both guidelines and ok are found but tv_desc is not, id is R.id.tv_desc at
      // the break and the exception names tv_desc; tv_title is never looked up.
      return new DialogProjectorOtaBinding((ConstraintLayout) rootView, guidelineTextL,
          guidelineTextR, ok, tvDesc, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
