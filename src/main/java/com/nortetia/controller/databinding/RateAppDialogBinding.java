/*
 * Binds the rate app dialog layout, which has the same shape as the like dialog: a RelativeLayout
 * root with a title text and buttons with ids cancel and yes. The same id names resolve
 * independently here because bind searches only within the root it is given. Callers get an
 * instance from inflate or bind. bind throws with the missing id's name instead of returning a
 * partly filled binding.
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

public final class RateAppDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final TextView title;

  @NonNull
  public final Button yes;

  private RateAppDialogBinding(@NonNull RelativeLayout rootView, @NonNull Button cancel,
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
  public static RateAppDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RateAppDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, root is this layout's RelativeLayout even when a parent is
    // supplied, which is what the cast in bind expects.
    View root = inflater.inflate(R.layout.rate_app_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RateAppDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow field order: cancel, then title, then yes. For example, a layout lacking both
    // buttons reports cancel.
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

      // The root is cast only now, so a wrong root class surfaces as ClassCastException rather
      // than as the missing-view error below.
      return new RateAppDialogBinding((RelativeLayout) rootView, cancel, title, yes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
