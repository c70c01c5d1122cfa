/*
 * Holds typed references to a nickname-editing screen rooted at a LinearLayoutCompat: a save
 * button, a ClearEditText, a title bar and a warning text view. bind finds the four children by ID
 * and builds the instance only if all are present; otherwise it throws a NullPointerException
 * naming the first missing ID.
 */
package com.nortetia.nebula.account.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldelia.security.uispecification.account.ClearEditText;
import com.nortetia.nebula.account.R;
import com.nortetia.nebula.account.customview.TitleBar;

public final class ActivityChangeNickNameBinding implements ViewBinding {
  /**
   * Private; exposed through getRoot as a LinearLayoutCompat.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton saveButton;

  @NonNull
  public final ClearEditText clearEditText;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final AppCompatTextView warningTips;

  /**
   * Only bind calls this, so every argument has already passed a null check.
   */
  private ActivityChangeNickNameBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton saveButton, @NonNull ClearEditText clearEditText,
      @NonNull TitleBar titleBar, @NonNull AppCompatTextView warningTips) {
    this.rootView = rootView;
    this.saveButton = saveButton;
    this.clearEditText = clearEditText;
    this.titleBar = titleBar;
    this.warningTips = warningTips;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeNickNameBinding bind(@NonNull View rootView) {
    // Holds the last ID tried so the error path can name it.
    int id;
    // Lookups run bt_save, clear_edit_text, title_bar, tv_warning_tips in that order; a break at
    // any step skips the return.
    missingId: {
      id = R.id.bt_save;
      AppCompatButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.clear_edit_text;
      ClearEditText clearEditText = ViewBindings.findChildViewById(rootView, id);
      if (clearEditText == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_warning_tips;
      AppCompatTextView warningTips = ViewBindings.findChildViewById(rootView, id);
      if (warningTips == null) {
        break missingId;
      }

      // rootView must be a LinearLayoutCompat; the cast fails otherwise even though all four
      // lookups succeeded.
      return new ActivityChangeNickNameBinding((LinearLayoutCompat) rootView, saveButton, clearEditText,
          titleBar, warningTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
