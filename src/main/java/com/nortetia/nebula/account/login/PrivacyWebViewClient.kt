/*
 * Keeps every link the user follows inside the same WebView instead of handing it to another app,
 * and leaves load errors to the default handling.
 */
package com.nortetia.nebula.account.login

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class PrivacyWebViewClient : WebViewClient() {
	override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
		view.loadUrl(url)
		return true
	}


	override fun onReceivedError(
		view: WebView,
		request: WebResourceRequest,
		error: WebResourceError
	) {
		super.onReceivedError(view, request, error)
	}
}
