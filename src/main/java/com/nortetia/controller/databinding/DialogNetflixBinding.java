/*
 * Wraps the inflated dialog layout as final fields: a RelativeLayout root, two Buttons, an
 * ImageView and two TextViews. The inflate overloads build the view tree and delegate to bind.
 * bind resolves each child by id in a fixed order and refuses to build the object when any one of
 * them is absent.
 */
package com.nortetia.controller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortetia.controller.R;

public final class DialogNetflixBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button cancel;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final TextView netflixAlwaysNo;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final Button yes;

  private DialogNetflixBinding(@NonNull RelativeLayout rootView, @NonNull Button cancel,
      @NonNull ImageView imgLogo, @NonNull TextView netflixAlwaysNo, @NonNull TextView tvMessage,
      @NonNull Button yes) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.imgLogo = imgLogo;
    this.netflixAlwaysNo = netflixAlwaysNo;
    this.tvMessage = tvMessage;
    this.yes = yes;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNetflixBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument inflate with a null parent and false, so the result is
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNetflixBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a non-null parent the inflater derives layout params from it even though attach is
    // false; with a null parent the root's own layout attributes from the XML go unused.
    View root = inflater.inflate(R.layout.dialog_netflix, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNetflixBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id already set to the absent view, skipping
    // the constructor and reaching the error path below.
    missingId: {
      id = R.id.cancel;
      Button cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.imgLogo;
      ImageView imgLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgLogo == null) {
        break missingId;
      }

      id = R.id.netflix_always_no;
      TextView netflixAlwaysNo = ViewBindings.findChildViewById(rootView, id);
      if (netflixAlwaysNo == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.yes;
      Button yes = ViewBindings.findChildViewById(rootView, id);
      if (yes == null) {
        break missingId;
      }

      return new DialogNetflixBinding((RelativeLayout) rootView, cancel, imgLogo, netflixAlwaysNo,
          tvMessage, yes);
    }
    // getResourceName turns the stored int id into its package:type/name form for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
