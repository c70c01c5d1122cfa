/*
 * Binds the fragment_dialog_debug_option layout, a RelativeLayout root around one RecyclerView,
 * rv_dialog_fragment_debug_option_content. Callers either inflate through one of the overloads or
 * bind an existing view, and both paths end in bind. bind resolves the list by id and either
 * returns a binding or throws a NullPointerException naming that id.
 */
package com.nortetia.controller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortetia.controller.R;

public final class FragmentDialogDebugOptionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvDialogFragmentDebugOptionContent;

  private FragmentDialogDebugOptionBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView rvDialogFragmentDebugOptionContent) {
    this.rootView = rootView;
    this.rvDialogFragmentDebugOptionContent = rvDialogFragmentDebugOptionContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogDebugOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogDebugOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, so the call returns the layout root itself. A non-null
    // parent still lets the inflater build layout params for it.
    View root = inflater.inflate(R.layout.fragment_dialog_debug_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogDebugOptionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.rv_dialog_fragment_debug_option_content;
      // A null result means no view below rootView carries this id, and it leads to the exception
      // below.
      RecyclerView rvDialogFragmentDebugOptionContent = ViewBindings.findChildViewById(rootView, id);
      if (rvDialogFragmentDebugOptionContent == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout, otherwise it throws
      // ClassCastException.
      return new FragmentDialogDebugOptionBinding((RelativeLayout) rootView,
          rvDialogFragmentDebugOptionContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
