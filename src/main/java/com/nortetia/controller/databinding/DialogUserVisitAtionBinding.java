/*
 * Binds the dialog_user_visit_ation layout, whose root is a RelativeLayout, to a Button and a
 * RoundImageView. Every binding comes from bind, called either directly on an existing view or
 * through inflate. bind checks both children before the constructor runs, so the public fields are
 * never null on a returned binding.
 */
package com.nortetia.controller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortetia.controller.R;
import com.nortetia.controller.ad.RoundImageView;

public final class DialogUserVisitAtionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnUserVisitActionClose;

  @NonNull
  public final RoundImageView ivUserVisitActionShow;

  /**
   * Private, so a binding can only be created by bind after both views have been found.
   */
  private DialogUserVisitAtionBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnUserVisitActionClose, @NonNull RoundImageView ivUserVisitActionShow) {
    this.rootView = rootView;
    this.btnUserVisitActionClose = btnUserVisitActionClose;
    this.ivUserVisitActionShow = ivUserVisitActionShow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUserVisitAtionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUserVisitAtionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent is allowed only when attachToParent is false. Because the inflater is told not
    // to attach, the parent only lends layout params to the root.
    View root = inflater.inflate(R.layout.dialog_user_visit_ation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUserVisitAtionBinding bind(@NonNull View rootView) {
    // Each id is stored before its lookup so a missing view can be reported by name.
    int id;
    // For example, if btn_user_visit_action_close is present but iv_user_visit_action_show is not,
    // id holds R.id.iv_user_visit_action_show when the break fires. That name is what the
    // exception reports.
    missingId: {
      id = R.id.btn_user_visit_action_close;
      Button btnUserVisitActionClose = ViewBindings.findChildViewById(rootView, id);
      if (btnUserVisitActionClose == null) {
        break missingId;
      }

      id = R.id.iv_user_visit_action_show;
      RoundImageView ivUserVisitActionShow = ViewBindings.findChildViewById(rootView, id);
      if (ivUserVisitActionShow == null) {
        break missingId;
      }

      return new DialogUserVisitAtionBinding((RelativeLayout) rootView, btnUserVisitActionClose,
          ivUserVisitActionShow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
