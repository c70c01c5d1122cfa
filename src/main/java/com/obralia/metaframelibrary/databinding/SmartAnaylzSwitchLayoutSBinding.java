/*
 * Binds a small layout made of a Switch and an OK text view, taking both by id when constructed.
 * Reading or setting the switch state and reacting to OK are done by the caller through the public
 * fields; no variables are declared, so the binding hooks are empty.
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
 * Data binding for layout smart_anaylz_switch_layout_s, written as the data-binding compiler would generate it
 * (views looked up by id; the layout has no variables).
 */
public class SmartAnaylzSwitchLayoutSBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Switch switchAnalyze;

  @NonNull
  public final android.widget.TextView tvOk;

  public SmartAnaylzSwitchLayoutSBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Zero observed fields are passed, so this binding holds no change listeners.
    super(bindingComponent, root, 0);
    // findViewById returns null if switch_analyze is missing, even though the field is marked
    // non-null.
    this.switchAnalyze = root.findViewById(R.id.switch_analyze);
    this.tvOk = root.findViewById(R.id.tv_ok);
  }

  @NonNull
  public static SmartAnaylzSwitchLayoutSBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil inflates the layout, attaches it to root when attachToRoot is true, and
    // returns the binding.
    return DataBindingUtil.inflate(inflater, R.layout.smart_anaylz_switch_layout_s, root, attachToRoot);
  }

  @NonNull
  public static SmartAnaylzSwitchLayoutSBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root stays detached until the caller adds it.
    return DataBindingUtil.inflate(inflater, R.layout.smart_anaylz_switch_layout_s, null, false);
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

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns false for every id, since no variable can be set on this layout.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
