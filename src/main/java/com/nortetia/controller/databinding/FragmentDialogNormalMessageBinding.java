/*
 * Binds the fragment_dialog_normal_message layout: a RelativeLayout root with two buttons, a
 * message TextView and a title TextView. inflate builds the view tree and hands its root to bind.
 * bind looks up the four children in field order and stops at the first missing one, throwing a
 * NullPointerException that names its id. Once bind returns, all four fields are non-null and
 * fixed, so callers can use them without null checks.
 */
package com.nortetia.controller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortetia.controller.R;

public final class FragmentDialogNormalMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnDialogNormalMessageLeftBtn;

  @NonNull
  public final Button btnDialogNormalMessageRightBtn;

  @NonNull
  public final TextView tvDialogNormalMessageText;

  @NonNull
  public final TextView tvDialogNormalMessageTitle;

  /**
   * Private, and reached only from bind after every lookup has succeeded.
   */
  private FragmentDialogNormalMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnDialogNormalMessageLeftBtn,
      @NonNull Button btnDialogNormalMessageRightBtn, @NonNull TextView tvDialogNormalMessageText,
      @NonNull TextView tvDialogNormalMessageTitle) {
    this.rootView = rootView;
    this.btnDialogNormalMessageLeftBtn = btnDialogNormalMessageLeftBtn;
    this.btnDialogNormalMessageRightBtn = btnDialogNormalMessageRightBtn;
    this.tvDialogNormalMessageText = tvDialogNormalMessageText;
    this.tvDialogNormalMessageTitle = tvDialogNormalMessageTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogNormalMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogNormalMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate returns the layout root instead of parent. The attach below needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_dialog_normal_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogNormalMessageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before each lookup, so the code after the block can report exactly which view
    // was absent.
    missingId: {
      id = R.id.btn_dialog_normal_message_left_btn;
      Button btnDialogNormalMessageLeftBtn = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogNormalMessageLeftBtn == null) {
        break missingId;
      }

      id = R.id.btn_dialog_normal_message_right_btn;
      Button btnDialogNormalMessageRightBtn = ViewBindings.findChildViewById(rootView, id);
      if (btnDialogNormalMessageRightBtn == null) {
        break missingId;
      }

      id = R.id.tv_dialog_normal_message_text;
      TextView tvDialogNormalMessageText = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogNormalMessageText == null) {
        break missingId;
      }

      id = R.id.tv_dialog_normal_message_title;
      // For example, if only tv_dialog_normal_message_title is missing, the three earlier lookups
      // succeed and this one returns null. The message then names the title's resource.
      TextView tvDialogNormalMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogNormalMessageTitle == null) {
        break missingId;
      }

      return new FragmentDialogNormalMessageBinding((RelativeLayout) rootView,
          btnDialogNormalMessageLeftBtn, btnDialogNormalMessageRightBtn, tvDialogNormalMessageText,
          tvDialogNormalMessageTitle);
    }
    // Reached only by a break. The name is resolved through the resources of rootView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
