/*
 * Shows one subscription switch and keeps it in step with the server through LoginViewModel. When
 * data is initialised, the current status is fetched and applied to the switch. Each toggle sends
 * the new state as an update request: success confirms the switch's pending change, while an error
 * shows a toast and reverts it. Both requests collect a StatusResult flow, show loading on LOADING
 * and dismiss it on any other status.
 */
package com.nortetia.nebula.account.login

import androidx.activity.ComponentActivity
import com.blankj.utilcode.util.ToastUtils
import com.nortetia.nebula.account.BaseLoginActivity
import com.nortetia.nebula.account.R
import com.nortetia.nebula.account.databinding.ActivitySubscriptionBinding
import com.nortetia.nebula.account.entity.SubscribeStatusResponseData
import com.nortetia.nebula.account.ktx.ActivityViewBindingProperty
import com.nortetia.nebula.account.ktx.dismissLoading
import com.nortetia.nebula.account.ktx.findRootView
import com.nortetia.nebula.account.ktx.launchCoroutine
import com.nortetia.nebula.account.ktx.showLoading
import com.nortetia.nebula.base.log.AppLog
import com.nortetia.nebula.base.net.StatusResult

class SubscriptionActivity : BaseLoginActivity() {
    /**
     * Created on first access, so the same instance serves both the status fetch and every update
     * request.
     */
    private val viewModel: LoginViewModel by lazy { LoginViewModel() }

    /**
     * The binding is bound to the activity's existing root view, which is inflated from the layout
     * returned by getLayoutRes.
     */
    private val binding: ActivitySubscriptionBinding by ActivityViewBindingProperty { activity: ComponentActivity ->
        ActivitySubscriptionBinding.bind(findRootView(activity))
    }

    override fun getLayoutRes(): Int = R.layout.activity_subscription

    override fun initData() {
        super.initData()
        // The status is fetched once here, not on every toggle.
        getSubscriptionStatus()
    }

    override fun initListener() {
        with(binding) {
            super.initListener()
            titleBar.setOnBackClickListener { finish() }

            // Every checked change starts its own update request with the new state, so quick
            // toggles can leave several requests running at once.
            subscriptionItem.setOnCheckedChangeListener { _, isChecked ->
                setSubscriptionStatus(isChecked)
            }
        }
    }

    /**
     * Left empty because this screen requests no captcha.
     */
    override fun onGetCaptchaData() {}

    private fun getSubscriptionStatus() {
        launchCoroutine {
            // Emissions are handled in order; a LOADING result may come before the final SUCCESS
            // or ERROR.
            viewModel.getSubscriptions().collect { result ->
                when {
                    result.status == StatusResult.Status.LOADING -> {
                        val loadingMessage = result.loadingMessage
                        showLoading()
                    }

                    result.status == StatusResult.Status.SUCCESS -> {
                        val subscriptions = result.getOrNull()

                        AppLog.i(TAG, "getSubscriptionStatus/onSuccess/subscriptions=$subscriptions")
                        // A null payload leaves the switch as it is, because
                        // showSubscriptionStatus ignores null.
                        showSubscriptionStatus(subscriptions)
                    }

                    result.status == StatusResult.Status.ERROR -> {
                        val error = result.throwable
                        error?.let {
                            binding.subscriptionItem.setChecked(true)
                            AppLog.e(TAG, "getSubscriptionStatus/onError/fail info=${it.message}")
                        }
                    }
                }

                // Any status other than LOADING ends the loading indicator, so both success and
                // error close it.
                if (result.status != StatusResult.Status.LOADING) {
                    dismissLoading()
                }
            }
        }
    }

    private fun setSubscriptionStatus(isChecked: Boolean) {
        launchCoroutine {
            viewModel.updateSubscriptions(isChecked).collect { result ->
                when {
                    result.status == StatusResult.Status.LOADING -> {
                        val loadingMessage = result.loadingMessage
                        showLoading()
                    }

                    result.status == StatusResult.Status.SUCCESS -> {
                        val subscriptions = result.getOrNull()

                        AppLog.i(TAG, "setSubscriptionStatus/onSuccess/subscriptions=$subscriptions")
                        // Passing true calls confirmChange, which keeps the state the user toggled
                        // to.
                        setSwitchState(true)
                    }

                    result.status == StatusResult.Status.ERROR -> {
                        val error = result.throwable
                        // An ERROR result with a null throwable skips this block, so nothing is
                        // logged and the switch stays toggled.
                        error?.let {
                            AppLog.e(TAG, "setSubscriptionStatus/onError/fail info=${it.message}")
                            ToastUtils.showShort(getString(R.string.nbl_net_request_failed))
                            setSwitchState(false)
                        }
                    }
                }

                // As in the fetch, the indicator stays up only while the status is LOADING.
                if (result.status != StatusResult.Status.LOADING) {
                    dismissLoading()
                }
            }
        }
    }

    // Keeps the switch on success, rolls it back when the request failed
    private fun setSwitchState(isChecked: Boolean) {
        binding
        if (isChecked) {
            binding.subscriptionItem.confirmChange()
        } else {
            binding.subscriptionItem.revertChange()
        }
    }

    private fun showSubscriptionStatus(subscribeStatus: SubscribeStatusResponseData?) {
        subscribeStatus?.let {
            // For example, a response with subscribe = false turns the switch off.
            binding.subscriptionItem.setChecked(it.subscribe)
        }
    }
}
