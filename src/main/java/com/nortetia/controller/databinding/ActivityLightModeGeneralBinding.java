/*
 * Binds the activity_light_mode_general layout, a LinearLayout root that holds an ImageView, a
 * LinearLayout panel, five LightModeButton views, a ProgressBar, a RelativeLayout and three
 * TextViews. The inflate overloads create the hierarchy and forward its root to bind. bind
 * resolves all twelve children by id in a fixed order, casts the root and hands everything to the
 * private constructor. bind can also wrap a view inflated elsewhere. Any child missing from the
 * layout stops bind with an exception naming it, so a returned instance never has a null field.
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

public final class ActivityLightModeGeneralBinding implements ViewBinding {
  /**
   * The top view of the layout, exposed through getRoot. It must be a LinearLayout, because bind
   * casts to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLightModeBack;

  @NonNull
  public final LinearLayout llPanelMode;

  /**
   * The LightModeButton fields are found the same way as the platform views. findChildViewById's
   * generic result is cast to the declared type, so an id that belongs to a view of another class
   * throws ClassCastException at that assignment.
   */
  @NonNull
  public final LightModeButton lmbCustom;

  @NonNull
  public final LightModeButton lmbHome;

  @NonNull
  public final LightModeButton lmbOff;

  @NonNull
  public final LightModeButton lmbSoft;

  @NonNull
  public final LightModeButton lmbTheater;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RelativeLayout rlLightModeTitle;

  @NonNull
  public final TextView tvLightModeTitle;

  @NonNull
  public final TextView tvOnOff;

  @NonNull
  public final TextView tvScene;

  /**
   * Private, so instances exist only after bind has confirmed that every argument is non-null.
   */
  private ActivityLightModeGeneralBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivLightModeBack, @NonNull LinearLayout llPanelMode,
      @NonNull LightModeButton lmbCustom, @NonNull LightModeButton lmbHome,
      @NonNull LightModeButton lmbOff, @NonNull LightModeButton lmbSoft,
      @NonNull LightModeButton lmbTheater, @NonNull ProgressBar progress,
      @NonNull RelativeLayout rlLightModeTitle, @NonNull TextView tvLightModeTitle,
      @NonNull TextView tvOnOff, @NonNull TextView tvScene) {
    this.rootView = rootView;
    this.ivLightModeBack = ivLightModeBack;
    this.llPanelMode = llPanelMode;
    this.lmbCustom = lmbCustom;
    this.lmbHome = lmbHome;
    this.lmbOff = lmbOff;
    this.lmbSoft = lmbSoft;
    this.lmbTheater = lmbTheater;
    this.progress = progress;
    this.rlLightModeTitle = rlLightModeTitle;
    this.tvLightModeTitle = tvLightModeTitle;
    this.tvOnOff = tvOnOff;
    this.tvScene = tvScene;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLightModeGeneralBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached and has no layout params derived from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLightModeGeneralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is returned instead of parent. parent only shapes
    // the root's layout params.
    View root = inflater.inflate(R.layout.activity_light_mode_general, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLightModeGeneralBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Each failed lookup breaks out of this block while id still holds the failing id. Falling
    // through to the return means all twelve lookups succeeded.
    missingId: {
      // The same R.id constants as in ActivityLightModeCustomBinding are used here for the back
      // ImageView, progress, title row and title text. Each lookup searches only this root's
      // descendants.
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

      // The buttons are checked in the order custom, home, off, soft, theater. If several are
      // missing, the one reported is the first in this order, for example lmb_custom when both it
      // and lmb_off are absent.
      id = R.id.lmb_custom;
      LightModeButton lmbCustom = ViewBindings.findChildViewById(rootView, id);
      if (lmbCustom == null) {
        break missingId;
      }

      id = R.id.lmb_home;
      LightModeButton lmbHome = ViewBindings.findChildViewById(rootView, id);
      if (lmbHome == null) {
        break missingId;
      }

      id = R.id.lmb_off;
      LightModeButton lmbOff = ViewBindings.findChildViewById(rootView, id);
      if (lmbOff == null) {
        break missingId;
      }

      id = R.id.lmb_soft;
      LightModeButton lmbSoft = ViewBindings.findChildViewById(rootView, id);
      if (lmbSoft == null) {
        break missingId;
      }

      id = R.id.lmb_theater;
      LightModeButton lmbTheater = ViewBindings.findChildViewById(rootView, id);
      if (lmbTheater == null) {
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

      id = R.id.tv_onOff;
      TextView tvOnOff = ViewBindings.findChildViewById(rootView, id);
      if (tvOnOff == null) {
        break missingId;
      }

      id = R.id.tv_scene;
      TextView tvScene = ViewBindings.findChildViewById(rootView, id);
      if (tvScene == null) {
        break missingId;
      }

      // The root is cast only after every child has been found. A root of another type then throws
      // ClassCastException instead of the missing-view error.
      return new ActivityLightModeGeneralBinding((LinearLayout) rootView, ivLightModeBack,
          llPanelMode, lmbCustom, lmbHome, lmbOff, lmbSoft, lmbTheater, progress, rlLightModeTitle,
          tvLightModeTitle, tvOnOff, tvScene);
    }
    // For example, if only tv_scene were missing, all eleven earlier lookups succeed, id ends as
    // R.id.tv_scene, and getResourceName turns it into the full package:id/tv_scene name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
