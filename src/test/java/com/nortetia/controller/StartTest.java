/*
 * Checks that the application object exists once Robolectric starts it, and that TermsActivity,
 * built alone, loads the English privacy terms from the display API into its web view.
 */
package com.nortetia.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.nortetia.controller.module.legal.TermsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void applicationStartsAndTermsPageLoads() {
        assertNotNull(ControllerApplication.getInstance());
        TermsActivity activity = Robolectric.buildActivity(TermsActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.webview);
        // The URL is compared whole, so host, path, parameter order and values are all fixed.
        assertEquals("https://display.vendor.example/v1/display/legal/terms?language=en&type=privacy",
                shadowOf(webView).getLastLoadedUrl());
    }
}
