/*
 * Handles the result of signing the agreements, which is the step RegisteredActivity runs before
 * the actual registration request. LOADING shows the loading indicator, and any later result is
 * judged by isSuccess rather than by status.
 */
package com.nortetia.nebula.account.login.register

import com.blankj.utilcode.util.ToastUtils
import com.nortetia.nebula.account.R
import com.nortetia.nebula.account.ktx.hideLoading
import com.nortetia.nebula.account.ktx.showLoading
import com.nortetia.nebula.base.log.AppLog
import com.nortetia.nebula.base.net.StatusResult
import com.nortetia.nebula.base.net.StatusResult.Status
import kotlinx.coroutines.flow.FlowCollector

class ContractResultCollector(private val activity: RegisteredActivity) : FlowCollector<StatusResult<*>> {
    override suspend fun emit(value: StatusResult<*>) {
        handleContractResult(value)
    }

    private fun handleContractResult(statusResult: StatusResult<*>) {
        if (statusResult.status == Status.LOADING) {
            statusResult.loadingMessage
            activity.showLoading()
        }
        if (statusResult.status != Status.LOADING) {
            // On success the indicator stays up while signUp starts registration;
            // SignUpResultCollector hides it once that request ends. Any other outcome hides it
            // and shows a toast.
            if (statusResult.isSuccess) {
                // 协议签署成功后提交注册
                AppLog.log(activity.TAG, "signContract/onSuccess")
                activity.signUp()
            } else {
                activity.hideLoading()
                AppLog.log(activity.TAG, "signContract/onFailure")
                ToastUtils.showShort(activity.getString(R.string.nbl_net_request_failed))
            }
        }

    }
}
