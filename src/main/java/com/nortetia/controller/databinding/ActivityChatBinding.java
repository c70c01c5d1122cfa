/*
 * Wraps the activity_chat layout, whose RelativeLayout root holds a CustomToolbar, an ImageView, a
 * TextView and a WebView. inflate builds the tree and hands the root to bind. bind resolves the
 * four children by ID in a fixed order and constructs the binding only when all are present;
 * otherwise it throws with the first missing ID's name.
 */
package com.nortetia.controller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortetia.controller.R;
import com.nortetia.controller.widget.toolbar.CustomToolbar;

public final class ActivityChatBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomToolbar ctChatToolbar;

  @NonNull
  public final ImageView topSplitLine;

  @NonNull
  public final TextView tvNetworkErr;

  @NonNull
  public final WebView webview;

  /**
   * Only bind invokes this private constructor, after all four lookups succeeded.
   */
  private ActivityChatBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomToolbar ctChatToolbar, @NonNull ImageView topSplitLine,
      @NonNull TextView tvNetworkErr, @NonNull WebView webview) {
    this.rootView = rootView;
    this.ctChatToolbar = ctChatToolbar;
    this.topSplitLine = topSplitLine;
    this.tvNetworkErr = tvNetworkErr;
    this.webview = webview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; with attachToRoot false the result is the chat
    // layout's root rather than the parent, which bind requires.
    View root = inflater.inflate(R.layout.activity_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.ct_chat_toolbar;
      CustomToolbar ctChatToolbar = ViewBindings.findChildViewById(rootView, id);
      if (ctChatToolbar == null) {
        break missingId;
      }

      id = R.id.topSplitLine;
      ImageView topSplitLine = ViewBindings.findChildViewById(rootView, id);
      if (topSplitLine == null) {
        break missingId;
      }

      id = R.id.tv_network_err;
      TextView tvNetworkErr = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkErr == null) {
        break missingId;
      }

      id = R.id.webview;
      // The WebView is looked up last, so it is reported missing only when the three earlier IDs
      // resolved.
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout fails with ClassCastException if the layout's root is
      // any other type.
      return new ActivityChatBinding((RelativeLayout) rootView, ctChatToolbar, topSplitLine,
          tvNetworkErr, webview);
    }
    // id still holds the value from the failed step, and getResourceName expands it to the
    // package:id/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
