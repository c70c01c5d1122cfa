/*
 * Gives typed access to the first guide dialog layout: an ImageView, a Button, two TextViews and
 * the RelativeLayout root. An instance is built only through bind, reached either directly or from
 * the inflate overloads, and only when all four children are found. getRoot returns the same view
 * that bind received, cast to RelativeLayout.
 */
package com.nortetia.controller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortetia.controller.R;

public final class DialogNetflixGuide1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dialogNetflixGuide1Top;

  @NonNull
  public final Button next;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvNetflixTip;

  /**
   * Only bind calls this, passing views it has already checked, which keeps the NonNull
   * annotations on the fields true.
   */
  private DialogNetflixGuide1Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView dialogNetflixGuide1Top, @NonNull Button next,
      @NonNull TextView tvMessage, @NonNull TextView tvNetflixTip) {
    this.rootView = rootView;
    this.dialogNetflixGuide1Top = dialogNetflixGuide1Top;
    this.next = next;
    this.tvMessage = tvMessage;
    this.tvNetflixTip = tvNetflixTip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNetflixGuide1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNetflixGuide1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand so that bind always gets the layout's own root; with attach set to
    // true the inflater would return parent instead.
    View root = inflater.inflate(R.layout.dialog_netflix_guide_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNetflixGuide1Binding bind(@NonNull View rootView) {
    int id;
    // The four lookups run in this order; a break jumps past the constructor call with id naming
    // the view that was not found.
    missingId: {
      id = R.id.dialog_netflix_guide_1_top;
      ImageView dialogNetflixGuide1Top = ViewBindings.findChildViewById(rootView, id);
      if (dialogNetflixGuide1Top == null) {
        break missingId;
      }

      id = R.id.next;
      Button next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_netflix_tip;
      TextView tvNetflixTip = ViewBindings.findChildViewById(rootView, id);
      if (tvNetflixTip == null) {
        break missingId;
      }

      return new DialogNetflixGuide1Binding((RelativeLayout) rootView, dialogNetflixGuide1Top, next,
          tvMessage, tvNetflixTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // An absent child surfaces as this exception rather than as a null field, and the message
    // carries the full resource name of the id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
