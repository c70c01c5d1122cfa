/*
 * Shows the privacy page in an embedded WebView with a back toolbar. onCreate reads the bound
 * webview right after super.onCreate, so the binding must be in place by then. It sets up zoom and
 * viewport, adds language and type parameters to the base address, loads it, and keeps followed
 * links inside the same WebView. The toolbar back button behaves like the system back key.
 */
package com.nortetia.controller.module.legal;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.nortetia.controller.R;
import com.nortetia.controller.base.log.MLog;
import com.nortetia.controller.base.ui.BaseActivity;
import com.nortetia.controller.widget.toolbar.CustomToolbar;

import java.util.Locale;

public class TermsActivity extends BaseActivity {

    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.ct_terms_toolbar)
    CustomToolbar ctTermsToolbar;

    /**
     * Appended to in place in onCreate, so from then on it holds the full page address.
     */
    private String URL = "https://display.vendor.example/v1/display/legal/terms?";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebSettings webSettings = webview.getSettings();
        //设置webView支持加载Html5中的viewport标签
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //隐藏缩放
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        //支持内置缩放控件
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);

        String language = Locale.getDefault().getLanguage();


        if (language != null && language.equalsIgnoreCase("ja")) {
            // For Japanese the result ends in language=ja&type=privacy_p2; every other language
            // uses type=privacy.
            URL = URL+ "language=" + Locale.getDefault().getLanguage() + "&type=privacy_p2";
        } else {
            URL = URL+ "language=" + Locale.getDefault().getLanguage() + "&type=privacy";

        }

        MLog.i(TAG,"URL is : " + URL);

        webview.loadUrl(URL);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //使用WebView加载显示Url
                view.loadUrl(url);
                // Loading the url in this view and returning true keeps link navigation inside the
                // WebView instead of passing it to another app.
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });

        // Back button on the toolbar acts the same as the system back key.
        ctTermsToolbar.setBackAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_terms;
    }

}
