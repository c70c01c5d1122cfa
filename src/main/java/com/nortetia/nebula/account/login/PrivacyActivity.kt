/*
 * Shows a web page in a WebView, taking the URL from the starting intent under KEY_PRIVACY_URL;
 * initData sets up the view and loads the page, and initListener makes the title bar's back button
 * close the screen.
 */
package com.nortetia.nebula.account.login

import androidx.activity.ComponentActivity
import com.nortetia.nebula.account.R
import com.nortetia.nebula.account.databinding.ActivityPrivacyBinding
import com.nortetia.nebula.account.ktx.ViewBindingDelegate
import com.nortetia.nebula.account.ktx.getRootView
import com.nortetia.nebula.base.BaseKotlinActivity
import com.nortetia.nebula.base.log.AppLog

class PrivacyActivity : BaseKotlinActivity() {

    private val binding by ViewBindingDelegate { activity: ComponentActivity -> ActivityPrivacyBinding.bind(getRootView(activity)) }

    override fun getLayoutRes() = R.layout.activity_privacy

    override fun initData() {
        with(binding) {
            super.initData()
            // JavaScript is on and file access is off; pinch zoom works while the on-screen zoom
            // buttons stay hidden.
            webview.settings.apply {
                useWideViewPort = true
                loadWithOverviewMode = true
                displayZoomControls = false
                javaScriptEnabled = true
                allowFileAccess = false
                builtInZoomControls = true
                setSupportMultipleWindows(false)
                setSupportZoom(true)
            }
            // 获取传进来的url
            intent.getStringExtra(KEY_PRIVACY_URL)?.let { url ->
                val cleanedStr =  url.trimStart{ char -> char == '\u200B' } // 去除开头的零宽空格
                val privacyUrl = cleanedStr.toString()
                AppLog.e("PrivacyActivity", "cleanedStr = $privacyUrl")
                // If the intent carries no such extra, nothing is loaded and the view stays blank.
                webview.loadUrl(privacyUrl)
            }
            // From here on, link clicks are handled by PrivacyWebViewClient, which keeps them in
            // this view.
            webview.webViewClient = PrivacyWebViewClient()
        }
    }

    override fun initListener() {
        with(binding) {
            super.initListener()
            titleBar.setOnBackClickListener { finish() }
        }
    }

    companion object {
        const val KEY_PRIVACY_URL = "key_privacy_url"
    }
}
