/*
 * Binds a connecting-status layout that has a loading icon, a result icon and a description text.
 * inflate produces the view tree and hands it to bind. bind checks each child by id and reaches
 * the constructor only when all three exist, so callers never get a partly filled binding.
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

public final class ViewConnectingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivLoadingIcon;

  @NonNull
  public final ImageView ivResultIcon;

  @NonNull
  public final TextView tvLoadingDescription;

  private ViewConnectingBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivLoadingIcon,
      @NonNull ImageView ivResultIcon, @NonNull TextView tvLoadingDescription) {
    this.rootView = rootView;
    this.ivLoadingIcon = ivLoadingIcon;
    this.ivResultIcon = ivResultIcon;
    this.tvLoadingDescription = tvLoadingDescription;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewConnectingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and false; the root is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewConnectingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_connecting, parent, false);
    // Attaching after inflation, rather than through the inflater, keeps one path for both cases;
    // with attachToParent true and a null parent, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewConnectingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_loading_icon;
      ImageView ivLoadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivLoadingIcon == null) {
        break missingId;
      }

      id = R.id.iv_result_icon;
      ImageView ivResultIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivResultIcon == null) {
        break missingId;
      }

      // If both icons are found but this text is not, id stays at R.id.tv_loading_description and
      // the message names it.
      id = R.id.tv_loading_description;
      TextView tvLoadingDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingDescription == null) {
        break missingId;
      }

      return new ViewConnectingBinding((RelativeLayout) rootView, ivLoadingIcon, ivResultIcon,
          tvLoadingDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
