/*
 * Holds references to the views of the activity_send_pre_view layout (a ViewPager, a thumbnail
 * RecyclerView, a send button and an included title bar), resolved once by id in the constructor.
 * The title bar is exposed as a TopFlSLayoutBinding.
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
 * Data binding for layout activity_send_pre_view, written as the data-binding compiler would generate it
 * (views looked up by id; the layout has no variables).
 */
public class ActivitySendPreViewBinding2 extends ViewDataBinding {
  @NonNull
  public final androidx.viewpager.widget.ViewPager viewPager;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView thumbnailList;

  @NonNull
  public final android.widget.TextView sendButton;

  /**
   * Binding for the included title bar, built on the view with id title_bar.
   */
  @NonNull
  public final TopFlSLayoutBinding titleBar;

  public ActivitySendPreViewBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 0 observable local fields: nothing here is watched for changes.
    super(bindingComponent, root, 0);
    this.viewPager = root.findViewById(R.id.view_pager);
    this.thumbnailList = root.findViewById(R.id.thumbnail_list);
    this.sendButton = root.findViewById(R.id.send_button);
    // The nested binding reuses this binding's component and searches only inside the title_bar
    // view.
    this.titleBar = new TopFlSLayoutBinding(bindingComponent, root.findViewById(R.id.title_bar));
  }

  @NonNull
  public static ActivitySendPreViewBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates activity_send_pre_view through DataBindingUtil; the resource id is fixed, so this
    // inflate always loads that layout.
    return DataBindingUtil.inflate(inflater, R.layout.activity_send_pre_view, root, attachToRoot);
  }

  @NonNull
  public static ActivitySendPreViewBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent.
    return DataBindingUtil.inflate(inflater, R.layout.activity_send_pre_view, null, false);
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
