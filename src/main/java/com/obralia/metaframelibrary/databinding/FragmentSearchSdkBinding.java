/*
 * Holds the search input and two RecyclerViews of the inflated fragment_search_sdk layout.
 * DataBindingUtil builds the tree and this binding, and the constructor looks up the EditText, the
 * history list and the result list once. No two-way binding exists, so the caller reads typed text
 * from etSearch and gives each list its adapter.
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
 * Data binding for layout fragment_search_sdk, written as the data-binding compiler would generate it
 * (views looked up by id; the layout has no variables).
 */
public class FragmentSearchSdkBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.EditText etSearch;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvHistory;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  public FragmentSearchSdkBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Zero tracked observable fields, so edits in etSearch never flow back through this class.
    super(bindingComponent, root, 0);
    this.etSearch = root.findViewById(R.id.et_search);
    this.rvHistory = root.findViewById(R.id.rv_history);
    this.recyclerView = root.findViewById(R.id.recycler_view);
  }

  @NonNull
  public static FragmentSearchSdkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_search_sdk, root, attachToRoot);
  }

  /**
   * Detached inflation; the caller places binding.getRoot().
   */
  @NonNull
  public static FragmentSearchSdkBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_search_sdk, null, false);
  }

  @Override
  protected void executeBindings() {
  }

  @Override
  public void invalidateAll() {
  }

  /**
   * Never reports pending work.
   */
  @Override
  public boolean hasPendingBindings() {
    return false;
  }

  /**
   * Rejects every variable id with false.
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
