/*
 * Binds the more-options popup layout, a LinearLayout root containing four LinearLayout rows with
 * ids for about, choose devices, forum and referral. bind looks the rows up by id in that order.
 * It either passes all four with the root to the private constructor, or throws naming the first
 * id it could not find. The inflate overloads only produce a root view and delegate to bind.
 */
package com.nortetia.controller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortetia.controller.R;

public final class LayoutPopupMoreOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All four rows share the LinearLayout type. If the layout turns any row into another view
   * class, bind fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout llPopupMoreOptionAbout;

  @NonNull
  public final LinearLayout llPopupMoreOptionChooseDevices;

  @NonNull
  public final LinearLayout llPopupMoreOptionForum;

  @NonNull
  public final LinearLayout llPopupMoreOptionReferral;

  private LayoutPopupMoreOptionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llPopupMoreOptionAbout,
      @NonNull LinearLayout llPopupMoreOptionChooseDevices,
      @NonNull LinearLayout llPopupMoreOptionForum,
      @NonNull LinearLayout llPopupMoreOptionReferral) {
    this.rootView = rootView;
    this.llPopupMoreOptionAbout = llPopupMoreOptionAbout;
    this.llPopupMoreOptionChooseDevices = llPopupMoreOptionChooseDevices;
    this.llPopupMoreOptionForum = llPopupMoreOptionForum;
    this.llPopupMoreOptionReferral = llPopupMoreOptionReferral;
  }

  /**
   * Returns the root handed to bind. It is distinct from the four row fields, which are found
   * among its descendants.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopupMoreOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopupMoreOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the view returned here is never the parent, so bind can cast
    // it to LinearLayout.
    View root = inflater.inflate(R.layout.layout_popup_more_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopupMoreOptionBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a null result leaves id pointing at the missing row.
    // For example, a layout lacking only the forum row passes the first two checks and reports
    // ll_popup_more_option_forum.
    missingId: {
      id = R.id.ll_popup_more_option_about;
      LinearLayout llPopupMoreOptionAbout = ViewBindings.findChildViewById(rootView, id);
      if (llPopupMoreOptionAbout == null) {
        break missingId;
      }

      id = R.id.ll_popup_more_option_choose_devices;
      LinearLayout llPopupMoreOptionChooseDevices = ViewBindings.findChildViewById(rootView, id);
      if (llPopupMoreOptionChooseDevices == null) {
        break missingId;
      }

      id = R.id.ll_popup_more_option_forum;
      LinearLayout llPopupMoreOptionForum = ViewBindings.findChildViewById(rootView, id);
      if (llPopupMoreOptionForum == null) {
        break missingId;
      }

      id = R.id.ll_popup_more_option_referral;
      LinearLayout llPopupMoreOptionReferral = ViewBindings.findChildViewById(rootView, id);
      if (llPopupMoreOptionReferral == null) {
        break missingId;
      }

      return new LayoutPopupMoreOptionBinding((LinearLayout) rootView, llPopupMoreOptionAbout,
          llPopupMoreOptionChooseDevices, llPopupMoreOptionForum, llPopupMoreOptionReferral);
    }
    // The message carries the resource name rather than the raw integer, so it matches the id as
    // written in the layout file.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
