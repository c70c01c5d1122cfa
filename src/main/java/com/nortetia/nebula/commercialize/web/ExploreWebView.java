/*
 * ProgressWebView variant whose constructor replaces the inherited client with a plain
 * WebViewClient, dropping the parent's progress, listener and link-handling callbacks.
 */
package com.nortetia.nebula.commercialize.web;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebViewClient;

public class ExploreWebView extends ProgressWebView {
    public ExploreWebView(Context context) {
        this(context, null);
    }

    public ExploreWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebViewClient();
    }

    private void initWebViewClient() {
        setWebViewClient(new WebViewClient());
    }
}
