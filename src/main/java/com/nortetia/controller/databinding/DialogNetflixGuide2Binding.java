/*
 * Binds the second guide dialog layout: two RelativeLayout sections, three ImageViews, a Button
 * and two TextViews, all required, plus the RelativeLayout root. The inflate overloads create the
 * view tree from the layout resource and pass its root to bind, which walks eight ids in
 * declaration order. If any lookup returns null, bind stops at that id and throws a
 * NullPointerException naming it, so a partly filled binding is never returned. The fields are
 * final and public, and getRoot is the only access to the root.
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

import com.nortetia.controller.R;

public final class DialogNetflixGuide2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout arLayout01;

  @NonNull
  public final RelativeLayout arLayout02;

  @NonNull
  public final ImageView dialogNetflixGuide2Top;

  @NonNull
  public final ImageView netflixGuideSecure;

  @NonNull
  public final ImageView netflixGuideSet;

  @NonNull
  public final Button next;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvNetflixTip2;

  /**
   * The eight child views arrive in the same order bind looks them up, and all of them are already
   * non-null.
   */
  private DialogNetflixGuide2Binding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout arLayout01, @NonNull RelativeLayout arLayout02,
      @NonNull ImageView dialogNetflixGuide2Top, @NonNull ImageView netflixGuideSecure,
      @NonNull ImageView netflixGuideSet, @NonNull Button next, @NonNull TextView tvMessage,
      @NonNull TextView tvNetflixTip2) {
    this.rootView = rootView;
    this.arLayout01 = arLayout01;
    this.arLayout02 = arLayout02;
    this.dialogNetflixGuide2Top = dialogNetflixGuide2Top;
    this.netflixGuideSecure = netflixGuideSecure;
    this.netflixGuideSet = netflixGuideSet;
    this.next = next;
    this.tvMessage = tvMessage;
    this.tvNetflixTip2 = tvNetflixTip2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNetflixGuide2Binding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent; passing false for attachToParent keeps that null parent from
    // reaching addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNetflixGuide2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached. When attachToParent is true, the explicit addView
    // makes the same attachment while the returned root stays the layout's own view, not the
    // parent.
    View root = inflater.inflate(R.layout.dialog_netflix_guide_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNetflixGuide2Binding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup, so after a break it holds the first child in this
    // sequence that findChildViewById could not find. For example, it is R.id.next when the first
    // five lookups succeed and the Button lookup fails.
    missingId: {
      id = R.id.arLayout01;
      RelativeLayout arLayout01 = ViewBindings.findChildViewById(rootView, id);
      if (arLayout01 == null) {
        break missingId;
      }

      id = R.id.arLayout02;
      RelativeLayout arLayout02 = ViewBindings.findChildViewById(rootView, id);
      if (arLayout02 == null) {
        break missingId;
      }

      id = R.id.dialog_netflix_guide_2_top;
      ImageView dialogNetflixGuide2Top = ViewBindings.findChildViewById(rootView, id);
      if (dialogNetflixGuide2Top == null) {
        break missingId;
      }

      id = R.id.netflix_guide_secure;
      ImageView netflixGuideSecure = ViewBindings.findChildViewById(rootView, id);
      if (netflixGuideSecure == null) {
        break missingId;
      }

      id = R.id.netflix_guide_set;
      ImageView netflixGuideSet = ViewBindings.findChildViewById(rootView, id);
      if (netflixGuideSet == null) {
        break missingId;
      }

      id = R.id.next;
      Button next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_netflix_tip_2;
      TextView tvNetflixTip2 = ViewBindings.findChildViewById(rootView, id);
      if (tvNetflixTip2 == null) {
        break missingId;
      }

      // Because of this cast, a root of any type other than RelativeLayout throws
      // ClassCastException after all eight lookups have succeeded.
      return new DialogNetflixGuide2Binding((RelativeLayout) rootView, arLayout01, arLayout02,
          dialogNetflixGuide2Top, netflixGuideSecure, netflixGuideSet, next, tvMessage,
          tvNetflixTip2);
    }
    // getResourceName needs a valid id; it yields a name such as "com.nortetia.controller:id/next".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
