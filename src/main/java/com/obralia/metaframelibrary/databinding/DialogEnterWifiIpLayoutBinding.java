/*
 * Holds the views of the inflated dialog_enter_wifi_ip_layout. DataBindingUtil inflates the tree
 * and builds this binding, and the constructor keeps references to the text field, the button row
 * and the cancel and ok buttons. Nothing is bound two-way, so the caller has to read the entered
 * text from ipEdit, for example with ipEdit.getText().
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
 * Data binding for layout dialog_enter_wifi_ip_layout, written as the data-binding compiler would generate it
 * (views looked up by id; the layout has no variables).
 */
public class DialogEnterWifiIpLayoutBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.EditText ipEdit;

  @NonNull
  public final android.widget.LinearLayout buttons;

  @NonNull
  public final android.widget.TextView tvCancel;

  @NonNull
  public final android.widget.TextView tvOk;

  public DialogEnterWifiIpLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // Found once at construction, so the same EditText instance serves every later read of the
    // typed text.
    this.ipEdit = root.findViewById(R.id.ip_edit);
    this.buttons = root.findViewById(R.id.buttons);
    this.tvCancel = root.findViewById(R.id.tv_cancel);
    this.tvOk = root.findViewById(R.id.tv_ok);
  }

  @NonNull
  public static DialogEnterWifiIpLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.dialog_enter_wifi_ip_layout, root, attachToRoot);
  }

  @NonNull
  public static DialogEnterWifiIpLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.dialog_enter_wifi_ip_layout, null, false);
  }

  @Override
  protected void executeBindings() {
  }

  @Override
  public void invalidateAll() {
  }

  /**
   * Always false, so callers never see pending work from this binding.
   */
  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  /**
   * Rejects every variable id, leaving the dialog's state entirely in its views.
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
