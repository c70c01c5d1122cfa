/*
 * Holds references to three views of the activity_photo_wall layout (the back button, the frame IP
 * label and the album button), looked up once when the binding is built. No variables or
 * observable fields are used.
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
 * Data binding for layout activity_photo_wall, written as the data-binding compiler would generate it
 * (views looked up by id; the layout has no variables).
 */
public class ActivityPhotoWallBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView backButton;

  @NonNull
  public final android.widget.TextView tvFrameIp;

  @NonNull
  public final android.widget.TextView btnAlbum;

  public ActivityPhotoWallBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count 0 means no observable fields are registered.
    super(bindingComponent, root, 0);
    this.backButton = root.findViewById(R.id.back_button);
    // A plain TextView reference; callers set its text directly, since no expression writes to it.
    this.tvFrameIp = root.findViewById(R.id.tv_frame_ip);
    this.btnAlbum = root.findViewById(R.id.btn_album);
  }

  @NonNull
  public static ActivityPhotoWallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil performs the inflation and returns the binding for this layout.
    return DataBindingUtil.inflate(inflater, R.layout.activity_photo_wall, root, attachToRoot);
  }

  @NonNull
  public static ActivityPhotoWallBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root detached.
    return DataBindingUtil.inflate(inflater, R.layout.activity_photo_wall, null, false);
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
