/*
 * Wraps the fragment_unsupport layout, a LinearLayout root holding one ImageView and three
 * TextViews, in a holder with a final field per view. Callers either inflate, which builds the
 * tree and then binds it, or bind a tree they already have. Binding looks up the four ids in a
 * fixed order and builds the holder only after all of them resolve.
 */
package com.nortetia.controller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortetia.controller.R;

public final class FragmentUnsupportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivUnsupportIcon;

  @NonNull
  public final TextView tvUnsupportDescription;

  @NonNull
  public final TextView tvUnsupportSetting;

  @NonNull
  public final TextView tvUnsupportTitle;

  /**
   * Private, so instances come only from bind, which passes only non-null views.
   */
  private FragmentUnsupportBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivUnsupportIcon,
      @NonNull TextView tvUnsupportDescription, @NonNull TextView tvUnsupportSetting,
      @NonNull TextView tvUnsupportTitle) {
    this.rootView = rootView;
    this.ivUnsupportIcon = ivUnsupportIcon;
    this.tvUnsupportDescription = tvUnsupportDescription;
    this.tvUnsupportSetting = tvUnsupportSetting;
    this.tvUnsupportTitle = tvUnsupportTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUnsupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUnsupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach forced to false gives the root layout params from parent; with
    // attachToParent true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.fragment_unsupport, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUnsupportBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_unsupport_icon;
      // The result type comes from the local variable, so a view with this id but of another class
      // makes the assignment throw ClassCastException rather than take the missing-view path.
      ImageView ivUnsupportIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivUnsupportIcon == null) {
        break missingId;
      }

      id = R.id.tv_unsupport_description;
      TextView tvUnsupportDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvUnsupportDescription == null) {
        // If the description view is absent, id still holds R.id.tv_unsupport_description when the
        // break runs, the setting and title lookups are skipped, and the message ends in
        // id/tv_unsupport_description.
        break missingId;
      }

      id = R.id.tv_unsupport_setting;
      TextView tvUnsupportSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvUnsupportSetting == null) {
        break missingId;
      }

      id = R.id.tv_unsupport_title;
      TextView tvUnsupportTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUnsupportTitle == null) {
        break missingId;
      }

      // The root cast comes last, so a missing child is reported before a wrong root type would
      // be.
      return new FragmentUnsupportBinding((LinearLayout) rootView, ivUnsupportIcon,
          tvUnsupportDescription, tvUnsupportSetting, tvUnsupportTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
