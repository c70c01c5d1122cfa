/*
 * Wraps the layout_dpad resource, binding five ImageViews under a RelativeLayout root. inflate
 * creates the views and passes the root to bind. bind finds each child by ID in the order down,
 * left, ok, right, up, and constructs the instance only when all five exist.
 */
package com.nortetia.controller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortetia.controller.R;

/**
 * Wrapper class for the binding of layout_dpad.xml.
 */
public final class LayoutDpadBinding implements ViewBinding {
  @NonNull
  public final ImageView ivDown;

  @NonNull
  public final ImageView ivLeft;

  @NonNull
  public final ImageView ivOk;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final ImageView ivUp;

  @NonNull
  private final RelativeLayout rootView;

  private LayoutDpadBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivDown,
      @NonNull ImageView ivLeft, @NonNull ImageView ivOk, @NonNull ImageView ivRight,
      @NonNull ImageView ivUp) {
    this.rootView = rootView;
    this.ivDown = ivDown;
    this.ivLeft = ivLeft;
    this.ivOk = ivOk;
    this.ivRight = ivRight;
    this.ivUp = ivUp;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDpadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDpadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so bind gets the layout root; attaching afterwards needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_dpad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDpadBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so on a break it names the first missing view. For
    // example, with iv_down and iv_left present but iv_ok absent, the exception names iv_ok and
    // the right and up lookups never run.
    missingId: {
      id = R.id.iv_down;
      ImageView ivDown = ViewBindings.findChildViewById(rootView, id);
      if (ivDown == null) {
        break missingId;
      }

      id = R.id.iv_left;
      ImageView ivLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivLeft == null) {
        break missingId;
      }

      id = R.id.iv_ok;
      ImageView ivOk = ViewBindings.findChildViewById(rootView, id);
      if (ivOk == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.iv_up;
      ImageView ivUp = ViewBindings.findChildViewById(rootView, id);
      if (ivUp == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the passed root is not a RelativeLayout.
      return new LayoutDpadBinding((RelativeLayout) rootView, ivDown, ivLeft, ivOk, ivRight, ivUp);
    }
    // getResourceName throws Resources.NotFoundException instead if the ID has no resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
