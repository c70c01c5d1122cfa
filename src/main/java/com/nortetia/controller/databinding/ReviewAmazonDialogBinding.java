/*
 * Binds a dialog layout with a title text and two buttons, cancel and yes, to typed fields.
 * inflate builds the view tree and passes it to bind, which checks the children in the order
 * cancel, title, yes and only then constructs the binding, so a returned instance holds all three
 * views.
 */
package com.nortetia.controller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortetia.controller.R;

public final class ReviewAmazonDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final TextView title;

  @NonNull
  public final Button yes;

  private ReviewAmazonDialogBinding(@NonNull RelativeLayout rootView, @NonNull Button cancel,
      @NonNull TextView title, @NonNull Button yes) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.title = title;
    this.yes = yes;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewAmazonDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReviewAmazonDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.review_amazon_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewAmazonDialogBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by a break means a lookup failed; for example, if title is absent, id is
    // still R.id.title when the break happens.
    missingId: {
      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.yes;
      Button yes = ViewBindings.findChildViewById(rootView, id);
      if (yes == null) {
        break missingId;
      }

      return new ReviewAmazonDialogBinding((RelativeLayout) rootView, cancel, title, yes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName turns the int id into its package:type/entry name, which makes the message
    // readable.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
