/*
 * Web screen opened with a URL: start() stores the URL in the launch intent under WEB_URL, and
 * getInitialUrl() reads it back for BaseWebActivity.
 */
package com.nortetia.nebula.commercialize

import android.content.Context
import android.content.Intent

class ExploreWebActivity : BaseWebActivity() {
    companion object {
        fun start(context: Context, url: String?) {
            val intent = Intent(context, ExploreWebActivity::class.java)
            intent.putExtra("WEB_URL", url)
            context.startActivity(intent)
        }
    }

    override fun getTitleText(): String {
        return ""
    }

    override fun initView() {
        super<BaseWebActivity>.initView()
    }

    override fun getInitialUrl(): String {
        // A null or missing extra becomes an empty string here.
        return intent.getStringExtra("WEB_URL") ?: ""
    }
}
