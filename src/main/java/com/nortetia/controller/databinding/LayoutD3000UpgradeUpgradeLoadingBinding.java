/*
 * Wraps the layout_d3000_upgrade_upgrade_loading resource, giving typed access to a
 * NumberProgressBar and four TextViews under a LinearLayout root. inflate turns the resource into
 * views and hands the root to bind. bind looks up the five children in declaration order and
 * either builds an instance holding all of them or throws, naming the first one absent. No
 * instance can exist with a null field, since the private constructor is reached only after every
 * lookup succeeds.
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
import com.daimajia.numberprogressbar.NumberProgressBar;

/**
 * Wrapper class for the binding of layout_d3000_upgrade_upgrade_loading.xml.
 */
public final class LayoutD3000UpgradeUpgradeLoadingBinding implements ViewBinding {
  /**
   * The layout must declare a NumberProgressBar for this ID; otherwise the assignment in bind
   * fails with a ClassCastException.
   */
  @NonNull
  public final NumberProgressBar pbFirmwareUpgradeUpgradeLoadingProgress;

  @NonNull
  public final TextView tvFirmwareUpgradeUpgradeLoadingDes;

  @NonNull
  public final TextView tvFirmwareUpgradeUpgradeLoadingHeaderDesc;

  @NonNull
  public final TextView tvFirmwareUpgradeUpgradeLoadingNotice;

  @NonNull
  public final TextView tvFirmwareUpgradeUpgradeLoadingPercent;

  @NonNull
  private final LinearLayout rootView;

  private LayoutD3000UpgradeUpgradeLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull NumberProgressBar pbFirmwareUpgradeUpgradeLoadingProgress,
      @NonNull TextView tvFirmwareUpgradeUpgradeLoadingDes,
      @NonNull TextView tvFirmwareUpgradeUpgradeLoadingHeaderDesc,
      @NonNull TextView tvFirmwareUpgradeUpgradeLoadingNotice,
      @NonNull TextView tvFirmwareUpgradeUpgradeLoadingPercent) {
    this.rootView = rootView;
    this.pbFirmwareUpgradeUpgradeLoadingProgress = pbFirmwareUpgradeUpgradeLoadingProgress;
    this.tvFirmwareUpgradeUpgradeLoadingDes = tvFirmwareUpgradeUpgradeLoadingDes;
    this.tvFirmwareUpgradeUpgradeLoadingHeaderDesc = tvFirmwareUpgradeUpgradeLoadingHeaderDesc;
    this.tvFirmwareUpgradeUpgradeLoadingNotice = tvFirmwareUpgradeUpgradeLoadingNotice;
    this.tvFirmwareUpgradeUpgradeLoadingPercent = tvFirmwareUpgradeUpgradeLoadingPercent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutD3000UpgradeUpgradeLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must place getRoot into a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutD3000UpgradeUpgradeLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, not parent. Attaching happens
    // below and requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_d3000_upgrade_upgrade_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutD3000UpgradeUpgradeLoadingBinding bind(@NonNull View rootView) {
    int id;
    // The order of lookups sets which ID is reported. With the progress bar and description
    // present but the header description absent, id holds
    // tv_firmware_upgrade_upgrade_loading_header_desc at the break, and the notice and percent
    // lookups are skipped.
    missingId: {
      id = R.id.pb_firmware_upgrade_upgrade_loading_progress;
      NumberProgressBar pbFirmwareUpgradeUpgradeLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbFirmwareUpgradeUpgradeLoadingProgress == null) {
        break missingId;
      }

      id = R.id.tv_firmware_upgrade_upgrade_loading_des;
      TextView tvFirmwareUpgradeUpgradeLoadingDes = ViewBindings.findChildViewById(rootView, id);
      if (tvFirmwareUpgradeUpgradeLoadingDes == null) {
        break missingId;
      }

      id = R.id.tv_firmware_upgrade_upgrade_loading_header_desc;
      TextView tvFirmwareUpgradeUpgradeLoadingHeaderDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvFirmwareUpgradeUpgradeLoadingHeaderDesc == null) {
        break missingId;
      }

      id = R.id.tv_firmware_upgrade_upgrade_loading_notice;
      TextView tvFirmwareUpgradeUpgradeLoadingNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvFirmwareUpgradeUpgradeLoadingNotice == null) {
        break missingId;
      }

      id = R.id.tv_firmware_upgrade_upgrade_loading_percent;
      TextView tvFirmwareUpgradeUpgradeLoadingPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvFirmwareUpgradeUpgradeLoadingPercent == null) {
        break missingId;
      }

      return new LayoutD3000UpgradeUpgradeLoadingBinding((LinearLayout) rootView,
          pbFirmwareUpgradeUpgradeLoadingProgress, tvFirmwareUpgradeUpgradeLoadingDes,
          tvFirmwareUpgradeUpgradeLoadingHeaderDesc, tvFirmwareUpgradeUpgradeLoadingNotice,
          tvFirmwareUpgradeUpgradeLoadingPercent);
    }
    // getResourceName converts the numeric ID into a readable resource name. It throws
    // Resources.NotFoundException if the ID has no entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
