/*
 * Gives typed access to the views of activity_d3000_device_logcat: a toolbar, a RecyclerView and a
 * TextView under a LinearLayout root. inflate creates the tree without attaching it during
 * inflation and then calls bind. bind finds the three children by ID and builds the binding, or
 * throws NullPointerException naming the first absent ID.
 */
package com.nortetia.controller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortetia.controller.R;
import com.nortetia.controller.widget.toolbar.CustomToolbar;

public final class ActivityD3000DeviceLogcatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomToolbar ctTextInputToolbar;

  @NonNull
  public final RecyclerView rvD3000DeviceLogcatLogcat;

  @NonNull
  public final TextView tvD3000DeviceLogcatFileAddress;

  /**
   * Reachable only through bind, which guarantees each argument is non-null.
   */
  private ActivityD3000DeviceLogcatBinding(@NonNull LinearLayout rootView,
      @NonNull CustomToolbar ctTextInputToolbar,
      @NonNull RecyclerView rvD3000DeviceLogcatLogcat,
      @NonNull TextView tvD3000DeviceLogcatFileAddress) {
    this.rootView = rootView;
    this.ctTextInputToolbar = ctTextInputToolbar;
    this.rvD3000DeviceLogcatLogcat = rvD3000DeviceLogcatLogcat;
    this.tvD3000DeviceLogcatFileAddress = tvD3000DeviceLogcatFileAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityD3000DeviceLogcatBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the caller to add getRoot to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityD3000DeviceLogcatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_d3000_device_logcat, parent, false);
    // Adds the root explicitly; a null parent with attachToParent true makes this throw
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityD3000DeviceLogcatBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // The labeled block works as a single exit for failures: break skips the constructor call and
    // lands on the message code with id unchanged.
    missingId: {
      id = R.id.ct_text_input_toolbar;
      CustomToolbar ctTextInputToolbar = ViewBindings.findChildViewById(rootView, id);
      if (ctTextInputToolbar == null) {
        break missingId;
      }

      id = R.id.rv_d3000_device_logcat_logcat;
      RecyclerView rvD3000DeviceLogcatLogcat = ViewBindings.findChildViewById(rootView, id);
      if (rvD3000DeviceLogcatLogcat == null) {
        break missingId;
      }

      id = R.id.tv_d3000_device_logcat_file_address;
      TextView tvD3000DeviceLogcatFileAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvD3000DeviceLogcatFileAddress == null) {
        break missingId;
      }

      // Only reached when the toolbar, RecyclerView and TextView were all found; the root cast to
      // LinearLayout throws ClassCastException if the layout root differs.
      return new ActivityD3000DeviceLogcatBinding((LinearLayout) rootView, ctTextInputToolbar,
          rvD3000DeviceLogcatLogcat, tvD3000DeviceLogcatFileAddress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
