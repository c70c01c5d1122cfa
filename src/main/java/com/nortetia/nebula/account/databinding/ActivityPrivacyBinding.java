/*
 * Binds the privacy screen's view tree, exposing its title bar and a WebView. bind looks both up
 * under the given root, title bar first, and returns a binding with the root cast to
 * LinearLayoutCompat, or throws naming the first absent id. getRoot returns that root.
 */
package com.nortetia.nebula.account.databinding;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.nortetia.nebula.account.R;
import com.nortetia.nebula.account.customview.TitleBar;

public final class ActivityPrivacyBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final WebView webview;

    /**
     * Private; bind is the only caller, and only once both views have been found.
     */
    private ActivityPrivacyBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull TitleBar titleBar, @NonNull WebView webview) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.webview = webview;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPrivacyBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.title_bar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.webview;
            WebView webview = ViewBindings.findChildViewById(rootView, id);
            if (webview == null) {
                break missingId;
            }

            // The cast runs after both lookups, so a wrong root type fails here, not with the
            // missing-view error.
            return new ActivityPrivacyBinding((LinearLayoutCompat) rootView, titleBar, webview);
        }
        // If both views are absent, id is still R.id.title_bar, because the break comes before the
        // webview lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
