/*
 * Binds the fragment_device_discovery layout, whose RelativeLayout root holds one looked-up
 * ImageView, iv_discovery_loading. inflate builds the layout and passes its root to bind. bind
 * finds that child by id, or throws a NullPointerException naming the id if it is absent.
 */
package com.nortetia.controller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortetia.controller.R;

public final class FragmentDeviceDiscoveryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivDiscoveryLoading;

  private FragmentDeviceDiscoveryBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivDiscoveryLoading) {
    this.rootView = rootView;
    this.ivDiscoveryLoading = ivDiscoveryLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceDiscoveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceDiscoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the layout root, not parent. Attaching, when asked,
    // happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_device_discovery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceDiscoveryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.iv_discovery_loading;
      ImageView ivDiscoveryLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivDiscoveryLoading == null) {
        break missingId;
      }

      // The RelativeLayout cast throws ClassCastException if the layout root is another type.
      return new FragmentDeviceDiscoveryBinding((RelativeLayout) rootView, ivDiscoveryLoading);
    }
    // id still holds R.id.iv_discovery_loading, the only lookup, so the message always names that
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
