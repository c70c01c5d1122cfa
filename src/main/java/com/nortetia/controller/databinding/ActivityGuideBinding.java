/*
 * Wraps the activity_guide layout, a RelativeLayout root holding a Button and a ViewPager, as
 * non-null fields. inflate creates the tree and hands it to bind. bind finds both children and
 * creates the holder, or it throws a NullPointerException naming the one that is missing.
 */
package com.nortetia.controller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.nortetia.controller.R;

public final class ActivityGuideBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnGuideStart;

  @NonNull
  public final ViewPager vpGuidePager;

  /**
   * Only bind calls this, and it passes views it has already found, so neither field can be null.
   */
  private ActivityGuideBinding(@NonNull RelativeLayout rootView, @NonNull Button btnGuideStart,
      @NonNull ViewPager vpGuidePager) {
    this.rootView = rootView;
    this.btnGuideStart = btnGuideStart;
    this.vpGuidePager = vpGuidePager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the new root; the parent, when present, only supplies
    // layout params for it.
    View root = inflater.inflate(R.layout.activity_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuideBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in order and stop at the first miss: with no start button, id stays
    // R.id.btn_guide_start and the pager is never looked up.
    missingId: {
      id = R.id.btn_guide_start;
      Button btnGuideStart = ViewBindings.findChildViewById(rootView, id);
      if (btnGuideStart == null) {
        break missingId;
      }

      id = R.id.vp_guide_pager;
      ViewPager vpGuidePager = ViewBindings.findChildViewById(rootView, id);
      if (vpGuidePager == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException at this cast.
      return new ActivityGuideBinding((RelativeLayout) rootView, btnGuideStart, vpGuidePager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
