/*
 * Wraps the activity_device_list layout, whose root is a LinearLayoutCompat, and exposes three of
 * its descendants as non-null fields. inflate creates the tree and bind checks the three ids in
 * order. A missing id stops bind with a NullPointerException that carries its resource name.
 */
package com.nortetia.controller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortetia.controller.R;
import com.nortetia.nebula.account.customview.TitleBar;

public final class ActivityDeviceListBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView ivDeviceListEmpty;

  @NonNull
  public final RecyclerView rlDeviceList;

  @NonNull
  public final TitleBar titleBar;

  /**
   * Only bind calls this, so every argument is a view that bind has already found.
   */
  private ActivityDeviceListBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView ivDeviceListEmpty, @NonNull RecyclerView rlDeviceList,
      @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.ivDeviceListEmpty = ivDeviceListEmpty;
    this.rlDeviceList = rlDeviceList;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value as the new root, not the parent; attaching
    // is done separately below, and a true flag with a null parent fails in addView.
    View root = inflater.inflate(R.layout.activity_device_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // On a break, id holds the first id that was not found: if the RecyclerView is absent, id is
    // R.id.rl_device_list and the title bar lookup is skipped.
    missingId: {
      id = R.id.iv_device_list_empty;
      ImageView ivDeviceListEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceListEmpty == null) {
        break missingId;
      }

      id = R.id.rl_device_list;
      RecyclerView rlDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (rlDeviceList == null) {
        break missingId;
      }

      id = R.id.title_bar;
      // The found view is assigned straight to TitleBar, so the view with this id must be a
      // TitleBar or one of its subclasses.
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // A root that is not a LinearLayoutCompat fails this cast with ClassCastException.
      return new ActivityDeviceListBinding((LinearLayoutCompat) rootView, ivDeviceListEmpty,
          rlDeviceList, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
