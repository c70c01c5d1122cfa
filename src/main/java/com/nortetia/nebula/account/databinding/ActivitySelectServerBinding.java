/*
 * Binds a layout holding a radio group, four radio buttons and a TitleBar under a
 * LinearLayoutCompat root. bind looks up the six children by id in a fixed order and either
 * returns a binding holding them all or throws a NullPointerException naming the first one
 * missing; getRoot returns the root passed in.
 */
package com.nortetia.nebula.account.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortetia.nebula.account.R;
import com.nortetia.nebula.account.customview.TitleBar;

/**
 * Created only through bind, since the constructor is private and every field is final.
 */
public final class ActivitySelectServerBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton rbCiServer;

  @NonNull
  public final RadioButton rbEuServer;

  @NonNull
  public final RadioButton rbQaServer;

  @NonNull
  public final RadioButton rbUsServer;

  @NonNull
  public final TitleBar titleBar;

  private ActivitySelectServerBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull RadioGroup radioGroup, @NonNull RadioButton rbCiServer,
      @NonNull RadioButton rbEuServer, @NonNull RadioButton rbQaServer,
      @NonNull RadioButton rbUsServer, @NonNull TitleBar titleBar) {
    this.rootView = rootView;
    this.radioGroup = radioGroup;
    this.rbCiServer = rbCiServer;
    this.rbEuServer = rbEuServer;
    this.rbQaServer = rbQaServer;
    this.rbUsServer = rbUsServer;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectServerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that was not found.
    int id;
    // Order matters for error reporting: if rb_eu_server and title_bar were both absent, the
    // message would name rb_eu_server and title_bar would be reported only once that is restored.
    missingId: {
      id = R.id.radio_group;
      // A found view whose class is not RadioGroup fails here with a ClassCastException instead of
      // the missing-view error.
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.rb_ci_server;
      RadioButton rbCiServer = ViewBindings.findChildViewById(rootView, id);
      if (rbCiServer == null) {
        break missingId;
      }

      id = R.id.rb_eu_server;
      RadioButton rbEuServer = ViewBindings.findChildViewById(rootView, id);
      if (rbEuServer == null) {
        break missingId;
      }

      id = R.id.rb_qa_server;
      RadioButton rbQaServer = ViewBindings.findChildViewById(rootView, id);
      if (rbQaServer == null) {
        break missingId;
      }

      id = R.id.rb_us_server;
      RadioButton rbUsServer = ViewBindings.findChildViewById(rootView, id);
      if (rbUsServer == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root is cast only at this point, so a root of another type throws a ClassCastException
      // after every child lookup has succeeded.
      return new ActivitySelectServerBinding((LinearLayoutCompat) rootView, radioGroup,
          rbCiServer, rbEuServer, rbQaServer, rbUsServer, titleBar);
    }
    // id still holds the view that broke out of the block; its resource name completes the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
