package com.galnolor.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.util.ArrayMap;
import android.webkit.WebView;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/** The help web view: loads a page with the device headers and answers the page's JS bridge. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebZXWebViewTest {

    private Activity activity;
    private ZXWebView webView;
    /**
     * Ordered log of listener callbacks; the bridge test compares it with an exact list, so an
     * extra or reordered callback fails it.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The progress-bar attribute is set to true here, and the second test relies on it when it
        // checks webView.progressBar visibility.
        webView = new ZXWebView(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.webview_is_show_progressbar, "true").build());
        webView.setOnJsInterfaceListener(new ZXWebView.JsInterfaceListener() {
            public void uploadTrackings(JSONArray array) { calls.add("tracking " + array.length()); }
            // Returns a fixed JSON string; the bridge test expects this same string back from the
            // page-side getNativeInfo.
            public String getNativeInfo() { return "{\"country\":\"US\"}"; }
            public void navBarStatusChange(String titleStatus) { calls.add("nav " + titleStatus); }
            // Records the event name and only the value stored under key, so the expected entry
            // "faq k1" shows the event name faq with k1 under key.
            public void reportFaq(String eventName, ArrayMap<String, Object> map) { calls.add(eventName + " " + map.get("key")); }
            public void reportFaqGoChat() { calls.add("chat"); }
        });
    }

    @Test
    public void loadsUrlWithHeadersAndAnswersTheBridge() {
        webView.loadUrl("https://help.example/faq");
        ShadowWebView shadow = shadowOf(webView);
        assertEquals("https://help.example/faq", shadow.getLastLoadedUrl());
        // The os_type header must equal android on a help-host load.
        assertEquals("android", shadow.getLastAdditionalHttpHeaders().get("os_type"));
        assertTrue(webView.getSettings().getJavaScriptEnabled());

        // The cast asserts that the object registered under the page's interface name is a
        // ZXWebAppInterface.
        ZXWebAppInterface bridge = (ZXWebAppInterface) shadow.getJavascriptInterface("EufyJS");
        assertEquals("{\"country\":\"US\"}", bridge.getNativeInfo());
        // The array holds two events and gives "tracking 2", so the listener receives the events
        // array rather than the whole object.
        bridge.uploadTrackings("{\"events\":[{\"name\":\"a\"},{\"name\":\"b\"}]}");
        // Text that is not JSON must add nothing to calls and must not throw, since the expected
        // list has no entry for it.
        bridge.uploadTrackings("not json");
        bridge.reportFaqEvent("k1", "1", "2");
        // Three entries come from three bridge calls: the invalid upload adds none, and
        // reportFaqEvent with k1 yields both the faq report and the chat callback.
        assertEquals(List.of("tracking 2", "faq k1", "chat"), calls);

        // a link to another site still opens in the view, but without the bridge or the device headers
        WebView view = webView;
        // false means the view loads the other host itself; the same call removes the bridge, as
        // the next assertion shows.
        assertFalse(shadow.getWebViewClient().shouldOverrideUrlLoading(view, "https://shop.example/item"));
        assertNull(shadow.getJavascriptInterface("EufyJS"));
        webView.loadUrl("https://shop.example/cart");
        // A null header map shows the device headers go only with help-host loads.
        assertNull(shadow.getLastAdditionalHttpHeaders());
        // back on the help site, the page has its bridge again
        shadow.pushEntryToHistory("https://help.example/faq");
        shadow.pushEntryToHistory("https://shop.example/cart");
        // Going back must restore the interface without any new loadUrl.
        webView.goBack();
        assertNotNull(shadow.getJavascriptInterface("EufyJS"));
    }

    @Test
    public void fileUrlsRunWithoutJavaScriptAndAppBackClosesThePage() {
        webView.loadUrl("file:///android_asset/help.html");
        // JavaScript is already off right after a file URL is loaded, before any page callback
        // runs.
        assertFalse(webView.getSettings().getJavaScriptEnabled());

        WebView view = webView;
        // onPageStarted is called by hand on the installed client, since the shadow runs no real
        // page load.
        shadowOf(webView).getWebViewClient().onPageStarted(view, "file:///android_asset/help.html", (Bitmap) null);
        assertEquals(android.view.View.VISIBLE, webView.progressBar.getVisibility());
        // Progress 100 hides the bar again.
        webView.getWebChromeClient().onProgressChanged(view, 100);
        assertEquals(android.view.View.GONE, webView.progressBar.getVisibility());

        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(view, "app://back"));
        assertTrue(activity.isFinishing());
    }
}
