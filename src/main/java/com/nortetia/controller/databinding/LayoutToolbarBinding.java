/*
 * Binds the general toolbar layout, a FrameLayout root holding a back group, left, center and
 * right title texts, a right image and a right-side container. bind walks the required ids in a
 * fixed order, stops at the first absent one and throws with its name. When all are present, it
 * passes them with the root to the private constructor. The toolbar field and getRoot both refer
 * to the root itself, which bind takes by cast rather than by lookup.
 */
package com.nortetia.controller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortetia.controller.R;

public final class LayoutToolbarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flRightView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivRightImage;

  @NonNull
  public final LinearLayout llBack;

  /**
   * This holds the same FrameLayout as rootView, so changing the layout root to another class
   * breaks the cast in bind.
   */
  @NonNull
  public final FrameLayout toolbar;

  @NonNull
  public final TextView tvCenterTitle;

  @NonNull
  public final TextView tvLeftTitle;

  @NonNull
  public final TextView tvRightTitle;

  /**
   * The parameter order matches the field order, and the call in bind must keep it. Several
   * parameters share a type, so a swapped argument would still compile.
   */
  private LayoutToolbarBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flRightView,
      @NonNull ImageView ivBack, @NonNull ImageView ivRightImage, @NonNull LinearLayout llBack,
      @NonNull FrameLayout toolbar, @NonNull TextView tvCenterTitle, @NonNull TextView tvLeftTitle,
      @NonNull TextView tvRightTitle) {
    this.rootView = rootView;
    this.flRightView = flRightView;
    this.ivBack = ivBack;
    this.ivRightImage = ivRightImage;
    this.llBack = llBack;
    this.toolbar = toolbar;
    this.tvCenterTitle = tvCenterTitle;
    this.tvLeftTitle = tvLeftTitle;
    this.tvRightTitle = tvRightTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToRoot were true, the inflater would return the parent, and bind would then search
    // the parent's children instead of this layout's.
    View root = inflater.inflate(R.layout.layout_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToolbarBinding bind(@NonNull View rootView) {
    int id;
    // After a break, id still holds the last value assigned, which is the id whose lookup returned
    // null.
    missingId: {
      id = R.id.fl_right_view;
      FrameLayout flRightView = ViewBindings.findChildViewById(rootView, id);
      if (flRightView == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_right_image;
      ImageView ivRightImage = ViewBindings.findChildViewById(rootView, id);
      if (ivRightImage == null) {
        break missingId;
      }

      id = R.id.ll_back;
      LinearLayout llBack = ViewBindings.findChildViewById(rootView, id);
      if (llBack == null) {
        break missingId;
      }

      // The root cast sits between lookups. A non-FrameLayout root throws ClassCastException once
      // the first four children are found, before tv_center_title is checked.
      FrameLayout toolbar = (FrameLayout) rootView;

      id = R.id.tv_center_title;
      TextView tvCenterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCenterTitle == null) {
        break missingId;
      }

      id = R.id.tv_left_title;
      TextView tvLeftTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftTitle == null) {
        break missingId;
      }

      id = R.id.tv_right_title;
      TextView tvRightTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRightTitle == null) {
        break missingId;
      }

      // The root is cast a second time for rootView; both casts yield the same object as toolbar.
      return new LayoutToolbarBinding((FrameLayout) rootView, flRightView, ivBack, ivRightImage,
          llBack, toolbar, tvCenterTitle, tvLeftTitle, tvRightTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
