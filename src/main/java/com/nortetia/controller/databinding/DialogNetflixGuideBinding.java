/*
 * Binds the guide dialog that hosts a ViewPager, together with a start Button, a LinearLayout dot
 * container and a selected-point view under a RelativeLayout root. bind fetches the four children
 * by id and fails with a NullPointerException naming the first absent one. Otherwise it wraps them
 * in a new instance, which the inflate overloads return after building the tree.
 */
package com.nortetia.controller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.nortetia.controller.R;

public final class DialogNetflixGuideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnGuideStart;

  @NonNull
  public final LinearLayout llGuideDotContainer;

  /**
   * Typed as plain View, so the lookup accepts whatever view class the layout uses for this id.
   */
  @NonNull
  public final View tvGuideSelectedPoint;

  @NonNull
  public final ViewPager vpGuidePager;

  private DialogNetflixGuideBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnGuideStart, @NonNull LinearLayout llGuideDotContainer,
      @NonNull View tvGuideSelectedPoint, @NonNull ViewPager vpGuidePager) {
    this.rootView = rootView;
    this.btnGuideStart = btnGuideStart;
    this.llGuideDotContainer = llGuideDotContainer;
    this.tvGuideSelectedPoint = tvGuideSelectedPoint;
    this.vpGuidePager = vpGuidePager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNetflixGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNetflixGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and then calling addView keeps the returned object equal to the
    // inflated root. The parent is still passed so the root's layout attributes are resolved
    // against it.
    View root = inflater.inflate(R.layout.dialog_netflix_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNetflixGuideBinding bind(@NonNull View rootView) {
    int id;
    // Each id is set before the lookup that uses it, so the break carries the first missing view's
    // id to the error path.
    missingId: {
      id = R.id.btn_guide_start;
      Button btnGuideStart = ViewBindings.findChildViewById(rootView, id);
      if (btnGuideStart == null) {
        break missingId;
      }

      id = R.id.ll_guide_dot_container;
      LinearLayout llGuideDotContainer = ViewBindings.findChildViewById(rootView, id);
      if (llGuideDotContainer == null) {
        break missingId;
      }

      id = R.id.tv_guide_selected_point;
      View tvGuideSelectedPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvGuideSelectedPoint == null) {
        break missingId;
      }

      id = R.id.vp_guide_pager;
      // findChildViewById is generic, so its result is assigned to ViewPager unchecked; a view of
      // another type under this id fails with ClassCastException at this assignment.
      ViewPager vpGuidePager = ViewBindings.findChildViewById(rootView, id);
      if (vpGuidePager == null) {
        break missingId;
      }

      return new DialogNetflixGuideBinding((RelativeLayout) rootView, btnGuideStart,
          llGuideDotContainer, tvGuideSelectedPoint, vpGuidePager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
