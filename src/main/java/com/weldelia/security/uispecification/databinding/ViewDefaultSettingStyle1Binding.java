/*
 * Wraps the first setting-row style layout, returning its RelativeLayout root from getRoot, marked
 * non-null.
 */
package com.weldelia.security.uispecification.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewDefaultSettingStyle1Binding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
