/*
 * Holds references to the views of the activity_edit_item_photo_s layout (the back button, the
 * list, and the bottom bar with its remove and move buttons), filled once in the constructor so
 * callers reach them without repeated lookups. The layout has no variables, so every binding hook
 * does nothing.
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
 * Data binding for layout activity_edit_item_photo_s, written as the data-binding compiler would generate it
 * (views looked up by id; the layout has no variables).
 */
public class ActivityEditItemPhotoSBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView backButton;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.widget.LinearLayout bottomBar;

  @NonNull
  public final com.obralia.metaframelibrary.widget.ImageTextView removeButton;

  @NonNull
  public final com.obralia.metaframelibrary.widget.ImageTextView moveButton;

  public ActivityEditItemPhotoSBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 0 is the number of observable local fields; none are registered, so onFieldChange has
    // nothing to track.
    super(bindingComponent, root, 0);
    // Each lookup searches the whole inflated tree and takes the first view with that id, so ids
    // need to be unique in the layout.
    this.backButton = root.findViewById(R.id.back_button);
    this.recyclerView = root.findViewById(R.id.recycler_view);
    this.bottomBar = root.findViewById(R.id.bottom_bar);
    this.removeButton = root.findViewById(R.id.remove_button);
    this.moveButton = root.findViewById(R.id.move_button);
  }

  @NonNull
  public static ActivityEditItemPhotoSBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil inflates the layout and returns its binding; attachToRoot decides whether
    // the new root is added to the given parent.
    return DataBindingUtil.inflate(inflater, R.layout.activity_edit_item_photo_s, root, attachToRoot);
  }

  @NonNull
  public static ActivityEditItemPhotoSBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is left detached, for example to pass to setContentView.
    return DataBindingUtil.inflate(inflater, R.layout.activity_edit_item_photo_s, null, false);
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
