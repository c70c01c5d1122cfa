/*
 * Binds a verification-code layout to typed fields: an EditText for the typed code, an ImageView
 * for the code picture and a TextView tip. bind finds each child by id in order and stops at the
 * first one it cannot find. getRoot returns the root it was given.
 */
package com.nortetia.nebula.account.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortetia.nebula.account.R;

public final class VerifyCodeLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final EditText codeInput;

  @NonNull
  public final ImageView codeImage;

  @NonNull
  public final TextView codeTip;

  private VerifyCodeLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull EditText codeInput,
      @NonNull ImageView codeImage, @NonNull TextView codeTip) {
    this.rootView = rootView;
    this.container = container;
    this.codeInput = codeInput;
    this.codeImage = codeImage;
    this.codeTip = codeTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerifyCodeLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported
    int id;
    // A null lookup breaks out of this block, and only then do the lines after it run and report
    // that id. For example, a layout that has the first two views but no tv_code_tip fails at the
    // third lookup and names tv_code_tip.
    missingId: {
      id = R.id.et_login_code;
      EditText codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      id = R.id.iv_login_code;
      ImageView codeImage = ViewBindings.findChildViewById(rootView, id);
      if (codeImage == null) {
        break missingId;
      }

      // container is not looked up by id: it is the root view itself cast to ConstraintLayout, so
      // container and getRoot() return the same object.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.tv_code_tip;
      TextView codeTip = ViewBindings.findChildViewById(rootView, id);
      if (codeTip == null) {
        break missingId;
      }

      return new VerifyCodeLayoutBinding((ConstraintLayout) rootView, container, codeInput,
          codeImage, codeTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
