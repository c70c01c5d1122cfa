/*
 * Binds the activity_light_mode_custom layout: an ImageView, a LinearLayout panel, a ProgressBar,
 * a RelativeLayout, two SeekBars and a TextView under a LinearLayout root. Either inflate overload
 * creates the views and passes the root to bind. bind looks up all seven children by id, casts the
 * root and constructs the instance. bind can also wrap a view inflated elsewhere. A returned
 * instance has every field set, because any missing child ends bind with an exception.
 */
package com.nortetia.controller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortetia.controller.R;

public final class ActivityLightModeCustomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLightModeBack;

  @NonNull
  public final LinearLayout llPanel;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout rlLightModeTitle;

  @NonNull
  public final SeekBar sbBright;

  @NonNull
  public final SeekBar sbColorTemp;

  @NonNull
  public final TextView tvLightModeTitle;

  /**
   * Private, so every instance first passes bind's null checks.
   */
  private ActivityLightModeCustomBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivLightModeBack, @NonNull LinearLayout llPanel,
      @NonNull ProgressBar progress, @NonNull RelativeLayout rlLightModeTitle,
      @NonNull SeekBar sbBright, @NonNull SeekBar sbColorTemp,
      @NonNull TextView tvLightModeTitle) {
    this.rootView = rootView;
    this.ivLightModeBack = ivLightModeBack;
    this.llPanel = llPanel;
    this.progress = progress;
    this.rlLightModeTitle = rlLightModeTitle;
    this.sbBright = sbBright;
    this.sbColorTemp = sbColorTemp;
    this.tvLightModeTitle = tvLightModeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLightModeCustomBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached and has no layout params derived from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLightModeCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root, not parent, is returned. Attaching is done by
    // hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_light_mode_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLightModeCustomBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // R.id values are shared across layouts. iv_light_mode_back, progress, rl_light_mode_title
      // and tv_light_mode_title are therefore the same constants that
      // ActivityLightModeGeneralBinding uses, but each lookup searches only this root's
      // descendants.
      id = R.id.iv_light_mode_back;
      ImageView ivLightModeBack = ViewBindings.findChildViewById(rootView, id);
      if (ivLightModeBack == null) {
        break missingId;
      }

      id = R.id.ll_panel;
      LinearLayout llPanel = ViewBindings.findChildViewById(rootView, id);
      if (llPanel == null) {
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

      // The two SeekBars are told apart only by id; swapping sb_bright and sb_colorTemp in the
      // layout would swap the fields with no error here.
      id = R.id.sb_bright;
      SeekBar sbBright = ViewBindings.findChildViewById(rootView, id);
      if (sbBright == null) {
        break missingId;
      }

      id = R.id.sb_colorTemp;
      SeekBar sbColorTemp = ViewBindings.findChildViewById(rootView, id);
      if (sbColorTemp == null) {
        break missingId;
      }

      id = R.id.tv_light_mode_title;
      TextView tvLightModeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLightModeTitle == null) {
        break missingId;
      }

      // The root is cast after all lookups. A root of another type throws ClassCastException
      // rather than the missing-view error.
      return new ActivityLightModeCustomBinding((LinearLayout) rootView, ivLightModeBack, llPanel,
          progress, rlLightModeTitle, sbBright, sbColorTemp, tvLightModeTitle);
    }
    // Reached only through break. If, for example, only sb_colorTemp were missing, the first five
    // lookups succeed, id ends as R.id.sb_colorTemp, and its full name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
