/*
 * Wraps the inflated fragment_toolbox layout in a holder with typed references to its views. Both
 * inflate overloads funnel into bind, which finds the toolbar and the RecyclerView by id and
 * throws a NullPointerException naming the first id it cannot find. The root LinearLayout is
 * exposed twice, through getRoot and as flHomeController.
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
import com.nortetia.controller.widget.toolbar.HomeToolbar;

public final class FragmentToolboxBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind takes it from the root itself, not from an id lookup.
   */
  @NonNull
  public final LinearLayout flHomeController;

  @NonNull
  public final HomeToolbar htNebulaToolbar;

  @NonNull
  public final RecyclerView rvToolBox;

  private FragmentToolboxBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout flHomeController, @NonNull HomeToolbar htNebulaToolbar,
      @NonNull RecyclerView rvToolBox) {
    this.rootView = rootView;
    this.flHomeController = flHomeController;
    this.htNebulaToolbar = htNebulaToolbar;
    this.rvToolBox = rvToolBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentToolboxBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent-derived layout params and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentToolboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Forcing attach to false lets parent supply layout params without adding the view; addView
    // below does the attaching, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_toolbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentToolboxBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException instead of the missing-view error.
      LinearLayout flHomeController = (LinearLayout) rootView;

      id = R.id.ht_nebula_toolbar;
      HomeToolbar htNebulaToolbar = ViewBindings.findChildViewById(rootView, id);
      if (htNebulaToolbar == null) {
        break missingId;
      }

      id = R.id.rv_tool_box;
      RecyclerView rvToolBox = ViewBindings.findChildViewById(rootView, id);
      if (rvToolBox == null) {
        break missingId;
      }

      return new FragmentToolboxBinding((LinearLayout) rootView, flHomeController, htNebulaToolbar,
          rvToolBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
