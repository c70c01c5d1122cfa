/*
 * Gives typed access to two groups of a top layout: a title row with a back image, a select text
 * and an analyze image, and a separate disconnect row with its own text, all looked up by id in
 * the constructor. Because both rows are exposed as LinearLayout fields, callers can show or hide
 * each group as a whole; all text, visibility and clicks are handled outside this class, which
 * binds no variables.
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
 * Data binding for layout top_s_layout, written as the data-binding compiler would generate it
 * (views looked up by id; the layout has no variables).
 */
public class TopSLayoutBinding extends ViewDataBinding {
  /**
   * The title row's container, separate from layoutDisconnect so the two rows can be toggled
   * independently.
   */
  @NonNull
  public final android.widget.LinearLayout layoutTitle;

  @NonNull
  public final android.widget.ImageView ivBack;

  @NonNull
  public final android.widget.TextView tvSelect;

  @NonNull
  public final android.widget.ImageView ivAnalyze;

  @NonNull
  public final android.widget.LinearLayout layoutDisconnect;

  @NonNull
  public final android.widget.TextView tvDisconnect;

  public TopSLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Zero observed local fields: nothing is tracked for rebinding.
    super(bindingComponent, root, 0);
    this.layoutTitle = root.findViewById(R.id.layout_title);
    this.ivBack = root.findViewById(R.id.iv_back);
    this.tvSelect = root.findViewById(R.id.tv_select);
    this.ivAnalyze = root.findViewById(R.id.iv_analyze);
    this.layoutDisconnect = root.findViewById(R.id.layout_disconnect);
    // Every lookup returns null if its id is missing from top_s_layout, regardless of the non-null
    // annotations.
    this.tvDisconnect = root.findViewById(R.id.tv_disconnect);
  }

  @NonNull
  public static TopSLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil inflates the layout, adding it to root only when attachToRoot is true.
    return DataBindingUtil.inflate(inflater, R.layout.top_s_layout, root, attachToRoot);
  }

  @NonNull
  public static TopSLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view is left detached for the caller to add.
    return DataBindingUtil.inflate(inflater, R.layout.top_s_layout, null, false);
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
    // Returns false for every variable id, since the layout has none.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
