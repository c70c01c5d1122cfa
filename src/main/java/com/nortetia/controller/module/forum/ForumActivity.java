/*
 * Shows a fixed web page inside a WebView under a custom toolbar whose back action calls onBack.
 * initView binds the toolbar and WebView fields. initData configures the WebView and loads the
 * page, and initEvent wires the toolbar. Both of those steps use the bound fields, so binding must
 * come first. No presenter is created.
 */
package com.nortetia.controller.module.forum;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nortetia.controller.R;
import com.nortetia.controller.base.mvp.BasePresenter;
import com.nortetia.controller.base.news.BaseActivity;
import com.nortetia.controller.widget.toolbar.CustomToolbar;

public class ForumActivity extends BaseActivity {

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, ForumActivity.class));
    }

    private static final String URL = "https://forum.example/tags/projector";

    @BindView(R.id.ct_chat_toolbar)
    CustomToolbar ctChatToolbar;
    @BindView(R.id.wv_chat_web)
    WebView wvChatWeb;

    @Override
    protected BasePresenter initPresenter() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Remote inspection of the page is switched on only on KitKat or later, and only when the
        // app is built as debuggable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        //设置WebView
        final WebSettings ws = wvChatWeb.getSettings();

        wvChatWeb.setVerticalScrollBarEnabled(true);
        wvChatWeb.setHorizontalScrollBarEnabled(true);

        // A wide viewport with overview mode lays pages out at their full width, then zooms out to
        // fit the screen.
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        //不显示webview缩放按钮
        ws.setDisplayZoomControls(false);


        // web javaScript
        ws.setJavaScriptEnabled(true);
        // file  access.
        ws.setAllowFileAccess(false);
        // web browse zoom button
        ws.setBuiltInZoomControls(true);
        // Screen zoom
        ws.setSupportZoom(true);


        // cache
        ws.setDomStorageEnabled(true);
        // The cache limit is 1024 * 1024 * 8 = 8,388,608 bytes, stored under the app's own cache
        // directory.
        ws.setAppCacheMaxSize(1024 * 1024 * 8);
        ws.setAppCachePath(getApplicationContext().getCacheDir()
                .getAbsolutePath());
        ws.setAppCacheEnabled(true);

        wvChatWeb.loadUrl(URL);
        wvChatWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                                                    final String url) {
                // Every link is loaded in this same WebView and true is returned, so links stay
                // inside this activity instead of going to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Errors get only the default handling, and nothing is shown to the user here.
                super.onReceivedError(view, request, error);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forum;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
    }

    @Override
    protected void initEvent() {
        ctChatToolbar.setBackAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });
    }
}
