/*
 * Turns the activity_device_connection layout into an object that holds its RelativeLayout root
 * and five of that root's descendants as typed, non-null fields. Each inflate overload builds the
 * view tree and passes it to bind. bind looks up the child ids in a fixed order and creates the
 * instance only once all five are found. If a view is missing, bind throws a NullPointerException
 * that names its id, so a caller never gets a partly filled object.
 */
package com.nortetia.controller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortetia.controller.R;
import com.nortetia.controller.ad.RoundImageView;

public final class ActivityDeviceConnectionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flDeviceConnectionContent;

  @NonNull
  public final RoundImageView ivDeviceConnectionBg;

  @NonNull
  public final RelativeLayout rlDeviceConnectionTitle;

  @NonNull
  public final ImageView tvDeviceConnectionClose;

  @NonNull
  public final TextView tvDeviceConnectionTitle;

  /**
   * The constructor is private, so bind is the only caller, and bind passes a view it has already
   * checked for every field.
   */
  private ActivityDeviceConnectionBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flDeviceConnectionContent, @NonNull RoundImageView ivDeviceConnectionBg,
      @NonNull RelativeLayout rlDeviceConnectionTitle, @NonNull ImageView tvDeviceConnectionClose,
      @NonNull TextView tvDeviceConnectionTitle) {
    this.rootView = rootView;
    this.flDeviceConnectionContent = flDeviceConnectionContent;
    this.ivDeviceConnectionBg = ivDeviceConnectionBg;
    this.rlDeviceConnectionTitle = rlDeviceConnectionTitle;
    this.tvDeviceConnectionClose = tvDeviceConnectionClose;
    this.tvDeviceConnectionTitle = tvDeviceConnectionTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_ attributes are not turned into layout params; whoever
    // adds the root later supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, because with attach on it returns the parent instead
    // of the new root, and bind must receive the root itself; the parent only supplies layout
    // params here.
    View root = inflater.inflate(R.layout.activity_device_connection, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must not be null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceConnectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores its id before the lookup, so after a break the id still names the view that
    // failed: if the close icon is absent, the first three lookups succeed, id stays at
    // R.id.tv_device_connection_close, and the title is never looked up.
    missingId: {
      id = R.id.fl_device_connection_content;
      FrameLayout flDeviceConnectionContent = ViewBindings.findChildViewById(rootView, id);
      if (flDeviceConnectionContent == null) {
        break missingId;
      }

      id = R.id.iv_device_connection_bg;
      RoundImageView ivDeviceConnectionBg = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceConnectionBg == null) {
        break missingId;
      }

      id = R.id.rl_device_connection_title;
      RelativeLayout rlDeviceConnectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlDeviceConnectionTitle == null) {
        break missingId;
      }

      id = R.id.tv_device_connection_close;
      ImageView tvDeviceConnectionClose = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceConnectionClose == null) {
        break missingId;
      }

      id = R.id.tv_device_connection_title;
      TextView tvDeviceConnectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceConnectionTitle == null) {
        break missingId;
      }

      // The cast needs the root to be a RelativeLayout, or ClassCastException is thrown even
      // though every child was found.
      return new ActivityDeviceConnectionBinding((RelativeLayout) rootView,
          flDeviceConnectionContent, ivDeviceConnectionBg, rlDeviceConnectionTitle,
          tvDeviceConnectionClose, tvDeviceConnectionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
