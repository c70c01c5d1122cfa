/*
 * Holds the views of the inflated fragment_find_sdk layout. DataBindingUtil inflates the tree and
 * builds this binding, and the constructor stores a progress text, a content LinearLayout, four
 * RecyclerViews and a FrameLayout. Each list is a separate RecyclerView, and nothing here sets
 * their adapters or layout managers, so the caller supplies one of each per list. The binding
 * hooks are empty, so visibility and content changes are made on the fields directly.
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
 * Data binding for layout fragment_find_sdk, written as the data-binding compiler would generate it
 * (views looked up by id; the layout has no variables).
 */
public class FragmentFindSdkBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvProgress;

  @NonNull
  public final android.widget.LinearLayout findContent;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvPeople;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvPlaces;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvThings;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvFolders;

  @NonNull
  public final android.widget.FrameLayout findChild;

  public FragmentFindSdkBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Zero tracked observable fields, so no view here updates on its own.
    super(bindingComponent, root, 0);
    this.tvProgress = root.findViewById(R.id.tv_progress);
    this.findContent = root.findViewById(R.id.find_content);
    // The four list lookups use different ids, so each field refers to its own RecyclerView with
    // its own scroll state.
    this.rvPeople = root.findViewById(R.id.rv_people);
    this.rvPlaces = root.findViewById(R.id.rv_places);
    this.rvThings = root.findViewById(R.id.rv_things);
    this.rvFolders = root.findViewById(R.id.rv_folders);
    this.findChild = root.findViewById(R.id.find_child);
  }

  @NonNull
  public static FragmentFindSdkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_find_sdk, root, attachToRoot);
  }

  /**
   * Inflates detached; the caller adds binding.getRoot() to a parent.
   */
  @NonNull
  public static FragmentFindSdkBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_find_sdk, null, false);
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
