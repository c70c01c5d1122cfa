/*
 * Binds the views of the activity_3d_mode_general layout to typed fields. inflate creates the view
 * tree and passes its root to bind, which finds each required child by id and hands them to the
 * private constructor. A binding therefore exists only once all eight children were found, and
 * each field keeps the same view object for its lifetime.
 */
package com.nortetia.controller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortetia.controller.R;
import com.nortetia.controller.widget.LightModeButton;

public final class Activity3dModeGeneralBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLightModeBack;

  @NonNull
  public final LinearLayout llPanelMode;

  @NonNull
  public final LightModeButton lmb2d;

  @NonNull
  public final LightModeButton lmbOverUnder;

  @NonNull
  public final LightModeButton lmbSbs;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout rlLightModeTitle;

  @NonNull
  public final TextView tvLightModeTitle;

  /**
   * Private, so bind is the only way to build an instance, and every argument has already been
   * checked for null.
   */
  private Activity3dModeGeneralBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivLightModeBack, @NonNull LinearLayout llPanelMode,
      @NonNull LightModeButton lmb2d, @NonNull LightModeButton lmbOverUnder,
      @NonNull LightModeButton lmbSbs, @NonNull ProgressBar progress,
      @NonNull RelativeLayout rlLightModeTitle, @NonNull TextView tvLightModeTitle) {
    this.rootView = rootView;
    this.ivLightModeBack = ivLightModeBack;
    this.llPanelMode = llPanelMode;
    this.lmb2d = lmb2d;
    this.lmbOverUnder = lmbOverUnder;
    this.lmbSbs = lmbSbs;
    this.progress = progress;
    this.rlLightModeTitle = rlLightModeTitle;
    this.tvLightModeTitle = tvLightModeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Activity3dModeGeneralBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout parameters from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Activity3dModeGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always receives false and attachment happens below through addView, so bind
    // sees the root view itself rather than the parent. With attachToParent true and a null
    // parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_3d_mode_general, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Activity3dModeGeneralBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Each lookup writes its id before searching, so on a break id still names the view that
    // failed. If lmb_over_under is missing, the first three lookups succeed, id equals
    // R.id.lmb_over_under and the exception names that resource.
    missingId: {
      id = R.id.iv_light_mode_back;
      ImageView ivLightModeBack = ViewBindings.findChildViewById(rootView, id);
      if (ivLightModeBack == null) {
        break missingId;
      }

      id = R.id.ll_panel_mode;
      LinearLayout llPanelMode = ViewBindings.findChildViewById(rootView, id);
      if (llPanelMode == null) {
        break missingId;
      }

      id = R.id.lmb_2d;
      LightModeButton lmb2d = ViewBindings.findChildViewById(rootView, id);
      if (lmb2d == null) {
        break missingId;
      }

      id = R.id.lmb_over_under;
      LightModeButton lmbOverUnder = ViewBindings.findChildViewById(rootView, id);
      if (lmbOverUnder == null) {
        break missingId;
      }

      id = R.id.lmb_sbs;
      LightModeButton lmbSbs = ViewBindings.findChildViewById(rootView, id);
      if (lmbSbs == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rl_light_mode_title;
      RelativeLayout rlLightModeTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlLightModeTitle == null) {
        break missingId;
      }

      id = R.id.tv_light_mode_title;
      TextView tvLightModeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLightModeTitle == null) {
        break missingId;
      }

      return new Activity3dModeGeneralBinding((LinearLayout) rootView, ivLightModeBack, llPanelMode,
          lmb2d, lmbOverUnder, lmbSbs, progress, rlLightModeTitle, tvLightModeTitle);
    }
    // Reached only through a break; getResourceName turns the int id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
