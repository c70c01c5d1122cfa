/*
 * Shows web pages with an optional thin progress bar, request headers that describe the device,
 * and a script bridge limited to the first page's host. The constructor reads the styled
 * attributes, builds the header map, installs the page and chrome clients and the settings, then
 * creates the bridge object. Each explicit load goes through loadUrl, which records the host on
 * the first call, switches JavaScript by scheme and chooses the headers. Later navigations pass
 * through shouldOverrideUrlLoading or goBack, which run exposeBridge for the target URL before the
 * page changes. Page events are also forwarded to an optional PageEventListener.
 */
package com.galnolor.webview;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;

import util.DeviceInfo2;
import util.LogUtil;

/**
 * 支持进度条
 * show webview by url
 */
public class ZXWebView extends WebView {

    protected ProgressBar progressBar;
    private final ZXWebAppInterface appInterface;
    private PageEventListener pageEventListener;
    private Map<String, String> extraHeaders;
    /** Host of the first page that the screen loads; only its pages get the bridge and the device headers. */
    private String appHost;

    public ZXWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        Drawable pDrawable = null;
        boolean isShow;

        // Both attributes are optional; without the flag the bar is never created, progressBar
        // stays null and every progress method below does nothing.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ZXWebView);
        pDrawable = a.getDrawable(R.styleable.ZXWebView_webview_progress_drawable);
        isShow = a.getBoolean(R.styleable.ZXWebView_webview_is_show_progressbar, false);
        a.recycle();

        if (isShow) {
            progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
            // The bar is a child of the WebView itself, full width and 8 pixels tall, pinned at
            // the top-left through absolute coordinates 0,0.
            progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 8, 0, 0));
            progressBar.setProgressDrawable(pDrawable);
            this.addView(progressBar);
        }
        // Runs before any load, so extraHeaders is non-null from here on, which addHeaders relies
        // on.
        putDeviceHeaders();

        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideProgress();
                if (pageEventListener != null) {
                    pageEventListener.onPageFinished(view, url);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                showProgress();
                if (pageEventListener != null) {
                    pageEventListener.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                if (pageEventListener != null) {
                    pageEventListener.onReceivedError(view, errorCode, description, failingUrl);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.info("wdj", "shouldOverrideUrlLoading url: " + url);
                if (!TextUtils.isEmpty(url) && url.contains("app://back")) {
                    //能返回则返回上一页，否则finish当前页面
                    if (context instanceof Activity) {
                        if (canGoBack()) {
                            // This is the overridden goBack, so the bridge is set again for the
                            // previous entry.
                            goBack();
                            return true;
                        }
                        ((Activity) context).finish();
                    }
                    return true;
                }

                // A vetoed URL returns before exposeBridge, so the current bridge state is kept.
                if (pageEventListener != null) {
                    if (pageEventListener.shouldOverrideUrlLoading(view, url)) {
                        return true;
                    }
                }

                // Runs on every allowed navigation, so leaving the app's host strips the bridge
                // before the new page runs script, and coming back restores it.
                exposeBridge(url);
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                updateProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (pageEventListener != null) {
                    pageEventListener.onReceivedTitle(view, title);
                }
            }
        });
        setVerticalScrollBarEnabled(false); //取消滚动条
        setHorizontalScrollBarEnabled(false);
        setWebSettings(getSettings());

        // Created last; exposeBridge reads it only once navigation begins, after the constructor
        // has returned.
        appInterface = new ZXWebAppInterface(context);
    }

    /**
     * Adds the bridge for a page of the app's host and removes it for any other; WebView applies
     * this on the next page, so it runs before each navigation.
     */
    private boolean exposeBridge(String url) {
        // Hosts are compared ignoring case, so a host that differs only in letter case still
        // counts as the app's. An empty URL, a URL with no host, or any URL while appHost is still
        // null removes the bridge.
        String host = TextUtils.isEmpty(url) ? null : Uri.parse(url).getHost();
        boolean own = host != null && host.equalsIgnoreCase(appHost);
        if (own) {
            addJavascriptInterface(appInterface, "EufyJS");
        } else {
            removeJavascriptInterface("EufyJS");
        }
        return own;
    }

    @Override
    public void goBack() {
        WebBackForwardList list = copyBackForwardList();
        // Index 0 means there is no earlier entry, so the bridge is left as it is; otherwise the
        // entry one step back decides it.
        if (list.getCurrentIndex() > 0) {
            exposeBridge(list.getItemAtIndex(list.getCurrentIndex() - 1).getUrl());
        }
        super.goBack();
    }


    private void putDeviceHeaders() {
        // A null or empty map is replaced; a non-empty one is kept and its keys are overwritten
        // one by one.
        if (extraHeaders == null || extraHeaders.isEmpty()) {
            extraHeaders = new HashMap<>();
        }
        TelephonyManager telephonyManager = (TelephonyManager) getContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        String networkOperator = telephonyManager.getNetworkOperator();
        // The operator string is split after its third character: for "12345", mcc becomes "123"
        // and mnc "45". A null value, or one shorter than three characters, gives the text "null"
        // for both, and exactly three characters gives an empty mnc.
        int len = networkOperator == null ? 0 : networkOperator.length();
        String phoneModel = Build.MODEL;
        String appVersion = DeviceInfo2.appVersion(getContext());
        extraHeaders.put("app_version", appVersion);
        extraHeaders.put("os_type", "android");
        extraHeaders.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
        extraHeaders.put("phone_model", phoneModel);
        extraHeaders.put("country", Locale.getDefault().getCountry());
        extraHeaders.put("openudid", DeviceInfo2.openUdid(getContext()));

        extraHeaders.put("uid", "");
        extraHeaders.put("sn", Build.SERIAL + "");
        extraHeaders.put("net_type", DeviceInfo2.netType(getContext()));
        extraHeaders.put("mnc", len < 3 ? "null" : networkOperator.substring(3));
        extraHeaders.put("mcc", len >= 3 ? networkOperator.substring(0, 3) : "null");
        extraHeaders.put("Model_type", DeviceInfo2.isPad(getContext()) ? "PAD" : "PHONE");
    }


    private void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * 更新进度条
     */
    private void updateProgress(int progress) {
        if(progressBar == null) {
            return;
        }
        // A value of 100 hides the bar; any lower value shows a hidden bar again and sets its
        // level.
        if (progress == 100) {
            progressBar.setVisibility(View.GONE);
        } else {
            if (progressBar.getVisibility() == GONE) {
                progressBar.setVisibility(View.VISIBLE);
            }
            progressBar.setProgress(progress);
        }
    }

    private void showProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    private void setJavaScriptEnabled(String url) {
        if (TextUtils.isEmpty(url))
            return;
        boolean isHttp = !url.startsWith("file://");
        getSettings().setJavaScriptEnabled(isHttp);
    }

    private void setWebSettings(WebSettings webSettings) {
        webSettings
                .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setUseWideViewPort(true); //将图片调整到适合webView的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setSupportZoom(true); //支持缩放，默认为true。是下面那个的前提。
        webSettings.setBuiltInZoomControls(true); //设置内置的缩放控件。若为false，则该WebView不可缩放
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM); //设置网页的默认缩放密度。
        webSettings.setBuiltInZoomControls(false); //设置是否显示缩放 按钮
        webSettings.setDefaultFontSize(16);

        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setTextZoom(100);
    }


    public void addHeaders(Map<String, String> extraHeaders) {
        // The entries are merged into the map filled by putDeviceHeaders, so they go out with
        // every later load on the app's host; null or empty input is ignored.
        if (extraHeaders != null && !extraHeaders.isEmpty()) {
            this.extraHeaders.putAll(extraHeaders);
        }
    }

    /**
     * 合并请求头，按url设置js开关后加载; other hosts than the first page's get only the given headers
     */
    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        // Caller headers are merged into extraHeaders for good, so a header given once keeps being
        // sent on later app-host loads.
        if (this.extraHeaders != null && additionalHttpHeaders != null) {
            this.extraHeaders.putAll(additionalHttpHeaders);
        }
        setJavaScriptEnabled(url);
        // Only the first non-empty URL fixes appHost; later loads on other hosts never change it.
        if (appHost == null && !TextUtils.isEmpty(url)) {
            appHost = Uri.parse(url).getHost();
        }
        // A page on the app's host gets the merged map with the device headers. Any other host
        // gets only the caller's headers, which are null when reached through loadUrl(url).
        super.loadUrl(url, exposeBridge(url) ? extraHeaders : additionalHttpHeaders);
    }

    public void setOnJsInterfaceListener(JsInterfaceListener jsInterfaceListener) {
        if (this.appInterface == null) {
            return;
        }
        this.appInterface.setOnJsInterfaceListener(jsInterfaceListener);
    }

    @Override
    public void loadUrl(String url) {
        // Passing null adds no caller headers, so a page outside the app's host is loaded with no
        // extra headers.
        loadUrl(url, null);
    }

    public void setOnWebViewClientListener(PageEventListener pageEventListener) {
        this.pageEventListener = pageEventListener;
    }

    /**
     * 是否打印日志
     */
    public void setPrintLog(boolean enabled) {
        // This writes a static flag on LogUtil, so it switches logging for every user of LogUtil,
        // not just this view.
        LogUtil.enabled = enabled;
    }

    /**
     * Implemented by the host screen; ZXWebAppInterface calls these when page scripts use the
     * bridge, which is exposed only on the app's host.
     */
    public interface JsInterfaceListener {

        void uploadTrackings(JSONArray array);

        /**
         * 获取native的参数信息
         */
        String getNativeInfo();

        /**
         * 标题栏状态发生了变化
         */
        void navBarStatusChange(String titleStatus);

        /**
         * 助手相关的反馈上报
         */
        void reportFaq(String eventName, ArrayMap<String, Object> map);

        /**
         * 助手页面，对当前答案没帮助
         */
        void reportFaqGoChat();
    }

    /**
     * Each callback runs after the view's own progress handling. A true return from
     * shouldOverrideUrlLoading cancels the navigation.
     */
    public interface PageEventListener {
        /**
         * 更新web的title变化
         */
        void onReceivedTitle(WebView view, String title);

        /**
         * 网页结束
         */
        void onPageFinished(WebView view, String url);

        /**
         * 网页加载开始
         */
        void onPageStarted(WebView view, String url, Bitmap favicon);


        /**
         * 网页加载出错
         */
        void onReceivedError(WebView view, int errorCode, String description,
                             String failingUrl);

        /**
         * @return true为禁止，false为可接收
         */
        boolean shouldOverrideUrlLoading(WebView view, String url);
    }
}
