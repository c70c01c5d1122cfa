/*
 * Holds typed references to the views of the base web screen layout, built by bind from a root
 * view that is already inflated. bind finds each required child by its resource id and wraps the
 * nested error view in its own ViewWebviewErrorBinding. It then hands every reference to the
 * private constructor, so a built instance never holds a null view. getRoot returns the root
 * layout for the caller to attach or set as content.
 */
package com.nortetia.nebula.commercialize.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortetia.nebula.account.customview.TitleBar;
import com.nortetia.nebula.commercialize.R;
import com.nortetia.nebula.commercialize.web.ProgressWebView;
import com.nortetia.nebula.commercialize.widget.WebViewSwipeRefreshLayout;

public final class ActivityBaseWebBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final FrameLayout customView;

  @NonNull
  public final ViewWebviewErrorBinding layoutWebError;

  @NonNull
  public final WebViewSwipeRefreshLayout refreshLayout;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final ProgressWebView webview;

  private ActivityBaseWebBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull FrameLayout customView, @NonNull ViewWebviewErrorBinding layoutWebError,
      @NonNull WebViewSwipeRefreshLayout refreshLayout, @NonNull TitleBar titleBar,
      @NonNull ProgressWebView webview) {
    this.rootView = rootView;
    this.customView = customView;
    this.layoutWebError = layoutWebError;
    this.refreshLayout = refreshLayout;
    this.titleBar = titleBar;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBaseWebBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets every lookup jump to one error path. Because id holds the id last
    // tried, the exception names the first missing view: a missing refresh layout reports
    // refresh_layout, and the title bar and webview are never checked.
    missingId: {
      id = R.id.custom_view;
      FrameLayout customView = ViewBindings.findChildViewById(rootView, id);
      if (customView == null) {
        break missingId;
      }

      id = R.id.layout_web_error;
      View layoutWebError = ViewBindings.findChildViewById(rootView, id);
      if (layoutWebError == null) {
        break missingId;
      }
      // The nested error view is bound right away, so a layout that lacks one of that view's own
      // children fails here with that binding's exception.
      ViewWebviewErrorBinding binding_layoutWebError = ViewWebviewErrorBinding.bind(layoutWebError);

      id = R.id.refresh_layout;
      WebViewSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.webview;
      ProgressWebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayoutCompat; a root of any other type fails
      // with ClassCastException.
      return new ActivityBaseWebBinding((LinearLayoutCompat) rootView, customView,
          binding_layoutWebError, refreshLayout, titleBar, webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
