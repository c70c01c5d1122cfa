/*
 * Holds references to the views of the activity_picture_preview_s layout: a ViewPager for
 * full-size pages, a RecyclerView strip of selected items, and a bottom bar with back, check,
 * original and send controls. Each check control has a layout paired with an icon, so the touch
 * area and the image are reached separately. The included title bar is wrapped in a
 * TopFlSLayoutBinding. All lookups happen once in the constructor.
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
 * Data binding for layout activity_picture_preview_s, written as the data-binding compiler would generate it
 * (views looked up by id; the layout has no variables).
 */
public class ActivityPicturePreviewSBinding extends ViewDataBinding {
  @NonNull
  public final androidx.viewpager.widget.ViewPager viewPager;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView selectedRecyclerView;

  @NonNull
  public final android.widget.LinearLayout bottomBar;

  @NonNull
  public final android.widget.ImageView backView;

  @NonNull
  public final android.widget.LinearLayout checkLayout;

  @NonNull
  public final android.widget.ImageView checkView;

  @NonNull
  public final android.widget.LinearLayout originalLayout;

  @NonNull
  public final android.widget.ImageView originalCheckView;

  @NonNull
  public final android.widget.TextView sendText;

  /**
   * Nested binding for the included title bar; its views are reached through this field.
   */
  @NonNull
  public final TopFlSLayoutBinding titleBar;

  public ActivityPicturePreviewSBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Zero observable local fields, so onFieldChange is never needed.
    super(bindingComponent, root, 0);
    this.viewPager = root.findViewById(R.id.view_pager);
    this.selectedRecyclerView = root.findViewById(R.id.selected_recycler_view);
    this.bottomBar = root.findViewById(R.id.bottom_bar);
    this.backView = root.findViewById(R.id.back_view);
    // The layout and its icon are kept apart so a tap target and the image it updates can be
    // handled separately.
    this.checkLayout = root.findViewById(R.id.check_layout);
    this.checkView = root.findViewById(R.id.check_view);
    this.originalLayout = root.findViewById(R.id.original_layout);
    this.originalCheckView = root.findViewById(R.id.original_check_view);
    this.sendText = root.findViewById(R.id.send_text);
    // The title_bar view is used as the root of the nested binding, which shares this binding's
    // component.
    this.titleBar = new TopFlSLayoutBinding(bindingComponent, root.findViewById(R.id.title_bar));
  }

  @NonNull
  public static ActivityPicturePreviewSBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates inflation to DataBindingUtil with the given parent and attach flag.
    return DataBindingUtil.inflate(inflater, R.layout.activity_picture_preview_s, root, attachToRoot);
  }

  @NonNull
  public static ActivityPicturePreviewSBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is returned for the caller to attach.
    return DataBindingUtil.inflate(inflater, R.layout.activity_picture_preview_s, null, false);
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
