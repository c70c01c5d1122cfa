/*
 * Turns each StatusResult of the registration request into the end of the sign-up flow. SUCCESS
 * passes the payload, cast to RegisterResponseData and possibly null, to handleRegisterResult.
 * FAILURE passes the server code and message to parseRegisterStatus, and ERROR shows a network
 * failure toast. This collector never shows the loading indicator itself; the one shown for the
 * contract step is still up when registration starts.
 */
package com.nortetia.nebula.account.login.register

import com.blankj.utilcode.util.ToastUtils
import com.nortetia.nebula.account.R
import com.nortetia.nebula.account.entity.RegisterResponseData
import com.nortetia.nebula.account.ktx.hideLoading
import com.nortetia.nebula.base.log.AppLog
import com.nortetia.nebula.base.net.StatusResult
import com.nortetia.nebula.base.net.StatusResult.Status
import kotlinx.coroutines.flow.FlowCollector

class SignUpResultCollector(private val activity: RegisteredActivity) : FlowCollector<StatusResult<*>> {
    override suspend fun emit(value: StatusResult<*>) {
        handleSignUpResult(value)
    }

    private fun handleSignUpResult(statusResult: StatusResult<*>) {
        if (statusResult.status == Status.SUCCESS) {
            val info = statusResult.getOrNull() as RegisterResponseData?
            AppLog.log(activity.TAG, "doRealSingUp/onSuccess")
            activity.handleRegisterResult(info)
        }
        if (statusResult.status == Status.FAILURE) {
            val failure = statusResult.asFailure()
            failure?.let {
                val code = it.code
                val msg = it.msg
                AppLog.log(activity.TAG, "doRealSingUp/onFailure/code=$code,msg=$msg")
                activity.parseRegisterStatus(code, msg)
            }
        }
        if (statusResult.status == Status.ERROR) {
            statusResult.throwable?.let {
                AppLog.log(activity.TAG, "doRealSingUp/onError")
                ToastUtils.showShort(activity.getString(R.string.nbl_net_request_failed))
            }
        }

        // Hiding comes after the branches, so any dialog or navigation above is started first, and
        // every non-LOADING status hides the indicator.
        if (statusResult.status != Status.LOADING) {
            activity.hideLoading()
        }

    }
}
