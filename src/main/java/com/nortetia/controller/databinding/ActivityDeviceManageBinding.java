/*
 * Binds the activity_device_manage layout, whose root is a LinearLayout, and exposes a toolbar and
 * two list views from under that root. inflate runs LayoutInflater without attaching, adds the
 * root to the parent if asked, and then calls bind. bind finds the three child views in order and
 * creates the holder only when none is missing. Otherwise it throws a NullPointerException that
 * names the missing id.
 */
package com.nortetia.controller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortetia.controller.R;
import com.nortetia.controller.widget.devicemanage.DeviceHistoryManageView;
import com.nortetia.controller.widget.toolbar.CustomToolbar;

public final class ActivityDeviceManageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomToolbar ctDeviceManageToolbar;

  @NonNull
  public final RecyclerView rvDeviceManageDeviceCategoryManage;

  /**
   * bind stores whatever view has this id here, so the layout must put a DeviceHistoryManageView
   * there, or the assignment throws ClassCastException.
   */
  @NonNull
  public final DeviceHistoryManageView rvDeviceManageHistoryDeviceManage;

  /**
   * This constructor is reached only through bind, which passes views that are already checked, so
   * the NonNull marks on the fields hold.
   */
  private ActivityDeviceManageBinding(@NonNull LinearLayout rootView,
      @NonNull CustomToolbar ctDeviceManageToolbar,
      @NonNull RecyclerView rvDeviceManageDeviceCategoryManage,
      @NonNull DeviceHistoryManageView rvDeviceManageHistoryDeviceManage) {
    this.rootView = rootView;
    this.ctDeviceManageToolbar = ctDeviceManageToolbar;
    this.rvDeviceManageDeviceCategoryManage = rvDeviceManageDeviceCategoryManage;
    this.rvDeviceManageHistoryDeviceManage = rvDeviceManageHistoryDeviceManage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the new root comes back from inflate; the parent, when
    // present, only shapes its layout params.
    View root = inflater.inflate(R.layout.activity_device_manage, parent, false);
    if (attachToParent) {
      // A null parent together with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceManageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups stop at the first miss. If the history view is absent, the toolbar and the category
    // list are found first, and id is left at R.id.rv_device_manage_history_device_manage for the
    // message below.
    missingId: {
      id = R.id.ct_device_manage_toolbar;
      CustomToolbar ctDeviceManageToolbar = ViewBindings.findChildViewById(rootView, id);
      if (ctDeviceManageToolbar == null) {
        break missingId;
      }

      id = R.id.rv_device_manage_device_category_manage;
      RecyclerView rvDeviceManageDeviceCategoryManage = ViewBindings.findChildViewById(rootView, id);
      if (rvDeviceManageDeviceCategoryManage == null) {
        break missingId;
      }

      id = R.id.rv_device_manage_history_device_manage;
      DeviceHistoryManageView rvDeviceManageHistoryDeviceManage = ViewBindings.findChildViewById(rootView, id);
      if (rvDeviceManageHistoryDeviceManage == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type throws ClassCastException here.
      return new ActivityDeviceManageBinding((LinearLayout) rootView, ctDeviceManageToolbar,
          rvDeviceManageDeviceCategoryManage, rvDeviceManageHistoryDeviceManage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
