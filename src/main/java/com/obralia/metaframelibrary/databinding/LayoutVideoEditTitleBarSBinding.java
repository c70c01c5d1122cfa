/*
 * Wraps a title bar layout holding an image back button and a text confirm button, both found by
 * id once the binding is created. The caller inflates it and wires the two views itself; the class
 * binds no data, so its overridden hooks are empty.
 */
package com.obralia.metaframelibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obralia.metaframelibrary.R;

/**
 * Data binding for layout layout_video_edit_title_bar_s, written as the data-binding compiler would generate it
 * (views looked up by id; the layout has no variables).
 */
public class LayoutVideoEditTitleBarSBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView backButton;

  @NonNull
  public final android.widget.TextView confirmButton;

  public LayoutVideoEditTitleBarSBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Zero is the count of observed local fields, so the base class registers no listeners.
    super(bindingComponent, root, 0);
    // Both lookups return null if the layout lacks back_button or confirm_button, despite the
    // non-null annotations.
    this.backButton = root.findViewById(R.id.back_button);
    this.confirmButton = root.findViewById(R.id.confirm_button);
  }

  @NonNull
  public static LayoutVideoEditTitleBarSBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to DataBindingUtil, which inflates the layout, attaches it to root only when
    // attachToRoot is true, and returns its binding.
    return DataBindingUtil.inflate(inflater, R.layout.layout_video_edit_title_bar_s, root, attachToRoot);
  }

  @NonNull
  public static LayoutVideoEditTitleBarSBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated bar stays detached until placed by the caller.
    return DataBindingUtil.inflate(inflater, R.layout.layout_video_edit_title_bar_s, null, false);
  }

  @Override
  protected void executeBindings() {
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    // Nothing can be pending because no variables exist.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
