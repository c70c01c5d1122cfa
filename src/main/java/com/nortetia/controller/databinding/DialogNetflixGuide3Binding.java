/*
 * Binds the third guide dialog layout, which has an ImageView, a Button and a TextView under a
 * RelativeLayout root. bind resolves the three children by id and, if one is missing, throws a
 * NullPointerException carrying that id's resource name. The inflate overloads only produce the
 * view tree and defer to bind.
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

public final class DialogNetflixGuide3Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView dialogNetflixGuide3Top;

  @NonNull
  public final Button next;

  @NonNull
  public final TextView tvMessage;

  private DialogNetflixGuide3Binding(@NonNull RelativeLayout rootView,
      @NonNull ImageView dialogNetflixGuide3Top, @NonNull Button next,
      @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.dialogNetflixGuide3Top = dialogNetflixGuide3Top;
    this.next = next;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNetflixGuide3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNetflixGuide3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The flag handed to the inflater is fixed at false, so the View returned is the layout root
    // itself. A true attachToParent with a null parent throws on addView.
    View root = inflater.inflate(R.layout.dialog_netflix_guide_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNetflixGuide3Binding bind(@NonNull View rootView) {
    int id;
    // The lookups go top image, then next, then message; the first null breaks out with id still
    // set to that view.
    missingId: {
      id = R.id.dialog_netflix_guide_3_top;
      ImageView dialogNetflixGuide3Top = ViewBindings.findChildViewById(rootView, id);
      if (dialogNetflixGuide3Top == null) {
        break missingId;
      }

      id = R.id.next;
      Button next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout for this cast to succeed.
      return new DialogNetflixGuide3Binding((RelativeLayout) rootView, dialogNetflixGuide3Top, next,
          tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
