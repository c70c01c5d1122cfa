/*
 * Shows a web chat page inside a WebView and lets that page pick files from the device. onCreate
 * sets up the WebView, adds the connected device's product name and ROM version to the chat URL
 * and loads it. It also installs clients that keep navigation inside the view and open a system
 * content picker. Each picker request stores the page's callback in one of two fields and starts
 * the picker with one shared request code. onActivityResult then returns the chosen URI, or null,
 * through whichever callback is set and clears that field.
 */
package com.nortetia.controller.module.chat;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.nortetia.controller.R;
import com.nortetia.controller.base.log.MLog;
import com.nortetia.controller.logic.Util;
import com.nortetia.controller.base.ui.BaseActivity;
import com.nortetia.controller.widget.toolbar.CustomToolbar;

@SuppressLint("SetJavaScriptEnabled")
public class ChatActivity extends BaseActivity {
    private String URL_Old = "https://www.vendor.example/pages/livechat";
    /**
     * Only holds the full address after onCreate has added the enterurl parameter to it.
     */
    private String URL = "https://v1.live800.com/live800/chatClient/chatbox.jsp?companyID=" +
            "COMPANY_ID&configID=CONFIG_ID&jid=JID&lan=en&s=1";
    @BindView(R.id.webview)
    WebView webview;
    @BindView(R.id.ct_chat_toolbar)
    CustomToolbar mCtToolbar;
    /**
     * Both start empty and are overwritten in onCreate before the URL is built.
     */
    private String productName = "", romVersion = "";

    @Override
    protected int getLayout() {
        return R.layout.activity_chat;
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    protected void onCreate(Bundle argv) {
        super.onCreate(argv);
        // Remote inspection of the page is on only in debuggable builds, and only from API 19,
        // where this static method exists.
        if (Build.VERSION.SDK_INT >= 19) {
            WebView.setWebContentsDebuggingEnabled(
                    (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        WebSettings webSettings = webview.getSettings();
        webview.setVerticalScrollBarEnabled(true);
        webview.setHorizontalScrollBarEnabled(true);

        // A wide viewport with overview mode lays the page out at its own width and zooms out to
        // fit the screen. Pinch zoom stays on while the on-screen zoom buttons are hidden.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDisplayZoomControls(false);

        //启用支持javascript
        webSettings.setJavaScriptEnabled(true);

        webSettings.setAllowFileAccess(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setDomStorageEnabled(true);
        // The application cache is capped at 8 MiB (1024 * 1024 * 8 bytes) and kept in the app's
        // private cache directory.
        webSettings.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCachePath);
        webSettings.setAppCacheEnabled(true);
        romVersion = Util.getDeviceRomVersion(this);
        productName = Util.getConnectDeviceName(ChatActivity.this);
        // The ROM version overrides the name from Util: a version containing "M1" gives "M1", else
        // one containing "P2" gives "Mars2", otherwise the Util name is kept. "M1" is checked
        // first, so a version with both gives "M1".
        if (romVersion != null && romVersion.contains("M1")) {
            productName = "M1";
        } else if (romVersion != null && romVersion.contains("P2")) {
            productName = "Mars2";
        }
        // %23 is the percent-encoded '#', so the server receives the name and version joined by
        // '#'. For example, product "Mars2" and ROM "X" give "&enterurl=Mars2%23X". A null
        // romVersion is appended as the text "null".
        String enterurl = "&enterurl=" + productName + "%23" + romVersion;
        URL = URL + enterurl;
        MLog.d(TAG, "url========" + URL);
        webview.loadUrl(URL);

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
        });
        webview.setWebChromeClient(new WebChromeClient() {

            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                MLog.d(TAG, "openFileChoose(ValueCallback<Uri> uploadMsg)");

                mUploadMessage = valueCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                startActivityForResult(Intent.createChooser(i, "File Chooser"), FILECHOOSER_RESULTCODE);
            }

            public void openFileChooser(ValueCallback valueCallback, String acceptType) {
                MLog.d(TAG, "openFileChoose( ValueCallback uploadMsg, String acceptType )");
                mUploadMessage = valueCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                startActivityForResult(
                        Intent.createChooser(i, "File Browser"),
                        FILECHOOSER_RESULTCODE);
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType,
                                        String capture) {
                MLog.d(TAG, "openFileChoose(ValueCallback<Uri> uploadMsg, String acceptType, String capture)");
                mUploadMessage = valueCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                startActivityForResult(
                        Intent.createChooser(i, "File Browser"),
                        FILECHOOSER_RESULTCODE);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                MLog.d(TAG, "onShowFileChooser(ValueCallback<Uri> uploadMsg, String " +
                        "acceptType, String capture)");
                // The array-callback path stores its callback in a separate field. Returning true
                // claims the request, so the page waits until that callback is answered in
                // onActivityResultAboveL.
                mUploadCallbackAboveL = filePathCallback;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                startActivityForResult(
                        Intent.createChooser(i, "File Browser"),
                        FILECHOOSER_RESULTCODE);
                return true;
            }
        });
        mCtToolbar.setBackAction(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Pending picker callbacks, set by the chrome client above and set back to null once answered,
     * so no callback is answered twice.
     */
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadCallbackAboveL;
    /**
     * All four picker entry points share this code, so onActivityResult tells them apart only by
     * which callback field is set.
     */
    private final static int FILECHOOSER_RESULTCODE = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode != FILECHOOSER_RESULTCODE) {
            return;
        }
        Uri result = null;
        // With no pending callback there is nothing to answer, so the result is dropped.
        if (null == mUploadMessage && null == mUploadCallbackAboveL)
            return;

        // result stays null when the user cancels or no intent comes back; the null is still
        // delivered so the page learns the pick has ended.
        if (intent != null) {
            if (resultCode == Activity.RESULT_OK) {
                result = intent.getData();
            }
        }
        // The array callback takes priority and parses the intent itself, so it also receives the
        // results of multi-item picks.
        if (mUploadCallbackAboveL != null) {
            onActivityResultAboveL(requestCode, resultCode, intent);

        } else if (mUploadMessage != null) {
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILECHOOSER_RESULTCODE || mUploadCallbackAboveL == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // A multi-item pick fills one URI per ClipData item. If the intent also carries a
                // data string, that single URI replaces the array: three clip items plus a data
                // URI give an array of one.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // Receives null on cancel or when no intent came back.
        mUploadCallbackAboveL.onReceiveValue(results);
        mUploadCallbackAboveL = null;
    }

}
