/*
 * Binds an upgrade screen layout to final fields: a cancel button, a numbered download progress
 * bar, an error tip text, a retry text and a title icon. inflate creates the tree and defers to
 * bind, which resolves the five children one by one. It builds the instance only when all five are
 * found; otherwise it throws with the name of the missing id.
 */
package com.nortetia.controller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.nortetia.controller.R;

public final class UpgradeLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button cancel;

  /**
   * The view found for this id is cast to this type on assignment in bind, so a different widget
   * class under that id throws ClassCastException.
   */
  @NonNull
  public final NumberProgressBar downloadProgress;

  @NonNull
  public final TextView errorTip;

  @NonNull
  public final TextView retry;

  @NonNull
  public final ImageView titleIcon;

  private UpgradeLayoutBinding(@NonNull RelativeLayout rootView, @NonNull Button cancel,
      @NonNull NumberProgressBar downloadProgress, @NonNull TextView errorTip,
      @NonNull TextView retry, @NonNull ImageView titleIcon) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.downloadProgress = downloadProgress;
    this.errorTip = errorTip;
    this.retry = retry;
    this.titleIcon = titleIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpgradeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpgradeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.upgrade_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpgradeLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of these checks fixes which id is reported: if both errorTip and retry are
      // missing, the chain stops at errorTip first.
      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.downloadProgress;
      NumberProgressBar downloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgress == null) {
        break missingId;
      }

      id = R.id.errorTip;
      TextView errorTip = ViewBindings.findChildViewById(rootView, id);
      if (errorTip == null) {
        break missingId;
      }

      id = R.id.retry;
      TextView retry = ViewBindings.findChildViewById(rootView, id);
      if (retry == null) {
        break missingId;
      }

      id = R.id.titleIcon;
      ImageView titleIcon = ViewBindings.findChildViewById(rootView, id);
      if (titleIcon == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, matching the type getRoot returns.
      return new UpgradeLayoutBinding((RelativeLayout) rootView, cancel, downloadProgress,
          errorTip, retry, titleIcon);
    }
    // Runs only after a break; the NullPointerException here carries the resource name and does
    // not come from dereferencing a null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
