/*
 * Binds the activity_legal2 layout, whose LinearLayout root holds two TextViews. The inflate
 * overloads create the hierarchy and pass it to bind, which resolves both TextViews by id and
 * builds the instance. bind can also wrap a view inflated elsewhere. llLegalContainer is not
 * looked up: it is the root itself, so it and rootView are the same object.
 */
package com.nortetia.controller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortetia.controller.R;

public final class ActivityLegal2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView legalTvAccept;

  @NonNull
  public final LinearLayout llLegalContainer;

  @NonNull
  public final TextView tvLegal2ProtocolContent;

  private ActivityLegal2Binding(@NonNull LinearLayout rootView, @NonNull TextView legalTvAccept,
      @NonNull LinearLayout llLegalContainer, @NonNull TextView tvLegal2ProtocolContent) {
    this.rootView = rootView;
    this.legalTvAccept = legalTvAccept;
    this.llLegalContainer = llLegalContainer;
    this.tvLegal2ProtocolContent = tvLegal2ProtocolContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLegal2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLegal2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The call returns the layout root because attachToRoot is false. parent, if given, only
    // shapes the layout params, and attaching is done by addView below, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_legal2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLegal2Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.legal_tv_accept;
      TextView legalTvAccept = ViewBindings.findChildViewById(rootView, id);
      if (legalTvAccept == null) {
        break missingId;
      }

      // Taken from the root by a cast because findChildViewById does not match the root. This cast
      // runs before the last lookup, so a root that is not a LinearLayout fails with
      // ClassCastException even when tv_legal2_protocol_content is also missing.
      LinearLayout llLegalContainer = (LinearLayout) rootView;

      id = R.id.tv_legal2_protocol_content;
      TextView tvLegal2ProtocolContent = ViewBindings.findChildViewById(rootView, id);
      if (tvLegal2ProtocolContent == null) {
        break missingId;
      }

      return new ActivityLegal2Binding((LinearLayout) rootView, legalTvAccept, llLegalContainer,
          tvLegal2ProtocolContent);
    }
    // Reached only through break; id holds the first child that could not be found, and its full
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
