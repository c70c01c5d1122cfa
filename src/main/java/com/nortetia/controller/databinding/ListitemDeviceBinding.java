/*
 * Binds one device list item layout, a RelativeLayout root with a connect icon image, a device
 * name text and a ProgressBar with id status. The inflate overloads build the tree without
 * attaching it unless asked, then pass it to bind. bind checks all three ids before constructing,
 * so a returned binding always holds every view.
 */
package com.nortetia.controller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortetia.controller.R;

public final class ListitemDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView connectIcon;

  @NonNull
  public final TextView deviceName;

  /**
   * The layout must declare status as a ProgressBar or a subclass, or bind fails on the cast.
   */
  @NonNull
  public final ProgressBar status;

  private ListitemDeviceBinding(@NonNull RelativeLayout rootView, @NonNull ImageView connectIcon,
      @NonNull TextView deviceName, @NonNull ProgressBar status) {
    this.rootView = rootView;
    this.connectIcon = connectIcon;
    this.deviceName = deviceName;
    this.status = status;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent with attachToParent false gives the row layout params built by that parent
   * but leaves it unattached, so the caller decides when it is added.
   */
  @NonNull
  public static ListitemDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitem_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemDeviceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checking stops at the first null, so a layout lacking connectIcon reports that id even
      // when the other two views are also absent.
      id = R.id.connectIcon;
      ImageView connectIcon = ViewBindings.findChildViewById(rootView, id);
      if (connectIcon == null) {
        break missingId;
      }

      id = R.id.device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      id = R.id.status;
      ProgressBar status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // All three children were found, so the only failure left is the cast of a root that is not
      // a RelativeLayout.
      return new ListitemDeviceBinding((RelativeLayout) rootView, connectIcon, deviceName, status);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
