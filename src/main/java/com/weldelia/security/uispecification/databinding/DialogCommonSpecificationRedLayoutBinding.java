/*
 * Wraps the red variant of the dialog layout, a LinearLayout root returned by getRoot and marked
 * non-null.
 */
package com.weldelia.security.uispecification.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogCommonSpecificationRedLayoutBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
