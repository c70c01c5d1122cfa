/*
 * Serves as the script bridge object for ZXWebView: page scripts call its annotated methods, and
 * most of them forward to a single JsInterfaceListener that ZXWebView installs through
 * setOnJsInterfaceListener. Until a listener is set, the forwarding methods do nothing and
 * getNativeInfo returns an empty string. backToNative is the exception, since it needs only an
 * Activity context to close the screen.
 */
package com.galnolor.webview;

import android.app.Activity;
import android.content.Context;
import android.util.ArrayMap;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import org.json.JSONArray;
import org.json.JSONObject;

import util.LogUtil;

public class ZXWebAppInterface {
    @Keep
    private final static String TAG = "ZXWebAppInterface";

    private Context context;
    private ZXWebView.JsInterfaceListener listener;

    public ZXWebAppInterface(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public boolean backToNative() {
        // Only an Activity context can be finished; any other Context leaves the screen open and
        // the page gets false.
        if (context instanceof Activity) {
            ((Activity) context).finish();
            return true;
        }
        return false;
    }


    @JavascriptInterface
    public String getNativeInfo() {
        if (listener != null) {
            return listener.getNativeInfo();
        }
        return "";
    }

    @JavascriptInterface
    public void navBarStatusChange(String title) {
        if (listener != null) {
            listener.navBarStatusChange(title);
        }
    }

    @JavascriptInterface
    public void reportFaqEvent(String key, String level, String helpful) {
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("key", key);
        map.put("level", level);
        map.put("helpful", helpful);
        if (listener != null) {
            listener.reportFaq("faq", map);
        }
        // The report is sent first; a helpful value of "2" then also asks the listener to open
        // chat.
        if (helpful.equals("2")) {
            //助手没帮助
            if (listener != null) {
                listener.reportFaqGoChat();
            }
        }
    }

    @JavascriptInterface
    public void uploadTrackings(String message) {
        try {
            // A message that is not a JSON object with an "events" array throws here; the catch
            // logs it and the listener is not called.
            JSONObject jsonObject = new JSONObject(message);
            JSONArray array = jsonObject.getJSONArray("events");
            if (listener != null) {
                listener.uploadTrackings(array);
            }
        } catch (Exception e) {
            LogUtil.error(TAG, "uploadTrackings e: " + e.toString());
        }
    }

    public void setOnJsInterfaceListener(ZXWebView.JsInterfaceListener listener) {
        this.listener = listener;
    }
}
