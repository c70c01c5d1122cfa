/*
 * Binds a layout with a DefaultSettingSwitchView item and a TitleBar under a ConstraintLayout
 * root. bind finds both children by id, returns a binding holding them, and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.nortetia.nebula.account.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldelia.security.uispecification.widget.commonview.DefaultSettingSwitchView;
import com.nortetia.nebula.account.R;
import com.nortetia.nebula.account.customview.TitleBar;

public final class ActivitySubscriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DefaultSettingSwitchView subscriptionItem;

  @NonNull
  public final TitleBar titleBar;

  private ActivitySubscriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull DefaultSettingSwitchView subscriptionItem, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.subscriptionItem = subscriptionItem;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscriptionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that was not found.
    int id;
    // item_subscription is checked first, so if both views are absent only its name appears in the
    // error.
    missingId: {
      id = R.id.item_subscription;
      DefaultSettingSwitchView subscriptionItem = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionItem == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs last, so a root of another type throws a
      // ClassCastException even though both children were found.
      return new ActivitySubscriptionBinding((ConstraintLayout) rootView, subscriptionItem,
          titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
