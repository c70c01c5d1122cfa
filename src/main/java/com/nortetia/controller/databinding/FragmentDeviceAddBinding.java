/*
 * Binds the views of the fragment_device_add layout to typed fields, so callers can reach them
 * without their own findViewById calls. Either inflate overload builds the layout and passes its
 * root to bind. bind looks up ten child views by id in a fixed order and hands them, with the
 * root, to the private constructor. The first id it cannot find ends the lookups and is reported
 * in a NullPointerException, so a returned binding always holds every view. All fields are final
 * and set once.
 */
package com.nortetia.controller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortetia.controller.R;

public final class FragmentDeviceAddBinding implements ViewBinding {
  /**
   * Root of the layout as a FrameLayout. It is the same object passed to bind and cast there, and
   * getRoot returns it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivHomeDeviceAddLeftTitle;

  @NonNull
  public final ImageView ivHomeDeviceAddRightTitle;

  @NonNull
  public final ImageView ivHomeDeviceAddTitle;

  @NonNull
  public final ImageView ivTopBackground;

  @NonNull
  public final NestedScrollView nsvHomeDeviceAddContent;

  @NonNull
  public final FrameLayout rlHomeDeviceAddTitle;

  @NonNull
  public final RelativeLayout rlHomeDeviceAddTop;

  @NonNull
  public final RecyclerView rvDevicesCategory;

  @NonNull
  public final TextView tvHomeAddDeviceWelcome;

  @NonNull
  public final View viewStatusBar;

  private FragmentDeviceAddBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivHomeDeviceAddLeftTitle, @NonNull ImageView ivHomeDeviceAddRightTitle,
      @NonNull ImageView ivHomeDeviceAddTitle, @NonNull ImageView ivTopBackground,
      @NonNull NestedScrollView nsvHomeDeviceAddContent, @NonNull FrameLayout rlHomeDeviceAddTitle,
      @NonNull RelativeLayout rlHomeDeviceAddTop, @NonNull RecyclerView rvDevicesCategory,
      @NonNull TextView tvHomeAddDeviceWelcome, @NonNull View viewStatusBar) {
    this.rootView = rootView;
    this.ivHomeDeviceAddLeftTitle = ivHomeDeviceAddLeftTitle;
    this.ivHomeDeviceAddRightTitle = ivHomeDeviceAddRightTitle;
    this.ivHomeDeviceAddTitle = ivHomeDeviceAddTitle;
    this.ivTopBackground = ivTopBackground;
    this.nsvHomeDeviceAddContent = nsvHomeDeviceAddContent;
    this.rlHomeDeviceAddTitle = rlHomeDeviceAddTitle;
    this.rlHomeDeviceAddTop = rlHomeDeviceAddTop;
    this.rvDevicesCategory = rvDevicesCategory;
    this.tvHomeAddDeviceWelcome = tvHomeAddDeviceWelcome;
    this.viewStatusBar = viewStatusBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach. The caller gets an unattached tree and adds getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root rather than parent, which bind
    // needs for its cast. A non-null parent still lets the inflater build layout params for the
    // root.
    View root = inflater.inflate(R.layout.fragment_device_add, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceAddBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores the id before its lookup. When a break leaves this block, id names the
    // missing view, and no later lookups run.
    missingId: {
      id = R.id.iv_home_device_add_left_title;
      // findChildViewById searches below rootView and returns null when no view has the id, which
      // triggers the break.
      ImageView ivHomeDeviceAddLeftTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeDeviceAddLeftTitle == null) {
        break missingId;
      }

      id = R.id.iv_home_device_add_right_title;
      ImageView ivHomeDeviceAddRightTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeDeviceAddRightTitle == null) {
        break missingId;
      }

      id = R.id.iv_home_device_add_title;
      ImageView ivHomeDeviceAddTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeDeviceAddTitle == null) {
        break missingId;
      }

      id = R.id.iv_top_background;
      ImageView ivTopBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBackground == null) {
        break missingId;
      }

      id = R.id.nsv_home_device_add_content;
      NestedScrollView nsvHomeDeviceAddContent = ViewBindings.findChildViewById(rootView, id);
      if (nsvHomeDeviceAddContent == null) {
        break missingId;
      }

      id = R.id.rl_home_device_add_title;
      FrameLayout rlHomeDeviceAddTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlHomeDeviceAddTitle == null) {
        break missingId;
      }

      id = R.id.rl_home_device_add_top;
      RelativeLayout rlHomeDeviceAddTop = ViewBindings.findChildViewById(rootView, id);
      if (rlHomeDeviceAddTop == null) {
        break missingId;
      }

      id = R.id.rv_devices_category;
      RecyclerView rvDevicesCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvDevicesCategory == null) {
        break missingId;
      }

      id = R.id.tv_home_add_device_welcome;
      TextView tvHomeAddDeviceWelcome = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeAddDeviceWelcome == null) {
        break missingId;
      }

      id = R.id.view_status_bar;
      View viewStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (viewStatusBar == null) {
        break missingId;
      }

      // Reached only when all ten views were found. The cast throws ClassCastException if the
      // layout root is not a FrameLayout.
      return new FragmentDeviceAddBinding((FrameLayout) rootView, ivHomeDeviceAddLeftTitle,
          ivHomeDeviceAddRightTitle, ivHomeDeviceAddTitle, ivTopBackground, nsvHomeDeviceAddContent,
          rlHomeDeviceAddTitle, rlHomeDeviceAddTop, rvDevicesCategory, tvHomeAddDeviceWelcome,
          viewStatusBar);
    }
    // For example, if rv_devices_category is absent, the first seven lookups succeed and id is
    // left at R.id.rv_devices_category. The message then ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
