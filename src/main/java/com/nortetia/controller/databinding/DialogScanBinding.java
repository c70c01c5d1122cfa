/*
 * Binds the dialog_scan layout to final fields: a RelativeLayout root holding a message TextView,
 * a plain View and a yes Button. inflate builds the tree without attaching it, adds it to the
 * parent only on request, then defers to bind. bind finds each child by id and either builds the
 * binding or throws.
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

public final class DialogScanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final View viewBgLine;

  @NonNull
  public final Button yes;

  private DialogScanBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvMessage,
      @NonNull View viewBgLine, @NonNull Button yes) {
    this.rootView = rootView;
    this.tvMessage = tvMessage;
    this.viewBgLine = viewBgLine;
    this.yes = yes;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogScanBinding bind(@NonNull View rootView) {
    // Each id is stored before its lookup so a missing view can be reported by name.
    int id;
    // Lookups run in the order tv_message, view_bg_line, yes. The first null breaks out of the
    // block past the return, so only the earliest missing view is named even if several are
    // absent.
    missingId: {
      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.view_bg_line;
      View viewBgLine = ViewBindings.findChildViewById(rootView, id);
      if (viewBgLine == null) {
        break missingId;
      }

      id = R.id.yes;
      Button yes = ViewBindings.findChildViewById(rootView, id);
      if (yes == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout, so bind only suits
      // views whose root has that type.
      return new DialogScanBinding((RelativeLayout) rootView, tvMessage, viewBgLine, yes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
