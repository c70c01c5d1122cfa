/*
 * WebView that draws a thin progress bar at its top and decides which pages get a JavaScript
 * bridge and a set of device headers. Every load goes through loadUrl(String, Map). That method
 * fixes the app host from the first URL that has one, compares each URL's host to it to choose the
 * bridge and headers, and turns JavaScript on or off by scheme. The custom client sends http and
 * https link clicks back into that same loadUrl, so links obey the same host rule, and goBack
 * applies the rule to the history entry before moving. Page and bridge events go to optional
 * listeners set after construction.
 */
package com.nortetia.nebula.commercialize.web;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.nortetia.nebula.base.AppContextHolder;
import com.nortetia.nebula.base.log.AppLog;
import com.nortetia.nebula.base.utils.TimeZoneModel;
import com.nortetia.nebula.commercialize.R;

import util.DeviceInfo2;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 带顶部加载进度条的WebView
 */
public class ProgressWebView extends WebView {
    private static final String TAG = ProgressWebView.class.getSimpleName();
    public Context context;
    protected ProgressBar progressBar;
    /**
     * Built once when the class loads, from the application context, and shared by every instance;
     * initCommonParams can replace it later with a new map.
     */
    private static Map<String, String> commonParams = getCommonParams(AppContextHolder.Companion.getAppContext());
    /**
     * Optional; each client callback checks it for null, so it may be set or cleared at any time
     * after construction.
     */
    private ProgressWebViewListener listener;
    private WebBridgeListener bridgeListener;
    private final WebBridge webBridge;
    /** Host of the first page that the screen loads; only its pages get the bridge and the device headers. */
    private String appHost;

    private final OnLongClickListener longClickListener = new OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            return true;
        }
    };

    public ProgressWebView(Context context) {
        this(context, null);
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(passThroughContext(context), attrs);
        this.context = context;
        // The bar is a child of the WebView itself, laid out with absolute-layout params: full
        // width, 8 pixels high, at x 0 and y 0 of the content.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        android.widget.AbsoluteLayout.LayoutParams lp = new android.widget.AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                8, 0, 0);
        progressBar.setLayoutParams(lp);
        Drawable drawable = context.getResources().getDrawable(R.drawable.setting_seekbar_style);
        progressBar.setProgressDrawable(drawable);
        addView(progressBar);
        // webViewClient is an instance field initializer, which runs after the superclass
        // constructor and before this body, so it is already set here.
        setWebViewClient(webViewClient);

        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                updateProgress(newProgress);
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize, long totalQuotaUsed, WebStorage.QuotaUpdater quotaUpdater) {
                super.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize, totalQuotaUsed, quotaUpdater);

            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }
        };
        setWebChromeClient(webChromeClient);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
        // These defaults are applied once; setJavaScriptEnabled later overrides the JavaScript
        // flag on every load.
        setWebSettings(getSettings());
        // Reads bridgeListener when each event arrives, so a listener registered after
        // construction still gets events; with none set, events are dropped.
        WebBridge.Listener bridgeCallback = new WebBridge.Listener() {
            @Override
            public void onRefreshToggled(boolean enabled) {

                if (bridgeListener != null) {
                    bridgeListener.onTogglePullToRefresh(enabled);
                }

            }

            @Override
            public void onBridgeEvent(String json) {

                if (bridgeListener != null) {
                    bridgeListener.onBridgeEvent(json);
                }

            }
        };
        // Created last and kept in a final field; exposeBridge adds or removes this single
        // instance for each page.
        webBridge = new WebBridge(context, bridgeCallback);

    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Children are placed in content coordinates, so the bar would scroll away with the page
        // unless moved to the scroll offset. Scrolling down by 500, for example, sets y to 500 and
        // keeps the bar at the visible top.
        android.widget.AbsoluteLayout.LayoutParams lp = (android.widget.AbsoluteLayout.LayoutParams) progressBar.getLayoutParams();
        lp.x = l;
        lp.y = t;
        progressBar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public static Context passThroughContext(Context context) {
        return context;
    }

    /**
     * Called from the static initializer while commonParams is still null, so the first call
     * always builds the map. Later calls return the existing map unless it is empty.
     */
    private static Map<String, String> getCommonParams(Context context) {
        if (null == commonParams || commonParams.size() <= 0) {
            initCommonParams(context);
        }
        return commonParams;
    }

    public static void initCommonParams(Context context) {
        commonParams = new ConcurrentHashMap<>();
        TelephonyManager telephonyManager = (TelephonyManager)
                context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telephonyManager.getNetworkOperator();
        // A null operator counts as length 0, so mcc and mnc below both become the string null.
        int len = operator == null ? 0 : operator.length();

        String appVersion = DeviceInfo2.appVersion(context);
        String osType = Build.MODEL;
        commonParams.put("app_version", appVersion);
        commonParams.put("os_type", "android");
        commonParams.put("os_version", String.valueOf(Build.VERSION.SDK_INT));
        commonParams.put("phone_model", osType);
        commonParams.put("country", Locale.getDefault().getCountry());
        commonParams.put("language", Locale.getDefault().getLanguage());
        TimeZoneModel timeZoneModel = TimeZoneModel.getLocalTimeZone(context);
        commonParams.put("timezone", timeZoneModel.timeZoneGMT);
        commonParams.put("openudid", DeviceInfo2.openUdid(context));
        commonParams.put("uid", "");
        commonParams.put("sn", Build.SERIAL + "");
        commonParams.put("net_type", DeviceInfo2.netType(context));
        // The operator string is the 3-digit mobile country code followed by the network code. For
        // example, 310260 gives mcc 310 and mnc 260; anything shorter than 3 characters gives the
        // literal null for both.
        commonParams.put("mnc", len < 3 ? "null" : operator.substring(3));
        commonParams.put("mcc", len < 3 ? "null" : operator.substring(0, 3));
        commonParams.put("Model_type", DeviceInfo2.isPad(AppContextHolder.Companion.getAppContext()) ? "PAD" : "PHONE");
    }

    @Override
    public void loadUrl(String paramString) {
        loadUrl(paramString, null);
    }

    @Override
    public void loadUrl(@NonNull String paramString, Map<String, String> params) {
        // Only the first URL that has a host sets appHost; a URL without a host, such as a file
        // URL, leaves it null for the next load to fill.
        if (appHost == null) {
            appHost = Uri.parse(paramString).getHost();
        }
        // other hosts than the first page's get only the caller's headers
        Map<String, String> headers = exposeBridge(paramString) ? commonParams : new HashMap<>();
        // Merging works on a copy, so commonParams stays unchanged, and the caller's headers win
        // on key clashes. For the app's host with no caller headers, the shared map itself is
        // passed. For any other host the result is just the caller's headers, or an empty map.
        if (headers != null && params != null) {
            headers = new HashMap<>(headers);
            headers.putAll(params);
        }
        // Runs before super.loadUrl so the new page starts with the matching JavaScript setting.
        setJavaScriptEnabled(paramString);
        super.loadUrl(paramString, headers);
    }

    /**
     * Adds the bridge for a page of the app's host and removes it for any other; WebView applies
     * this on the next page, so it runs before each navigation.
     */
    private boolean exposeBridge(String url) {
        String host = Uri.parse(url).getHost();
        // equalsIgnoreCase returns false for a null appHost, so no page gets the bridge while no
        // host has been fixed.
        boolean own = host != null && host.equalsIgnoreCase(appHost);
        if (own) {
            addJavascriptInterface(webBridge, "EufyJS");
        } else {
            removeJavascriptInterface("EufyJS");
        }
        return own;
    }

    @Override
    public void goBack() {
        // Looks one entry back in history: at current index 2 the URL of entry 1 is checked. At
        // index 0 there is no earlier entry, so the bridge state is left as it is.
        WebBackForwardList list = copyBackForwardList();
        if (list.getCurrentIndex() > 0) {
            exposeBridge(list.getItemAtIndex(list.getCurrentIndex() - 1).getUrl());
        }
        super.goBack();
    }

    /**
     * 是否启用JavaScript能力，file协议下禁用JavaScript
     *
     * @param paramString
     */
    private void setJavaScriptEnabled(String paramString) {
        final WebSettings localWebSettings = getSettings();
        if (paramString.startsWith("file://")) {
            localWebSettings.setJavaScriptEnabled(false);
        } else {
            localWebSettings.setJavaScriptEnabled(true);
        }
    }

    private void setWebSettings(WebSettings webSettings) {
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setSupportZoom(true);// 支持缩放
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDefaultFontSize(16);

        webSettings.setDomStorageEnabled(true);
        final String cacheDirPath = context.getCacheDir().getAbsolutePath();

        webSettings.setAllowFileAccess(true);
        webSettings.setTextZoom(100);//不跟随系统的字体大小进行放大
    }

    public void updateProgress(int newProgress) {
        // At 100 the bar is hidden. Any other value shows the bar if it is hidden and sets its
        // level; 40, for example, fills 40 of the default maximum of 100.
        if (newProgress == 100) {
            progressBar.setVisibility(GONE);
        } else {
            if (progressBar.getVisibility() == GONE) {
                progressBar.setVisibility(VISIBLE);
            }
            progressBar.setProgress(newProgress);
        }
    }

    public void setProgress(int newProgress) {
        updateProgress(newProgress);
    }

    /**
     * Optional hooks into the client's callbacks. Every method has an empty default, so
     * implementers override only what they need; returning true from shouldOverrideUrlLoading
     * skips the built-in link handling.
     */
    public interface ProgressWebViewListener {
        default boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }

        default void onPageFinished2(WebView view, String url) {
        }

        default void onPageStarted2(WebView view, String url, Bitmap bitmap) {
        }

        default void onCustomUrl(String url) {
        }

        default void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        }
    }

    /**
     * Installed by the constructor. onPageStarted shows the bar and onPageFinished hides it, and
     * each then calls the matching listener hook if one is set.
     */
    protected WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
            AppLog.debug(TAG, "onReceivedSslError---- ");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            AppLog.debug(TAG, "onPageFinished---- url: " + url);
            progressBar.setVisibility(GONE);
            super.onPageFinished(view, url);
            if (listener != null) {
                listener.onPageFinished2(view, url);
            }
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            AppLog.debug(TAG, "onReceivedError---- ");
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            AppLog.debug(TAG, "onPageStarted ProgressWebView---- url: " + url);
            progressBar.setVisibility(VISIBLE);
            super.onPageStarted(view, url, favicon);
            if (listener != null) {
                listener.onPageStarted2(view, url, favicon);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            AppLog.debug(TAG, "shouldOverrideUrlLoading ProgressWebView---- url: " + url);
            // Checks run in this order: the listener may consume the URL first, then empty URLs
            // are swallowed, then the back scheme closes the hosting Activity when the view's
            // context is one.
            if (listener != null && listener.shouldOverrideUrlLoading(view, url)) {
                return true;
            }
            if (TextUtils.isEmpty(url)) {
                return true;
            }
            if (url.contains("app://back")) {
                Context context = getContext();
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
                return true;
            }
            String language = Locale.getDefault().getLanguage();
            Map<String, String> extraHeaders = new HashMap<>();
            extraHeaders.put("language", language);

            Uri uri = Uri.parse(url);
            if (isInterceptedUri(uri)) {
                return true;
            }

            // Web links are loaded through this view's own loadUrl with only a language header, so
            // the host, bridge and JavaScript rules apply to them. Any other scheme goes to
            // onCustomUrl.
            if (!TextUtils.isEmpty(url) && (url.startsWith("http") || url.startsWith("https"))) {
                loadUrl(url, extraHeaders);
            } else {
                if (listener != null) {//自定义
                    listener.onCustomUrl(url);
                }
            }
            // Returning true on every path means the WebView never follows a link by itself; each
            // navigation is loaded above, handed to the listener, or dropped.
            return true;
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorRequest) {
            super.onReceivedHttpError(view, request, errorRequest);
            AppLog.debug(TAG, "onReceivedHttpError---- ");
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            AppLog.debug(TAG, "onReceivedError---- failingUrl:" + failingUrl);
            // This is the only error callback that notifies the listener; the other error
            // overrides only log after calling super.
            if (listener != null) {
                listener.onReceivedError(view, errorCode, description, failingUrl);
            }
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }
    };

    private boolean isInterceptedUri(Uri uri) {
        return false;
    }

    /**
     * Receives the events that bridgeCallback forwards; passing null stops the forwarding.
     */
    public void setOnWebBridgeListener(WebBridgeListener listener) {
        this.bridgeListener = listener;
    }

    public void setOnWebViewClientListener(ProgressWebViewListener listener) {
        this.listener = listener;
    }

    public interface WebBridgeListener {
        void onTogglePullToRefresh(boolean enabled);

        void onBridgeEvent(String json);
    }
}
