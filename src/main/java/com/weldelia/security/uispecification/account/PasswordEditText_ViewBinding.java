/*
 * ButterKnife binding for PasswordEditText. The constructor finds the eye checkbox and the
 * password field inside source and attaches listeners that forward checked and focus changes to
 * the target's onEyeCheck and onFocusChange. unbind detaches those listeners and drops every
 * reference, and it may run only once.
 */
package com.weldelia.security.uispecification.account;

import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weldelia.security.uispecification.R;

public class PasswordEditText_ViewBinding implements Unbinder {
  private PasswordEditText target;

  private View eyeCheckBoxView;

  private View passwordView;

  @UiThread
  public PasswordEditText_ViewBinding(final PasswordEditText target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, and the string names the method that needs
    // the view for that error message.
    view = Utils.findRequiredView(source, R.id.checkbox_eye, "method 'onEyeCheck'");
    eyeCheckBoxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.onEyeCheck(button, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.et_password, "method 'onFocusChange'");
    passwordView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        target.onFocusChange(v, hasFocus);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    ((CompoundButton) eyeCheckBoxView).setOnCheckedChangeListener(null);
    eyeCheckBoxView = null;
    passwordView.setOnFocusChangeListener(null);
    passwordView = null;
  }
}
