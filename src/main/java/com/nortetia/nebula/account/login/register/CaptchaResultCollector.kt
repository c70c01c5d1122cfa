/*
 * Drives the captcha part of registration from the StatusResult stream of the captcha request.
 * LOADING shows the activity's loading indicator. SUCCESS passes the payload, cast to
 * CaptchaResponseData and possibly null, to showCaptcha, which reveals the code input and image.
 * FAILURE and ERROR only log.
 */
package com.nortetia.nebula.account.login.register

import com.nortetia.nebula.account.entity.CaptchaResponseData
import com.nortetia.nebula.account.ktx.hideLoading
import com.nortetia.nebula.account.ktx.showLoading
import com.nortetia.nebula.base.log.AppLog
import com.nortetia.nebula.base.net.StatusResult
import com.nortetia.nebula.base.net.StatusResult.Status
import kotlinx.coroutines.flow.FlowCollector

class CaptchaResultCollector(private val activity: RegisteredActivity) : FlowCollector<StatusResult<*>> {
    override suspend fun emit(value: StatusResult<*>) {
        handleCaptchaResult(value)
    }

    private fun handleCaptchaResult(statusResult: StatusResult<*>) {
        if (statusResult.status == Status.LOADING) {
            statusResult.loadingMessage
            activity.showLoading()
        }
        if (statusResult.status == Status.SUCCESS) {
            val captchaResponseData = statusResult.getOrNull() as CaptchaResponseData?
            AppLog.log(activity.TAG, "getCaptchaData/onSuccess")
            activity.showCaptcha(captchaResponseData)
        }
        if (statusResult.status == Status.FAILURE) {
            val failure = statusResult.asFailure()
            failure?.let {
                val code = it.code
                val msg = it.msg
                AppLog.log(activity.TAG, "getCaptchaData/onFailure/code=$code,msg=$msg")
            }
        }
        if (statusResult.status == Status.ERROR) {
            statusResult.throwable?.let {
                AppLog.log(activity.TAG, "getCaptchaData/onError")
            }
        }

        // This runs after the status branches, so every result other than LOADING hides the
        // indicator, including failures and errors that show nothing else.
        if (statusResult.status != Status.LOADING) {
            activity.hideLoading()
        }

    }
}
