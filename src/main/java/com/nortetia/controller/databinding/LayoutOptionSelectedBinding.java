/*
 * Binds the option-selected layout, a FrameLayout root with a single OptionSelectedTextView child.
 * Instances come only from inflate or bind. bind refuses to build one unless the tv_option child
 * is found, so tvOption is never null on a returned object.
 */
package com.nortetia.controller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortetia.controller.R;
import com.nortetia.controller.widget.optionSelected.OptionSelectedTextView;

public final class LayoutOptionSelectedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * findChildViewById returns a generic type that is cast to this field's class at assignment. A
   * tv_option view of another class therefore fails in bind with ClassCastException.
   */
  @NonNull
  public final OptionSelectedTextView tvOption;

  private LayoutOptionSelectedBinding(@NonNull FrameLayout rootView,
      @NonNull OptionSelectedTextView tvOption) {
    this.rootView = rootView;
    this.tvOption = tvOption;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOptionSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent there are no parent-derived layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOptionSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_option_selected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOptionSelectedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_option;
      OptionSelectedTextView tvOption = ViewBindings.findChildViewById(rootView, id);
      if (tvOption == null) {
        break missingId;
      }

      return new LayoutOptionSelectedBinding((FrameLayout) rootView, tvOption);
    }
    // This is reached only through the break, and id then always equals R.id.tv_option because
    // that is the sole lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
