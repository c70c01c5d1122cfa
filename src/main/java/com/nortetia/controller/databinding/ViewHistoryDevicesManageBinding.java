/*
 * Binds a layout whose LinearLayout root contains one RecyclerView for a list of history devices.
 * inflate creates the tree and passes it to bind. bind finds the list by id and builds the
 * binding, or throws an exception naming the id when the list is absent.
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

public final class ViewHistoryDevicesManageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvHistoryDevicesManageContent;

  private ViewHistoryDevicesManageBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvHistoryDevicesManageContent) {
    this.rootView = rootView;
    this.rvHistoryDevicesManageContent = rvHistoryDevicesManageContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHistoryDevicesManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHistoryDevicesManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only shapes the root's layout params here; attachment happens in the next
    // step if it was asked for.
    View root = inflater.inflate(R.layout.view_history_devices_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHistoryDevicesManageBinding bind(@NonNull View rootView) {
    int id;
    // With only one required child, a break can only come from the list lookup, so the reported id
    // is always this one.
    missingId: {
      id = R.id.rv_history_devices_manage_content;
      RecyclerView rvHistoryDevicesManageContent = ViewBindings.findChildViewById(rootView, id);
      if (rvHistoryDevicesManageContent == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException if bind is given a root of another type.
      return new ViewHistoryDevicesManageBinding((LinearLayout) rootView,
          rvHistoryDevicesManageContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
