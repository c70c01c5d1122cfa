/*
 * Binds the activity_home layout, a TabLayout and a TrickViewPager found by id under a
 * ConstraintLayout root. The inflate overloads create the views and pass the root to bind, which
 * checks both children and builds the instance. bind can also wrap a view inflated elsewhere.
 * rightLayout is not looked up like the other fields; it is the root itself, so rootView and
 * rightLayout always refer to the same object.
 */
package com.nortetia.controller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldelia.security.uispecification.adapter.TrickViewPager;
import com.google.android.material.tabs.TabLayout;
import com.nortetia.controller.R;

public final class ActivityHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout mainHomeTabLayout;

  @NonNull
  public final TrickViewPager mainHomeViewPager;

  /**
   * Holds the same object as rootView, giving public access to the root ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rightLayout;

  private ActivityHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout mainHomeTabLayout, @NonNull TrickViewPager mainHomeViewPager,
      @NonNull ConstraintLayout rightLayout) {
    this.rootView = rootView;
    this.mainHomeTabLayout = mainHomeTabLayout;
    this.mainHomeViewPager = mainHomeViewPager;
    this.rightLayout = rightLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the call returns the inflated root. parent only shapes its layout
    // params, and addView below attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.main_home_tabLayout;
      TabLayout mainHomeTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainHomeTabLayout == null) {
        break missingId;
      }

      id = R.id.main_home_viewPager;
      TrickViewPager mainHomeViewPager = ViewBindings.findChildViewById(rootView, id);
      if (mainHomeViewPager == null) {
        break missingId;
      }

      // findChildViewById never matches the root view, so a view at root level is taken by casting
      // rootView instead. The cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      ConstraintLayout rightLayout = (ConstraintLayout) rootView;

      return new ActivityHomeBinding((ConstraintLayout) rootView, mainHomeTabLayout,
          mainHomeViewPager, rightLayout);
    }
    // Reached only through break. For example, if the tab layout is found but the pager is not, id
    // still holds main_home_viewPager and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
