/*
 * Holds the four text views of the inflated dialog_send_photo layout. The static inflate methods
 * build the tree and this binding via DataBindingUtil, and the constructor stores references to
 * the count text and the send, preview and cancel views. The caller sets text and click handling
 * on these fields, because the binding itself binds nothing.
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
 * Data binding for layout dialog_send_photo, written as the data-binding compiler would generate it
 * (views looked up by id; the layout has no variables).
 */
public class DialogSendPhotoBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvCount;

  @NonNull
  public final android.widget.TextView tvSend;

  @NonNull
  public final android.widget.TextView tvPreview;

  @NonNull
  public final android.widget.TextView tvCancel;

  public DialogSendPhotoBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Zero tracked observable fields, so data never flows into the views through this class.
    super(bindingComponent, root, 0);
    this.tvCount = root.findViewById(R.id.tv_count);
    this.tvSend = root.findViewById(R.id.tv_send);
    this.tvPreview = root.findViewById(R.id.tv_preview);
    this.tvCancel = root.findViewById(R.id.tv_cancel);
  }

  @NonNull
  public static DialogSendPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.dialog_send_photo, root, attachToRoot);
  }

  /**
   * Inflates detached, so the top element's layout_ attributes are ignored because there is no
   * parent to interpret them.
   */
  @NonNull
  public static DialogSendPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.dialog_send_photo, null, false);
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
