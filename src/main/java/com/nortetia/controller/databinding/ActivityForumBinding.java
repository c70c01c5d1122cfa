/*
 * Wraps the activity_forum layout: a LinearLayout root with a toolbar, an ImageView and a WebView
 * below it, each exposed as a non-null field. inflate builds the tree and bind resolves the three
 * ids in order. bind returns a holder only when all three are found; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package com.nortetia.controller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortetia.controller.R;
import com.nortetia.controller.widget.toolbar.CustomToolbar;

public final class ActivityForumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomToolbar ctChatToolbar;

  @NonNull
  public final ImageView wvChaTopSplitLine;

  /**
   * The view stored here must be a WebView or subclass, because bind assigns the looked-up view
   * without a check on its class.
   */
  @NonNull
  public final WebView wvChatWeb;

  private ActivityForumBinding(@NonNull LinearLayout rootView,
      @NonNull CustomToolbar ctChatToolbar, @NonNull ImageView wvChaTopSplitLine,
      @NonNull WebView wvChatWeb) {
    this.rootView = rootView;
    this.ctChatToolbar = ctChatToolbar;
    this.wvChaTopSplitLine = wvChaTopSplitLine;
    this.wvChatWeb = wvChatWeb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the code below so that inflate returns the new root; a true flag with a
    // null parent fails in addView.
    View root = inflater.inflate(R.layout.activity_forum, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForumBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If the WebView is absent, the toolbar and the ImageView are found first, then the break
    // leaves id at R.id.wv_chat_web for the exception.
    missingId: {
      id = R.id.ct_chat_toolbar;
      CustomToolbar ctChatToolbar = ViewBindings.findChildViewById(rootView, id);
      if (ctChatToolbar == null) {
        break missingId;
      }

      id = R.id.wv_cha_topSplitLine;
      ImageView wvChaTopSplitLine = ViewBindings.findChildViewById(rootView, id);
      if (wvChaTopSplitLine == null) {
        break missingId;
      }

      id = R.id.wv_chat_web;
      WebView wvChatWeb = ViewBindings.findChildViewById(rootView, id);
      if (wvChatWeb == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityForumBinding((LinearLayout) rootView, ctChatToolbar, wvChaTopSplitLine,
          wvChatWeb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
