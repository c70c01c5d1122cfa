/*
 * Wraps the top-tip layout and returns its FrameLayout root through getRoot, marked as non-null.
 */
package com.weldelia.security.uispecification.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutToptipViewBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
