/*
 * Binds the views of the activity_help layout into one object with a typed, non-null field for
 * each child: a CustomToolbar, three ImageView/RelativeLayout/TextView groups and a ZXWebView.
 * Either inflate overload creates the hierarchy and passes its root to bind. bind resolves all
 * eleven children by id, casts the root to LinearLayout and builds the instance through the
 * private constructor. bind can also wrap a view inflated elsewhere. A returned instance never has
 * a null field, because any missing child ends bind with an exception.
 */
package com.nortetia.controller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.galnolor.webview.ZXWebView;
import com.nortetia.controller.R;
import com.nortetia.controller.widget.toolbar.CustomToolbar;

public final class ActivityHelpBinding implements ViewBinding {
  /**
   * The top view of the inflated layout, reachable only through getRoot. bind casts it to
   * LinearLayout, so the layout's root must be of that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomToolbar ctChatToolbar;

  @NonNull
  public final ImageView ivCallUs;

  @NonNull
  public final ImageView ivFeedBack;

  @NonNull
  public final ImageView ivLiveChat;

  @NonNull
  public final RelativeLayout rlCallUs;

  @NonNull
  public final RelativeLayout rlFeedBack;

  @NonNull
  public final RelativeLayout rlLiveChat;

  @NonNull
  public final TextView tvCallUs;

  @NonNull
  public final TextView tvFeedBack;

  @NonNull
  public final TextView tvLiveChat;

  @NonNull
  public final ZXWebView webView;

  /**
   * Private, so instances come only from bind. bind has already checked every argument for null,
   * and the constructor stores them without checking again.
   */
  private ActivityHelpBinding(@NonNull LinearLayout rootView, @NonNull CustomToolbar ctChatToolbar,
      @NonNull ImageView ivCallUs, @NonNull ImageView ivFeedBack, @NonNull ImageView ivLiveChat,
      @NonNull RelativeLayout rlCallUs, @NonNull RelativeLayout rlFeedBack,
      @NonNull RelativeLayout rlLiveChat, @NonNull TextView tvCallUs, @NonNull TextView tvFeedBack,
      @NonNull TextView tvLiveChat, @NonNull ZXWebView webView) {
    this.rootView = rootView;
    this.ctChatToolbar = ctChatToolbar;
    this.ivCallUs = ivCallUs;
    this.ivFeedBack = ivFeedBack;
    this.ivLiveChat = ivLiveChat;
    this.rlCallUs = rlCallUs;
    this.rlFeedBack = rlFeedBack;
    this.rlLiveChat = rlLiveChat;
    this.tvCallUs = tvCallUs;
    this.tvFeedBack = tvFeedBack;
    this.tvLiveChat = tvLiveChat;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container from which to derive the root's layout params,
    // and the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false even when attaching, so the call returns the layout root rather than
    // parent. parent still supplies layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_help, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Labeled block: each failed lookup breaks out while id still holds the id that failed, so the
    // code after the block knows which view to name. Reaching the return means every lookup
    // succeeded.
    missingId: {
      id = R.id.ct_chat_toolbar;
      // findChildViewById searches the root's descendants, not the root itself. Its generic result
      // is cast to CustomToolbar, so a view of another class under this id throws
      // ClassCastException.
      CustomToolbar ctChatToolbar = ViewBindings.findChildViewById(rootView, id);
      if (ctChatToolbar == null) {
        break missingId;
      }

      id = R.id.iv_callUs;
      ImageView ivCallUs = ViewBindings.findChildViewById(rootView, id);
      if (ivCallUs == null) {
        break missingId;
      }

      id = R.id.iv_feedBack;
      ImageView ivFeedBack = ViewBindings.findChildViewById(rootView, id);
      if (ivFeedBack == null) {
        break missingId;
      }

      id = R.id.iv_liveChat;
      ImageView ivLiveChat = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveChat == null) {
        break missingId;
      }

      id = R.id.rl_callUs;
      RelativeLayout rlCallUs = ViewBindings.findChildViewById(rootView, id);
      if (rlCallUs == null) {
        break missingId;
      }

      id = R.id.rl_feedBack;
      RelativeLayout rlFeedBack = ViewBindings.findChildViewById(rootView, id);
      if (rlFeedBack == null) {
        break missingId;
      }

      id = R.id.rl_liveChat;
      RelativeLayout rlLiveChat = ViewBindings.findChildViewById(rootView, id);
      if (rlLiveChat == null) {
        break missingId;
      }

      id = R.id.tv_callUs;
      TextView tvCallUs = ViewBindings.findChildViewById(rootView, id);
      if (tvCallUs == null) {
        break missingId;
      }

      id = R.id.tv_feedBack;
      TextView tvFeedBack = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedBack == null) {
        break missingId;
      }

      id = R.id.tv_liveChat;
      TextView tvLiveChat = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveChat == null) {
        break missingId;
      }

      id = R.id.web_view;
      ZXWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root is cast only after every lookup has succeeded. A missing child is therefore
      // reported before a wrong root type could raise ClassCastException.
      return new ActivityHelpBinding((LinearLayout) rootView, ctChatToolbar, ivCallUs, ivFeedBack,
          ivLiveChat, rlCallUs, rlFeedBack, rlLiveChat, tvCallUs, tvFeedBack, tvLiveChat, webView);
    }
    // getResourceName turns the numeric id into its full package:id/entry name; if only web_view
    // were missing, the message would end in id/web_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
