/*
 * Binds the fragment_device_selected layout: a LinearLayout root and one RecyclerView,
 * rv_device_selected_device_list. inflate builds the view tree without attaching it and adds it to
 * parent if asked. It then calls bind, which finds the list by id or throws a NullPointerException
 * naming that id.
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

public final class FragmentDeviceSelectedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvDeviceSelectedDeviceList;

  private FragmentDeviceSelectedBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvDeviceSelectedDeviceList) {
    this.rootView = rootView;
    this.rvDeviceSelectedDeviceList = rvDeviceSelectedDeviceList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so no container is touched and the caller attaches getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_device_selected, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceSelectedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.rv_device_selected_device_list;
      RecyclerView rvDeviceSelectedDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (rvDeviceSelectedDeviceList == null) {
        break missingId;
      }

      // Reached only when the list was found. The LinearLayout cast throws ClassCastException for
      // a different root type.
      return new FragmentDeviceSelectedBinding((LinearLayout) rootView,
          rvDeviceSelectedDeviceList);
    }
    // Turns the missing id into its resource name, so the exception text names the view rather
    // than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
