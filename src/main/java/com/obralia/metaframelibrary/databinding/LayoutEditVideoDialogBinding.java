/*
 * Holds typed references to a dialog layout's content text, its button row and its cancel and edit
 * text views, each found by id once when the binding is built. Callers get an instance through one
 * of the inflate factories and then work with the public fields directly; the layout declares no
 * variables, so the binding hooks below have nothing to do.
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
 * Data binding for layout layout_edit_video_dialog, written as the data-binding compiler would generate it
 * (views looked up by id; the layout has no variables).
 */
public class LayoutEditVideoDialogBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvContent;

  @NonNull
  public final android.widget.LinearLayout buttons;

  @NonNull
  public final android.widget.TextView tvCancel;

  @NonNull
  public final android.widget.TextView tvEdit;

  public LayoutEditVideoDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The third argument is the number of observed local fields; zero means the base class tracks
    // nothing for this binding.
    super(bindingComponent, root, 0);
    this.tvContent = root.findViewById(R.id.tv_content);
    this.buttons = root.findViewById(R.id.buttons);
    this.tvCancel = root.findViewById(R.id.tv_cancel);
    this.tvEdit = root.findViewById(R.id.tv_edit);
  }

  @NonNull
  public static LayoutEditVideoDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil inflates the resource, adds the view to root only when attachToRoot is true,
    // and returns its binding.
    return DataBindingUtil.inflate(inflater, R.layout.layout_edit_video_dialog, root, attachToRoot);
  }

  @NonNull
  public static LayoutEditVideoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflated root is left unattached, so the caller must place
    // binding.getRoot() itself.
    return DataBindingUtil.inflate(inflater, R.layout.layout_edit_video_dialog, null, false);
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
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
