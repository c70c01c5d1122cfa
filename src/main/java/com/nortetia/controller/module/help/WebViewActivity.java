/*
 * Shows one URL in a full-screen web view with a toolbar. Callers use startActivity, which puts
 * the URL into the intent under KEY_LOAD_URL; initWebView reads it back and loads it after
 * attaching its listeners. The JavaScript bridge answers getNativeInfo with a plain string and
 * only logs its other calls, and page events are likewise only logged. The toolbar back action
 * walks the page history before leaving the screen.
 */
package com.nortetia.controller.module.help;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galnolor.webview.ZXWebView;
import com.nortetia.controller.R;
import com.nortetia.controller.base.mvp.BasePresenter;
import com.nortetia.controller.base.news.BaseActivity;
import com.nortetia.controller.utils.SystemUtils;
import com.nortetia.controller.widget.toolbar.CustomToolbar;

import java.util.HashMap;

import org.json.JSONArray;

public class WebViewActivity extends BaseActivity {

    private static final String TAG = WebViewActivity.class.getSimpleName();

    public static final String KEY_LOAD_URL = "key_load_url";

    /**
     * Filled by ButterKnife.bind in initView, so that must run before initData touches the web
     * view.
     */
    @BindView(R.id.web_view)
    ZXWebView mWebView;
    @BindView(R.id.ct_chat_toolbar)
    CustomToolbar ctChatToolbar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initWebView(savedInstanceState);
    }

    @Override
    protected void initEvent() {
        ctChatToolbar.setBackAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Web history is used up first. Only when there is nothing left to go back to does
                // the default Activity back handling, reached through WebViewActivity.super, close
                // the screen.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    WebViewActivity.super.onBackPressed();
                }
            }
        });

    }

    @Override
    protected BasePresenter initPresenter() {
        // No presenter is used; the screen works with the web view directly.
        return null;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);

    }

    public static void startActivity(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(KEY_LOAD_URL, url);
        context.startActivity(intent);

    }

    private void initWebView(Bundle savedInstanceState) {
        mWebView.setPrintLog(true);
        // The map is empty, so no extra request headers are sent.
        mWebView.addHeaders(new HashMap<>());
        mWebView.setOnJsInterfaceListener(new ZXWebView.JsInterfaceListener() {

            @Override
            public String getNativeInfo() {
                Log.d(TAG, "getNativeInfo");
                // Unlike HelpPresenter.getNativeInfo, this returns a plain string rather than
                // JSON: a fixed name followed directly by the system version, with no separator.
                return "nebula connect" + SystemUtils.getSystemVersion();
            }

            @Override
            public void reportFaq(String eventName, ArrayMap<String, Object> params) {
                Log.d(TAG, "reportFaq() eventName = " + eventName + " , params : " + params.toString());
            }

            @Override
            public void reportFaqGoChat() {
                Log.d(TAG, "reportFaqGoChat");
            }

            @Override
            public void navBarStatusChange(String s) {
                Log.d(TAG, "navBarStatusChange(() " + s);
            }

            @Override
            public void uploadTrackings(JSONArray params) {
                Log.d(TAG, "uploadTrackings() " + params.toString());
            }
        });

        mWebView.setOnWebViewClientListener(new ZXWebView.PageEventListener() {

            @Override
            public void onPageFinished(WebView webView, String s) {
                Log.d(TAG, "onPageFinished() url : " + s);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                Log.d(TAG, "onPageStarted() url : " + s);
            }

            @Override
            public void onReceivedError(WebView webView, int i, String s, String s1) {
                Log.d(TAG, "onReceivedError() errorCode : " + i + " , description : " + s + " failingUrl : " + s1);

            }

            @Override
            public void onReceivedTitle(WebView webView, String s) {
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                Log.d(TAG, "shouldOverrideUrlLoading() url:" + s);
                // Returning false lets the web view load every link itself, including links to
                // other hosts.
                return false;
            }
        });

        // 加载页面
        Intent intent = getIntent();
        // With no intent or an empty URL, nothing is loaded and the page stays blank.
        if (intent != null) {
            String url = intent.getStringExtra(KEY_LOAD_URL);
            if (!TextUtils.isEmpty(url)) {
                Log.d(TAG, "initData() url " + url);
                mWebView.loadUrl(url);
            }
        }
    }
}
