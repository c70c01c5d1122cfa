/*
 * Holds a top bar layout's back image, title text and cut image, each resolved by id once in the
 * constructor. Setting the title and handling taps on the two images are done by the caller
 * through these fields; with no layout variables, the binding hooks do nothing.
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
 * Data binding for layout top_fl_s_layout, written as the data-binding compiler would generate it
 * (views looked up by id; the layout has no variables).
 */
public class TopFlSLayoutBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView backButton;

  @NonNull
  public final android.widget.TextView titleText;

  @NonNull
  public final android.widget.ImageView cutButton;

  public TopFlSLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Zero observed local fields are handed to the base class, so no field changes are tracked.
    super(bindingComponent, root, 0);
    this.backButton = root.findViewById(R.id.back_button);
    this.titleText = root.findViewById(R.id.title_text);
    // Null when cut_button is absent from the layout, even though the field is annotated non-null.
    this.cutButton = root.findViewById(R.id.cut_button);
  }

  @NonNull
  public static TopFlSLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil inflates the layout, attaches it to root when attachToRoot is true, and
    // returns its binding.
    return DataBindingUtil.inflate(inflater, R.layout.top_fl_s_layout, root, attachToRoot);
  }

  @NonNull
  public static TopFlSLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent and is left for the caller to attach.
    return DataBindingUtil.inflate(inflater, R.layout.top_fl_s_layout, null, false);
  }

  @Override
  protected void executeBindings() {
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    // No pending work can exist, because no variables are declared.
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
