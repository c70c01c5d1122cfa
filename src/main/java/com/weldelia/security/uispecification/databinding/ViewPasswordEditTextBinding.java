/*
 * Wraps the password input layout and returns its ConstraintLayout root through getRoot, marked as
 * non-null.
 */
package com.weldelia.security.uispecification.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ViewPasswordEditTextBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
