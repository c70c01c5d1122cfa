/*
 * Binds the layout_d3000_upgrade_upgrade_failure resource, whose LinearLayout root must contain
 * one TextView. bind looks that view up and builds the instance, and the inflate overloads inflate
 * the resource before calling bind.
 */
package com.nortetia.controller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortetia.controller.R;

/**
 * Wrapper class for the binding of layout_d3000_upgrade_upgrade_failure.xml.
 */
public final class LayoutD3000UpgradeUpgradeFailureBinding implements ViewBinding {
  @NonNull
  public final TextView tvFirmwareUpgradeUpgradeFailureContent;

  @NonNull
  private final LinearLayout rootView;

  private LayoutD3000UpgradeUpgradeFailureBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvFirmwareUpgradeUpgradeFailureContent) {
    this.rootView = rootView;
    this.tvFirmwareUpgradeUpgradeFailureContent = tvFirmwareUpgradeUpgradeFailureContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutD3000UpgradeUpgradeFailureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutD3000UpgradeUpgradeFailureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Adding the view to the parent afterwards keeps
    // the returned view the layout root, and this requires a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.layout_d3000_upgrade_upgrade_failure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutD3000UpgradeUpgradeFailureBinding bind(@NonNull View rootView) {
    int id;
    // With a single required view the label still gives one exit path: a null result breaks out to
    // the exception with id set to that view's ID.
    missingId: {
      id = R.id.tv_firmware_upgrade_upgrade_failure_content;
      TextView tvFirmwareUpgradeUpgradeFailureContent = ViewBindings.findChildViewById(rootView, id);
      if (tvFirmwareUpgradeUpgradeFailureContent == null) {
        break missingId;
      }

      // Casting to LinearLayout throws ClassCastException when the root view is of another type.
      return new LayoutD3000UpgradeUpgradeFailureBinding((LinearLayout) rootView,
          tvFirmwareUpgradeUpgradeFailureContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
