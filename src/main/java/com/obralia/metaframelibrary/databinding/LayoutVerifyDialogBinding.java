/*
 * Holds the message text, a secondary text line, the button row and the cancel and done text views
 * of a dialog layout, each looked up by id in the constructor. Callers inflate it through a
 * factory and fill in the texts and click handling themselves, since the binding has no variables
 * and its binding hooks do nothing.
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
 * Data binding for layout layout_verify_dialog, written as the data-binding compiler would generate it
 * (views looked up by id; the layout has no variables).
 */
public class LayoutVerifyDialogBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvMessage;

  /**
   * Declared non-null, but findViewById yields null when tv_sub_text is absent, so the layout has
   * to define that id.
   */
  @NonNull
  public final android.widget.TextView tvSubText;

  @NonNull
  public final android.widget.LinearLayout buttons;

  @NonNull
  public final android.widget.TextView tvCancel;

  @NonNull
  public final android.widget.TextView tvDone;

  public LayoutVerifyDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Zero observed local fields: nothing here is tracked for rebinding.
    super(bindingComponent, root, 0);
    this.tvMessage = root.findViewById(R.id.tv_message);
    this.tvSubText = root.findViewById(R.id.tv_sub_text);
    this.buttons = root.findViewById(R.id.buttons);
    this.tvCancel = root.findViewById(R.id.tv_cancel);
    this.tvDone = root.findViewById(R.id.tv_done);
  }

  @NonNull
  public static LayoutVerifyDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // The view joins root only when attachToRoot is true; otherwise root may still be passed to
    // supply layout parameters.
    return DataBindingUtil.inflate(inflater, R.layout.layout_verify_dialog, root, attachToRoot);
  }

  @NonNull
  public static LayoutVerifyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent leaves the root detached until the caller adds it.
    return DataBindingUtil.inflate(inflater, R.layout.layout_verify_dialog, null, false);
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
    // False for any variable id, since this layout declares no variables to set.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
