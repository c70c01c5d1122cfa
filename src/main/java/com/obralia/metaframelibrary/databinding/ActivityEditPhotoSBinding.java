/*
 * Holds references to the views of the activity_edit_photo_s layout: a top bar with back, title
 * and add controls, the list, and a bottom row of merge, remove and move-to buttons. Each
 * reference is looked up once by id in the constructor. There are no variables, so the binding
 * overrides are empty or return false.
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
 * Data binding for layout activity_edit_photo_s, written as the data-binding compiler would generate it
 * (views looked up by id; the layout has no variables).
 */
public class ActivityEditPhotoSBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout top;

  @NonNull
  public final android.widget.ImageView btnBack;

  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.ImageView ivAdd;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.widget.LinearLayout layoutBottom;

  @NonNull
  public final android.widget.TextView btnMerge;

  @NonNull
  public final android.widget.TextView btnRemove;

  @NonNull
  public final android.widget.TextView btnMoveTo;

  public ActivityEditPhotoSBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // No observable fields are tracked, hence the local field count of 0.
    super(bindingComponent, root, 0);
    // Lookups run against the inflated root, so a view missing from the layout leaves its field
    // null.
    this.top = root.findViewById(R.id.top);
    this.btnBack = root.findViewById(R.id.btn_back);
    this.tvTitle = root.findViewById(R.id.tv_title);
    this.ivAdd = root.findViewById(R.id.iv_add);
    this.recyclerView = root.findViewById(R.id.recycler_view);
    this.layoutBottom = root.findViewById(R.id.layout_bottom);
    this.btnMerge = root.findViewById(R.id.btn_merge);
    this.btnRemove = root.findViewById(R.id.btn_remove);
    this.btnMoveTo = root.findViewById(R.id.btn_move_to);
  }

  @NonNull
  public static ActivityEditPhotoSBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflation goes through DataBindingUtil, which returns the binding for this layout; the
    // parent supplies layout params even when attachToRoot is false.
    return DataBindingUtil.inflate(inflater, R.layout.activity_edit_photo_s, root, attachToRoot);
  }

  @NonNull
  public static ActivityEditPhotoSBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller places the returned root view.
    return DataBindingUtil.inflate(inflater, R.layout.activity_edit_photo_s, null, false);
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
