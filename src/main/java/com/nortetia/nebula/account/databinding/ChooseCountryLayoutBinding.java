/*
 * Exposes a LinearLayout as the root of a view binding through getRoot; no child views are bound.
 */
package com.nortetia.nebula.account.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ChooseCountryLayoutBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
