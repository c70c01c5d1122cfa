/*
 * Wraps the home toolbar layout, whose root is a LinearLayout, and holds direct references to the
 * fake_statusbar_view view and three image views so callers avoid repeated lookups. Both inflate
 * overloads build the view tree and pass it to bind. bind looks up each required child by id, then
 * either builds the instance or throws, naming the first id it could not find. Every field is
 * final and set once in the private constructor, so an instance only exists when all of its views
 * were found.
 */
package com.nortetia.controller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortetia.controller.R;

public final class LayoutHomeToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View fakeStatusbarView;

  @NonNull
  public final ImageView ivHomeToolbarCenterTitle;

  @NonNull
  public final ImageView ivHomeToolbarLeftTitle;

  @NonNull
  public final ImageView ivHomeToolbarRightTitle;

  /**
   * This is the same object as rootView, exposed under the layout root's own name; bind takes it
   * by casting the root rather than by searching for it.
   */
  @NonNull
  public final LinearLayout toolbarHome;

  private LayoutHomeToolbarBinding(@NonNull LinearLayout rootView,
      @NonNull View fakeStatusbarView, @NonNull ImageView ivHomeToolbarCenterTitle,
      @NonNull ImageView ivHomeToolbarLeftTitle, @NonNull ImageView ivHomeToolbarRightTitle,
      @NonNull LinearLayout toolbarHome) {
    this.rootView = rootView;
    this.fakeStatusbarView = fakeStatusbarView;
    this.ivHomeToolbarCenterTitle = ivHomeToolbarCenterTitle;
    this.ivHomeToolbarLeftTitle = ivHomeToolbarLeftTitle;
    this.ivHomeToolbarRightTitle = ivHomeToolbarRightTitle;
    this.toolbarHome = toolbarHome;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout params from a parent and is never attached.
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets the parent but attachToRoot is false. The parent can then build the root's
   * layout params, while the return value stays the layout's own root rather than the parent,
   * which bind needs.
   */
  @NonNull
  public static LayoutHomeToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_home_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeToolbarBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block serves as one failure exit. Any lookup that returns null breaks out while
    // id still holds the id just tried, so the message below names that view.
    missingId: {
      id = R.id.fake_statusbar_view;
      View fakeStatusbarView = ViewBindings.findChildViewById(rootView, id);
      if (fakeStatusbarView == null) {
        break missingId;
      }

      id = R.id.iv_home_toolbar_center_title;
      ImageView ivHomeToolbarCenterTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeToolbarCenterTitle == null) {
        break missingId;
      }

      id = R.id.iv_home_toolbar_left_title;
      ImageView ivHomeToolbarLeftTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeToolbarLeftTitle == null) {
        break missingId;
      }

      id = R.id.iv_home_toolbar_right_title;
      ImageView ivHomeToolbarRightTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeToolbarRightTitle == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all four lookups
      // have succeeded.
      LinearLayout toolbarHome = (LinearLayout) rootView;

      return new LayoutHomeToolbarBinding((LinearLayout) rootView, fakeStatusbarView,
          ivHomeToolbarCenterTitle, ivHomeToolbarLeftTitle, ivHomeToolbarRightTitle, toolbarHome);
    }
    // getResourceName turns the numeric id into its package:type/entry name. For example, a
    // missing center title is reported through its iv_home_toolbar_center_title entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
