/*
 * Wraps the item_phone_number_view layout, whose root is the app's ItemPhoneView, and exposes five
 * TextViews found by id. inflate builds the tree and delegates to bind. bind resolves the ids in
 * declaration order and returns a holder only if all five are present; otherwise it throws, naming
 * the first missing one.
 */
package com.nortetia.controller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortetia.controller.R;
import com.nortetia.controller.module.help.ItemPhoneView;

public final class ItemPhoneNumberViewBinding implements ViewBinding {
  /**
   * Typed as ItemPhoneView, so getRoot gives callers that class directly without a cast.
   */
  @NonNull
  private final ItemPhoneView rootView;

  @NonNull
  public final TextView phoneNum;

  @NonNull
  public final TextView phoneRegion;

  @NonNull
  public final TextView phoneTime;

  @NonNull
  public final TextView tvMail;

  @NonNull
  public final TextView workTimeDesc;

  /**
   * All five TextView parameters share a type, so their order must match the call in bind or the
   * views would be assigned to the wrong fields without any error.
   */
  private ItemPhoneNumberViewBinding(@NonNull ItemPhoneView rootView, @NonNull TextView phoneNum,
      @NonNull TextView phoneRegion, @NonNull TextView phoneTime, @NonNull TextView tvMail,
      @NonNull TextView workTimeDesc) {
    this.rootView = rootView;
    this.phoneNum = phoneNum;
    this.phoneRegion = phoneRegion;
    this.phoneTime = phoneTime;
    this.tvMail = tvMail;
    this.workTimeDesc = workTimeDesc;
  }

  @Override
  @NonNull
  public ItemPhoneView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhoneNumberViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhoneNumberViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // ItemPhoneView is constructed during this inflation, before any id lookup runs.
    View root = inflater.inflate(R.layout.item_phone_number_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhoneNumberViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.phone_num;
      TextView phoneNum = ViewBindings.findChildViewById(rootView, id);
      if (phoneNum == null) {
        break missingId;
      }

      id = R.id.phone_region;
      TextView phoneRegion = ViewBindings.findChildViewById(rootView, id);
      if (phoneRegion == null) {
        break missingId;
      }

      id = R.id.phone_time;
      TextView phoneTime = ViewBindings.findChildViewById(rootView, id);
      if (phoneTime == null) {
        break missingId;
      }

      id = R.id.tv_mail;
      // If only tv_mail is missing, phone_num, phone_region and phone_time resolve, id holds
      // R.id.tv_mail at the break, and work_time_desc is never looked up.
      TextView tvMail = ViewBindings.findChildViewById(rootView, id);
      if (tvMail == null) {
        break missingId;
      }

      id = R.id.work_time_desc;
      TextView workTimeDesc = ViewBindings.findChildViewById(rootView, id);
      if (workTimeDesc == null) {
        break missingId;
      }

      // The ItemPhoneView cast runs only after all five lookups succeed, so a root of any other
      // class throws ClassCastException here.
      return new ItemPhoneNumberViewBinding((ItemPhoneView) rootView, phoneNum, phoneRegion,
          phoneTime, tvMail, workTimeDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
