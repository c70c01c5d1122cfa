/*
 * Handles the results of the change-password request. A LOADING status shows the activity's
 * loading indicator. Any other status hides it, and then either logs the account out on success or
 * shows a toast.
 */
package com.nortetia.nebula.account.login

import com.blankj.utilcode.util.ToastUtils
import com.nortetia.nebula.account.R
import com.nortetia.nebula.account.ktx.dismissLoading
import com.nortetia.nebula.account.ktx.showLoading
import com.nortetia.nebula.account.manager.AnkerAccountManager
import com.nortetia.nebula.base.log.AppLog
import com.nortetia.nebula.base.net.StatusResult
import kotlinx.coroutines.flow.FlowCollector

internal class ChangePwdResultCollector<T>(private val activity: ChangePwdActivity) :
    FlowCollector<StatusResult<T>> {

    override suspend fun emit(value: StatusResult<T>) {
        if (value.status == StatusResult.Status.LOADING) {
            activity.showLoading()
        }
        // Any status other than LOADING counts as finished. When isSuccess is false, the toast
        // uses the server's message if there is one, or else the generic request-failed text.
        if (value.status != StatusResult.Status.LOADING) {
            activity.dismissLoading()
            if (value.isSuccess) {
                AppLog.info(activity.TAG, "changePwd/onSuccess")
                AnkerAccountManager.logout()
            } else {
                AppLog.error(activity.TAG, "changePwd/onFailure")
                val msg = value.failureResult?.msg
                    ?: activity.getString(R.string.nbl_net_request_failed)
                ToastUtils.showShort(msg)
            }
        }
    }
}
