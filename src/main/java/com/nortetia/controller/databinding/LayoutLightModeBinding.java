/*
 * Binds the light mode layout, a RelativeLayout holding one image view and one title text view,
 * and exposes both as final fields. Callers either inflate a fresh tree or pass an existing root
 * to bind. Both paths end in bind, which checks each id in turn and throws if any is absent.
 */
package com.nortetia.controller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortetia.controller.R;

public final class LayoutLightModeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivLightMode;

  @NonNull
  public final TextView tvTitle;

  private LayoutLightModeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivLightMode,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivLightMode = ivLightMode;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLightModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLightModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the returned view is the layout root, which bind casts. The addView
    // below attaches it only on request.
    View root = inflater.inflate(R.layout.layout_light_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLightModeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, so if both views are absent the error names iv_light_mode, the
    // first id checked.
    missingId: {
      id = R.id.iv_light_mode;
      ImageView ivLightMode = ViewBindings.findChildViewById(rootView, id);
      if (ivLightMode == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails here with ClassCastException, even though both
      // children were found.
      return new LayoutLightModeBinding((RelativeLayout) rootView, ivLightMode, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
