/*
 * Wraps the layout_d3000_upgrade_upgrade_before resource. bind finds its three TextViews under a
 * LinearLayout root and stores them in final fields, and both inflate overloads inflate the
 * resource and then call bind. The constructor is private, so every instance comes through bind
 * after all three views were found.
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

/**
 * Wrapper class for the binding of layout_d3000_upgrade_upgrade_before.xml.
 */
public final class LayoutD3000UpgradeUpgradeBeforeBinding implements ViewBinding {
  @NonNull
  public final TextView tvLayoutD3000UpgradeUpgradeBeforeContent;

  @NonNull
  public final TextView tvLayoutD3000UpgradeUpgradeBeforeNotice;

  @NonNull
  public final TextView tvLayoutD3000UpgradeUpgradeBeforeTitle;

  @NonNull
  private final LinearLayout rootView;

  private LayoutD3000UpgradeUpgradeBeforeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvLayoutD3000UpgradeUpgradeBeforeContent,
      @NonNull TextView tvLayoutD3000UpgradeUpgradeBeforeNotice,
      @NonNull TextView tvLayoutD3000UpgradeUpgradeBeforeTitle) {
    this.rootView = rootView;
    this.tvLayoutD3000UpgradeUpgradeBeforeContent = tvLayoutD3000UpgradeUpgradeBeforeContent;
    this.tvLayoutD3000UpgradeUpgradeBeforeNotice = tvLayoutD3000UpgradeUpgradeBeforeNotice;
    this.tvLayoutD3000UpgradeUpgradeBeforeTitle = tvLayoutD3000UpgradeUpgradeBeforeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutD3000UpgradeUpgradeBeforeBinding inflate(@NonNull LayoutInflater inflater) {
    // Single-argument form with no parent and no attaching, so the root gets no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutD3000UpgradeUpgradeBeforeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root itself reaches bind. Attaching is done
    // separately and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_d3000_upgrade_upgrade_before, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutD3000UpgradeUpgradeBeforeBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so the code after the labelled block can report which view was
    // absent.
    int id;
    missingId: {
      id = R.id.tv_layout_d3000_upgrade_upgrade_before_content;
      // findChildViewById searches the root's descendants, so a view carrying this ID on the root
      // itself would not be found.
      TextView tvLayoutD3000UpgradeUpgradeBeforeContent = ViewBindings.findChildViewById(rootView, id);
      if (tvLayoutD3000UpgradeUpgradeBeforeContent == null) {
        break missingId;
      }

      id = R.id.tv_layout_d3000_upgrade_upgrade_before_notice;
      TextView tvLayoutD3000UpgradeUpgradeBeforeNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvLayoutD3000UpgradeUpgradeBeforeNotice == null) {
        break missingId;
      }

      id = R.id.tv_layout_d3000_upgrade_upgrade_before_title;
      TextView tvLayoutD3000UpgradeUpgradeBeforeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLayoutD3000UpgradeUpgradeBeforeTitle == null) {
        break missingId;
      }

      return new LayoutD3000UpgradeUpgradeBeforeBinding((LinearLayout) rootView,
          tvLayoutD3000UpgradeUpgradeBeforeContent, tvLayoutD3000UpgradeUpgradeBeforeNotice,
          tvLayoutD3000UpgradeUpgradeBeforeTitle);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its resource name
    // for the message; for example, a missing notice view yields a message ending in
    // tv_layout_d3000_upgrade_upgrade_before_notice.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
