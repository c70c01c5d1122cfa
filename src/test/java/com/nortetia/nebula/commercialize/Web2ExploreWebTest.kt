/*
 * Opens the warranty page in the web container activity and drives it through Robolectric's
 * WebView shadow, which records loaded URLs, extra headers and registered JavaScript interfaces.
 * The first test covers the first load and its headers and in-app navigation. It then covers the
 * bridge's title-bar and pull-to-refresh calls, the bridge being removed on another site and
 * coming back, and back handling. The second test simulates a load error and checks that the error
 * view replaces the page until a tap reloads the same URL.
 */
package com.nortetia.nebula.commercialize

import android.content.Intent
import android.view.View
import org.robolectric.RuntimeEnvironment
import com.nortetia.nebula.account.customview.TitleBar
import com.nortetia.nebula.account.manager.WarrantyUrlProvider
import com.nortetia.nebula.account.manager.WebUrlManager
import com.nortetia.nebula.base.BaseApplication
import com.nortetia.nebula.commercialize.web.ProgressWebView
import com.nortetia.nebula.commercialize.web.WebBridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The warranty page opens in ExploreWebActivity; navigation, the page bridge and the error page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class Web2ExploreWebTest {
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Starts the container through its start helper on a plain host activity and builds it from
     * the captured intent, so it reads the extras that start wrote.
     */
    private fun open(url: String): Pair<ExploreWebActivity, ProgressWebView> {
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        ExploreWebActivity.start(host, url)
        val intent: Intent = shadowOf(host).nextStartedActivity!!
        val activity = Robolectric.buildActivity(ExploreWebActivity::class.java, intent).setup().get()
        return activity to activity.findViewById(R.id.webview)!!
    }

    @Test
    fun warrantyPageLoadsThenNavigatesAndFollowsTheBridge() {
        val url = WarrantyUrlProvider.getWarrantyUrl(context)
        val (activity, webView) = open(url)
        val web = shadowOf(webView)
        assertEquals(url, web.lastLoadedUrl)
        // The first load is sent with extra headers, and one of them is checked here.
        assertEquals("android", web.lastAdditionalHttpHeaders["os_type"])

        // a link in the page: the container loads it itself (navigation no longer throws)
        val product = WebUrlManager.getWebUrl(context)
        // A true return means the container handles the link itself and loads it in the same view.
        assertTrue(web.webViewClient.shouldOverrideUrlLoading(webView, product))
        assertEquals(product, web.lastLoadedUrl)

        // The bridge is kept so that its identity can be compared after the page navigates away
        // and back.
        val bridge = web.getJavascriptInterface("EufyJS") as WebBridge
        bridge.navBarStatusChange("""{"hidden":false,"title":"Warranty","backMode":2}""")
        bridge.togglePullToRefresh(false)
        // The bridge's effects on the title bar and refresh layout are checked only after the main
        // looper has been idled.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val titleBar = activity.findViewById<TitleBar>(R.id.title_bar)!!
        assertEquals(View.VISIBLE, titleBar.visibility)
        assertEquals("Warranty", titleBar.getTvTitle().text.toString())
        assertFalse(activity.findViewById<View>(R.id.refresh_layout)!!.isEnabled)

        // a link to another site opens in the view, without the bridge or the device headers
        assertTrue(web.webViewClient.shouldOverrideUrlLoading(webView, "https://shop.example/item"))
        assertEquals("https://shop.example/item", web.lastLoadedUrl)
        // On another site the interface is no longer registered and device headers such as
        // openudid are left out.
        assertNull(web.getJavascriptInterface("EufyJS"))
        assertFalse(web.lastAdditionalHttpHeaders.containsKey("openudid"))
        assertTrue(web.webViewClient.shouldOverrideUrlLoading(webView, product))
        // Going back to the product page registers the same bridge instance again, not a new one.
        assertEquals(bridge, web.getJavascriptInterface("EufyJS"))
        activity.onBackPressedDispatcher.onBackPressed()   // backMode 2 closes the page
        assertTrue(activity.isFinishing)
    }

    @Test
    fun loadErrorShowsErrorPageAndTapReloads() {
        val url = WarrantyUrlProvider.getWarrantyUrl(context)
        val (activity, webView) = open(url)
        @Suppress("DEPRECATION")
        shadowOf(webView).webViewClient.onReceivedError(webView, -2, "net error", url)
        val error = activity.findViewById<View>(R.id.layout_web_error)!!
        assertEquals(View.VISIBLE, error.visibility)
        assertEquals(View.GONE, webView.visibility)
        // Tapping the refresh text reloads the original URL and swaps the error view and the page
        // back.
        activity.findViewById<View>(R.id.tv_tab_to_refresh)!!.performClick()
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
        assertEquals(View.GONE, error.visibility)
        assertEquals(View.VISIBLE, webView.visibility)
    }
}
