/*
 * Binds the fragment_remote layout, whose root FrameLayout is also exposed as flHomeController.
 * Both fields therefore refer to one view, and bind needs no child lookups.
 */
package com.nortetia.controller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nortetia.controller.R;

public final class FragmentRemoteBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flHomeController;

  private FragmentRemoteBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flHomeController) {
    this.rootView = rootView;
    this.flHomeController = flHomeController;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRemoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach; the caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRemoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_remote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRemoteBinding bind(@NonNull View rootView) {
    // An explicit null check takes the place of the missing-id path that the bindings searching
    // for children use.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is reused as flHomeController. A root that is not a FrameLayout throws
    // ClassCastException here.
    FrameLayout flHomeController = (FrameLayout) rootView;

    return new FragmentRemoteBinding((FrameLayout) rootView, flHomeController);
  }
}
