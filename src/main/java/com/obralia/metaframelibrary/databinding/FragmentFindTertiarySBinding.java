/*
 * Holds a title TextView, a second TextView named tvEdit and a RecyclerView from the inflated
 * fragment_find_tertiary_s layout. DataBindingUtil builds the tree and this binding, and the
 * constructor looks the three views up once. The caller sets their text, listeners and adapter
 * directly, because the binding binds nothing.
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
 * Data binding for layout fragment_find_tertiary_s, written as the data-binding compiler would generate it
 * (views looked up by id; the layout has no variables).
 */
public class FragmentFindTertiarySBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView tvTitle;

  @NonNull
  public final android.widget.TextView tvEdit;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  public FragmentFindTertiarySBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Zero observable fields are tracked, matching the empty change handling below.
    super(bindingComponent, root, 0);
    this.tvTitle = root.findViewById(R.id.tv_title);
    this.tvEdit = root.findViewById(R.id.tv_edit);
    this.recyclerView = root.findViewById(R.id.recycler_view);
  }

  /**
   * With attachToRoot true the inflated view is added to root; otherwise root only shapes its
   * layout params.
   */
  @NonNull
  public static FragmentFindTertiarySBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_find_tertiary_s, root, attachToRoot);
  }

  @NonNull
  public static FragmentFindTertiarySBinding inflate(@NonNull LayoutInflater inflater) {
    return DataBindingUtil.inflate(inflater, R.layout.fragment_find_tertiary_s, null, false);
  }

  /**
   * Empty because there are no expressions, so the views keep whatever the caller set.
   */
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
