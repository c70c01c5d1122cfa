/*
 * Wraps the layout_d3000_upgrade_upgrade_no resource, which bind treats as a bare LinearLayout
 * root with no child views looked up. inflate inflates the resource and passes its root to bind.
 */
package com.nortetia.controller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.nortetia.controller.R;

/**
 * Wrapper class for the binding of layout_d3000_upgrade_upgrade_no.xml.
 */
public final class LayoutD3000UpgradeUpgradeNoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LayoutD3000UpgradeUpgradeNoBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutD3000UpgradeUpgradeNoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutD3000UpgradeUpgradeNoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout root; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_d3000_upgrade_upgrade_no, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutD3000UpgradeUpgradeNoBinding bind(@NonNull View rootView) {
    // With no child lookups, this explicit check is the only validation. A root that is not a
    // LinearLayout fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutD3000UpgradeUpgradeNoBinding((LinearLayout) rootView);
  }
}
