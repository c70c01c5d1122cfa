/*
 * Binds the activity_need_help layout: five LinearLayout children under a RelativeLayout root.
 * Either inflate overload creates the hierarchy and passes its root to bind. bind finds each child
 * by id, casts the root to RelativeLayout and builds the instance. bind can also wrap a view
 * inflated elsewhere. A returned instance holds all five children as non-null fields, because a
 * missing one ends bind with an exception.
 */
package com.nortetia.controller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortetia.controller.R;

public final class ActivityNeedHelpBinding implements ViewBinding {
  /**
   * The root here is a RelativeLayout, and getRoot returns that type, so bind's cast requires the
   * layout's top view to be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layoutTip;

  @NonNull
  public final LinearLayout linearPhoneView;

  @NonNull
  public final LinearLayout llNeedHelpCancel;

  @NonNull
  public final LinearLayout llNeedHelpFeedback;

  @NonNull
  public final LinearLayout llNeedHelpLiveChat;

  /**
   * Private, so every instance passes through bind's lookups and null checks first.
   */
  private ActivityNeedHelpBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout layoutTip, @NonNull LinearLayout linearPhoneView,
      @NonNull LinearLayout llNeedHelpCancel, @NonNull LinearLayout llNeedHelpFeedback,
      @NonNull LinearLayout llNeedHelpLiveChat) {
    this.rootView = rootView;
    this.layoutTip = layoutTip;
    this.linearPhoneView = linearPhoneView;
    this.llNeedHelpCancel = llNeedHelpCancel;
    this.llNeedHelpFeedback = llNeedHelpFeedback;
    this.llNeedHelpLiveChat = llNeedHelpLiveChat;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNeedHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached and has no layout params taken from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNeedHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the call returns the layout root rather than parent. parent only
    // shapes its layout params.
    View root = inflater.inflate(R.layout.activity_need_help, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNeedHelpBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Each failed lookup breaks out while id still holds the failing id. Falling through to the
    // return means all five lookups succeeded.
    missingId: {
      id = R.id.layout_tip;
      // All five fields share the LinearLayout type, so the casts cannot tell them apart. Only
      // each id's presence is checked, and ids swapped between them in the layout would still
      // bind.
      LinearLayout layoutTip = ViewBindings.findChildViewById(rootView, id);
      if (layoutTip == null) {
        break missingId;
      }

      id = R.id.linear_phone_view;
      LinearLayout linearPhoneView = ViewBindings.findChildViewById(rootView, id);
      if (linearPhoneView == null) {
        break missingId;
      }

      id = R.id.ll_need_help_cancel;
      LinearLayout llNeedHelpCancel = ViewBindings.findChildViewById(rootView, id);
      if (llNeedHelpCancel == null) {
        break missingId;
      }

      id = R.id.ll_need_help_feedback;
      LinearLayout llNeedHelpFeedback = ViewBindings.findChildViewById(rootView, id);
      if (llNeedHelpFeedback == null) {
        break missingId;
      }

      id = R.id.ll_need_help_live_chat;
      LinearLayout llNeedHelpLiveChat = ViewBindings.findChildViewById(rootView, id);
      if (llNeedHelpLiveChat == null) {
        break missingId;
      }

      // The root is cast only after every child has been found. A root of another type throws
      // ClassCastException rather than the missing-view error.
      return new ActivityNeedHelpBinding((RelativeLayout) rootView, layoutTip, linearPhoneView,
          llNeedHelpCancel, llNeedHelpFeedback, llNeedHelpLiveChat);
    }
    // Reached only through break. If, for example, only ll_need_help_feedback were missing, the
    // first three lookups succeed and that id's full resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
