/*
 * Lets the user pick which backend server the account code talks to. initData reads the domain
 * from the application's network config and checks the matching radio button. initListener maps
 * each checked radio button id to a domain and passes it to AnkerAccountManager.changeServer.
 */
package com.nortetia.nebula.account.login

import android.widget.RadioGroup
import androidx.activity.ComponentActivity
import com.nortetia.nebula.account.BaseLoginActivity
import com.nortetia.nebula.account.R
import com.nortetia.nebula.account.databinding.ActivitySelectServerBinding
import com.nortetia.nebula.account.ktx.ViewBindingDelegate
import com.nortetia.nebula.account.ktx.getRootView
import com.nortetia.nebula.account.manager.AnkerAccountManager
import com.nortetia.nebula.base.BaseApplication
import com.nortetia.nebula.base.log.AppLog

private const val HTTP_US_SERVER = "https://north-america.service.example"
private const val HTTP_EU_SERVER = "https://europe.service.example"

class SelectServerActivity : BaseLoginActivity() {

    private val binding by ViewBindingDelegate { activity: ComponentActivity -> ActivitySelectServerBinding.bind(getRootView(activity)) }

    override fun getLayoutRes(): Int = R.layout.activity_select_server

    override fun initData() {
        super.initData()
        (BaseApplication.application as? BaseApplication)?.netBinder?.netData?.netConfigBean?.domain?.let {
            selectCurrentServer(it)
        }
    }

    private fun selectCurrentServer(appDomain: String?) {
        // A domain outside these four leaves every button unchecked. Checking a button here fires
        // the group's listener only if that listener is already registered.
        when (appDomain) {
            "https://north-america.service.example" -> binding.rbUsServer.isChecked = true
            "https://europe.service.example" -> binding.rbEuServer.isChecked = true
            "https://testing.service.example" -> binding.rbQaServer.isChecked = true
            "https://integration.service.example" -> binding.rbCiServer.isChecked = true
        }
    }

    override fun initListener() {
        with(binding) {
            super.initListener()
            titleBar.setOnBackClickListener { finish() }
            radioGroup.setOnCheckedChangeListener { radioGroup: RadioGroup, i: Int ->
                onServerCheckedChanged(radioGroup, i)
            }
        }
    }

    /**
     * Left empty because this screen requests no captcha.
     */
    override fun onGetCaptchaData() {}

    private fun onServerCheckedChanged(radioGroup: RadioGroup, checkedId: Int) {
        // Ids other than the four server buttons are ignored. The QA and CI domains must match the
        // strings in selectCurrentServer exactly, or the current server will not show as checked.
        when (checkedId) {
            R.id.rb_us_server -> changeToSpecificServer(HTTP_US_SERVER)
            R.id.rb_eu_server -> changeToSpecificServer(HTTP_EU_SERVER)
            R.id.rb_qa_server -> changeToSpecificServer("https://testing.service.example")
            R.id.rb_ci_server -> changeToSpecificServer("https://integration.service.example")
        }
    }

    private fun changeToSpecificServer(appDomain: String) {
        AppLog.log(TAG, "changeToSpecificServer/appDomain=$appDomain")
        AnkerAccountManager.changeServer(appDomain)
    }
}
