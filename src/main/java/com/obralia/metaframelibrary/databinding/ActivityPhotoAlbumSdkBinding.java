/*
 * Holds references to the views of the activity_photo_album_sdk layout: a top area with a
 * RadioGroup of four tabs, a FrameLayout for the fragment, an empty-state layout, and a send
 * button with its label. The included title bar is exposed as its own TopSLayoutBinding. All
 * lookups happen once in the constructor; no variables are bound.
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
 * Data binding for layout activity_photo_album_sdk, written as the data-binding compiler would generate it
 * (views looked up by id; the layout has no variables).
 */
public class ActivityPhotoAlbumSdkBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.LinearLayout layoutTop;

  @NonNull
  public final android.widget.RadioGroup rgTab;

  @NonNull
  public final android.widget.RadioButton rbRecents;

  @NonNull
  public final android.widget.RadioButton rbVideo;

  @NonNull
  public final android.widget.RadioButton rbFind;

  @NonNull
  public final android.widget.RadioButton rbSearch;

  @NonNull
  public final android.widget.FrameLayout fragment;

  @NonNull
  public final android.widget.LinearLayout layoutEmpty;

  @NonNull
  public final android.widget.LinearLayout btnSend;

  @NonNull
  public final android.widget.TextView tvSend;

  /**
   * Binding for the included title bar, so its views are reached as titleBar fields.
   */
  @NonNull
  public final TopSLayoutBinding titleBar;

  public ActivityPhotoAlbumSdkBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Zero observable local fields are declared, so no change listeners are set up.
    super(bindingComponent, root, 0);
    this.layoutTop = root.findViewById(R.id.layout_top);
    // The radio buttons are also exposed on their own so callers can check or label a tab without
    // searching the group.
    this.rgTab = root.findViewById(R.id.rg_tab);
    this.rbRecents = root.findViewById(R.id.rb_recents);
    this.rbVideo = root.findViewById(R.id.rb_video);
    this.rbFind = root.findViewById(R.id.rb_find);
    this.rbSearch = root.findViewById(R.id.rb_search);
    this.fragment = root.findViewById(R.id.fragment);
    this.layoutEmpty = root.findViewById(R.id.layout_empty);
    this.btnSend = root.findViewById(R.id.btn_send);
    this.tvSend = root.findViewById(R.id.tv_send);
    // The view with id title_bar becomes the root of a nested binding that shares this binding's
    // component; that view must exist for the nested constructor to search it.
    this.titleBar = new TopSLayoutBinding(bindingComponent, root.findViewById(R.id.title_bar));
  }

  @NonNull
  public static ActivityPhotoAlbumSdkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to DataBindingUtil with this layout's resource id, passing parent and attach flag
    // through.
    return DataBindingUtil.inflate(inflater, R.layout.activity_photo_album_sdk, root, attachToRoot);
  }

  @NonNull
  public static ActivityPhotoAlbumSdkBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is returned unattached.
    return DataBindingUtil.inflate(inflater, R.layout.activity_photo_album_sdk, null, false);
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
