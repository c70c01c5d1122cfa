/*
 * Turns the activity_callus_layout layout into typed references to its toolbar and RecyclerView.
 * An inflate overload creates the tree and passes its root to bind, which finds both children by
 * ID and builds the binding only when both exist. The root, a LinearLayout, is returned by
 * getRoot.
 */
package com.nortetia.controller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortetia.controller.R;
import com.nortetia.controller.widget.toolbar.CustomToolbar;

public final class ActivityCallusLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomToolbar ctChatToolbar;

  @NonNull
  public final RecyclerView recyclerview;

  /**
   * Private; bind calls it only once both views are found, so neither field is null.
   */
  private ActivityCallusLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CustomToolbar ctChatToolbar, @NonNull RecyclerView recyclerview) {
    this.rootView = rootView;
    this.ctChatToolbar = ctChatToolbar;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCallusLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCallusLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root, which bind needs;
    // attachment, if wanted, is the addView call below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_callus_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCallusLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.ct_chat_toolbar;
      CustomToolbar ctChatToolbar = ViewBindings.findChildViewById(rootView, id);
      if (ctChatToolbar == null) {
        break missingId;
      }

      // Reached only if ct_chat_toolbar was found; when both are missing, only ct_chat_toolbar
      // appears in the exception message.
      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      return new ActivityCallusLayoutBinding((LinearLayout) rootView, ctChatToolbar, recyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
