/*
 * Inflates or wraps the layout_controller_mode resource and exposes its six required child views
 * as final fields beside the RelativeLayout root. Both inflate overloads end in bind, which looks
 * each child up by ID once, so callers read the fields instead of searching the hierarchy again.
 * The constructor is private, so instances come only from bind and always have every field set.
 */
package com.nortetia.controller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortetia.controller.R;

/**
 * Wrapper class for the binding of layout_controller_mode.xml.
 */
public final class LayoutControllerModeBinding implements ViewBinding {
  @NonNull
  public final ImageView ivDpad;

  @NonNull
  public final ImageView ivMouse;

  @NonNull
  public final ImageView ivNormal;

  @NonNull
  public final FrameLayout rlDpad;

  @NonNull
  public final FrameLayout rlMouse;

  @NonNull
  public final FrameLayout rlNormal;

  @NonNull
  private final RelativeLayout rootView;

  private LayoutControllerModeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivDpad,
      @NonNull ImageView ivMouse, @NonNull ImageView ivNormal, @NonNull FrameLayout rlDpad,
      @NonNull FrameLayout rlMouse, @NonNull FrameLayout rlNormal) {
    this.rootView = rootView;
    this.ivDpad = ivDpad;
    this.ivMouse = ivMouse;
    this.ivNormal = ivNormal;
    this.rlDpad = rlDpad;
    this.rlMouse = rlMouse;
    this.rlNormal = rlNormal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutControllerModeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root gets no parent-derived layout params and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutControllerModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent, and
    // bind needs that root; passing parent still lets the inflater build matching layout params.
    // When attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.layout_controller_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutControllerModeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so a break leaves id naming the first absent view.
    // For example, if iv_dpad and iv_mouse are found but iv_normal is not, the exception names
    // iv_normal and the three FrameLayout lookups never run.
    missingId: {
      id = R.id.iv_dpad;
      ImageView ivDpad = ViewBindings.findChildViewById(rootView, id);
      if (ivDpad == null) {
        break missingId;
      }

      id = R.id.iv_mouse;
      ImageView ivMouse = ViewBindings.findChildViewById(rootView, id);
      if (ivMouse == null) {
        break missingId;
      }

      id = R.id.iv_normal;
      ImageView ivNormal = ViewBindings.findChildViewById(rootView, id);
      if (ivNormal == null) {
        break missingId;
      }

      id = R.id.rl_dpad;
      FrameLayout rlDpad = ViewBindings.findChildViewById(rootView, id);
      if (rlDpad == null) {
        break missingId;
      }

      id = R.id.rl_mouse;
      FrameLayout rlMouse = ViewBindings.findChildViewById(rootView, id);
      if (rlMouse == null) {
        break missingId;
      }

      id = R.id.rl_normal;
      FrameLayout rlNormal = ViewBindings.findChildViewById(rootView, id);
      if (rlNormal == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a RelativeLayout.
      return new LayoutControllerModeBinding((RelativeLayout) rootView, ivDpad, ivMouse, ivNormal,
          rlDpad, rlMouse, rlNormal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
