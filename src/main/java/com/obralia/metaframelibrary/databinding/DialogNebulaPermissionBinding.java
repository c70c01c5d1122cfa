/*
 * Holds the single text view of the inflated dialog_nebula_permission layout. Inflate goes through
 * DataBindingUtil, the constructor keeps the tv_content reference, and callers write the message
 * into it directly, since the binding hooks do nothing.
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
 * Data binding for layout dialog_nebula_permission, written as the data-binding compiler would generate it
 * (views looked up by id; the layout has no variables).
 */
public class DialogNebulaPermissionBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvContent;

  public DialogNebulaPermissionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // No observable fields are tracked, so onFieldChange below has nothing to answer for.
    super(bindingComponent, root, 0);
    this.tvContent = root.findViewById(R.id.tv_content);
  }

  /**
   * root only provides layout params unless attachToRoot is true, in which case the view is also
   * added to it.
   */
  @NonNull
  public static DialogNebulaPermissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.dialog_nebula_permission, root, attachToRoot);
  }

  @NonNull
  public static DialogNebulaPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.dialog_nebula_permission, null, false);
  }

  @Override
  protected void executeBindings() {
  }

  @Override
  public void invalidateAll() {
  }

  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  /**
   * False for all ids, since the layout has no variables to set.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
