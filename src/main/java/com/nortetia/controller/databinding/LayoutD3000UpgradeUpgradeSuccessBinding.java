/*
 * Wraps the layout_d3000_upgrade_upgrade_success resource. bind finds the one required TextView
 * under the LinearLayout root and builds the instance, and both inflate overloads inflate the
 * resource and then call bind. Only bind reaches the private constructor, so the field is set in
 * every instance.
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
 * Wrapper class for the binding of layout_d3000_upgrade_upgrade_success.xml.
 */
public final class LayoutD3000UpgradeUpgradeSuccessBinding implements ViewBinding {
  @NonNull
  public final TextView tvLayoutD3000UpgradeUpgradeSuccessNotice;

  @NonNull
  private final LinearLayout rootView;

  private LayoutD3000UpgradeUpgradeSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvLayoutD3000UpgradeUpgradeSuccessNotice) {
    this.rootView = rootView;
    this.tvLayoutD3000UpgradeUpgradeSuccessNotice = tvLayoutD3000UpgradeUpgradeSuccessNotice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutD3000UpgradeUpgradeSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutD3000UpgradeUpgradeSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachToRoot false makes inflate return the layout root, which bind requires. A true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_d3000_upgrade_upgrade_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutD3000UpgradeUpgradeSuccessBinding bind(@NonNull View rootView) {
    int id;
    // A missing notice view breaks out with id still set, so the exception below names
    // tv_layout_d3000_upgrade_upgrade_success_notice.
    missingId: {
      id = R.id.tv_layout_d3000_upgrade_upgrade_success_notice;
      TextView tvLayoutD3000UpgradeUpgradeSuccessNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvLayoutD3000UpgradeUpgradeSuccessNotice == null) {
        break missingId;
      }

      return new LayoutD3000UpgradeUpgradeSuccessBinding((LinearLayout) rootView,
          tvLayoutD3000UpgradeUpgradeSuccessNotice);
    }
    // The resource name replaces the bare integer ID in the message, so the absent view can be
    // identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
