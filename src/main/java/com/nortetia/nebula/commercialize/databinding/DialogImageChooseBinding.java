/*
 * Gives typed access to the three tappable rows of the image source dialog layout: album, camera
 * and cancel. bind resolves each row by id from an inflated root, and the private constructor
 * stores them so callers use the fields instead of repeated lookups.
 */
package com.nortetia.nebula.commercialize.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortetia.nebula.commercialize.R;

public final class DialogImageChooseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlAlbum;

  @NonNull
  public final RelativeLayout rlCamera;

  @NonNull
  public final RelativeLayout rlCancel;

  private DialogImageChooseBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout rlAlbum,
      @NonNull RelativeLayout rlCamera, @NonNull RelativeLayout rlCancel) {
    this.rootView = rootView;
    this.rlAlbum = rlAlbum;
    this.rlCamera = rlCamera;
    this.rlCancel = rlCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogImageChooseBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first null. id then still holds that view's id,
    // which getResourceName turns into a readable name for the exception message.
    missingId: {
      id = R.id.rl_album;
      RelativeLayout rlAlbum = ViewBindings.findChildViewById(rootView, id);
      if (rlAlbum == null) {
        break missingId;
      }

      id = R.id.rl_camera;
      RelativeLayout rlCamera = ViewBindings.findChildViewById(rootView, id);
      if (rlCamera == null) {
        break missingId;
      }

      id = R.id.rl_cancel;
      RelativeLayout rlCancel = ViewBindings.findChildViewById(rootView, id);
      if (rlCancel == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or this cast throws.
      return new DialogImageChooseBinding((LinearLayout) rootView, rlAlbum, rlCamera, rlCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
