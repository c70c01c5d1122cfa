/*
 * Holds references to the views of the activity_video_edit_s layout: a VideoView, selected and
 * total time labels, a frame box with a RecyclerView, a seek bar row with a position icon, and an
 * included title bar exposed as a LayoutVideoEditTitleBarSBinding. Each view is looked up once
 * when the binding is built. No variables are bound, so the binding hooks do nothing.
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
 * Data binding for layout activity_video_edit_s, written as the data-binding compiler would generate it
 * (views looked up by id; the layout has no variables).
 */
public class ActivityVideoEditSBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.VideoView videoView;

  @NonNull
  public final android.widget.TextView tvSelectedTime;

  @NonNull
  public final android.widget.TextView tvTotalTime;

  @NonNull
  public final android.widget.FrameLayout frameBox;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.widget.LinearLayout seekBarLayout;

  @NonNull
  public final android.widget.ImageView positionIcon;

  /**
   * Binding for the included title bar layout.
   */
  @NonNull
  public final LayoutVideoEditTitleBarSBinding titleBar;

  public ActivityVideoEditSBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // A local field count of 0, since no observable objects are bound.
    super(bindingComponent, root, 0);
    // Each field is filled from the inflated root by id, so the ids must be unique for the
    // intended view to be found.
    this.videoView = root.findViewById(R.id.video_view);
    this.tvSelectedTime = root.findViewById(R.id.tv_selected_time);
    this.tvTotalTime = root.findViewById(R.id.tv_total_time);
    this.frameBox = root.findViewById(R.id.frame_box);
    this.recyclerView = root.findViewById(R.id.recycler_view);
    this.seekBarLayout = root.findViewById(R.id.seek_bar_layout);
    this.positionIcon = root.findViewById(R.id.position_icon);
    // The nested binding takes the title_bar view as its root and shares this binding's component.
    this.titleBar = new LayoutVideoEditTitleBarSBinding(bindingComponent, root.findViewById(R.id.title_bar));
  }

  @NonNull
  public static ActivityVideoEditSBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil inflates activity_video_edit_s and returns its binding; attachToRoot
    // controls whether the root joins the given parent.
    return DataBindingUtil.inflate(inflater, R.layout.activity_video_edit_s, root, attachToRoot);
  }

  @NonNull
  public static ActivityVideoEditSBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root unattached.
    return DataBindingUtil.inflate(inflater, R.layout.activity_video_edit_s, null, false);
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
