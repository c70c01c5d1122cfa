/*
 * Maps each request status to a UI action. LOADING shows the loading indicator. SUCCESS logs the
 * account out, while FAILURE and ERROR show a toast. Every status other than LOADING then hides
 * the loading indicator.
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

internal class DeleteAccountResultCollector<T>(
    private val activity: DeleteAccountActivity
) : FlowCollector<StatusResult<T>> {

    override suspend fun emit(value: StatusResult<T>) {
        if (value.status == StatusResult.Status.LOADING) {
            activity.showLoading()
        }
        if (value.status == StatusResult.Status.SUCCESS) {
            AppLog.info(activity.TAG, "deleteAccount/onSuccess")
            AnkerAccountManager.logout()
        }
        if (value.status == StatusResult.Status.FAILURE) {
            val failure = value.failureResult
            // A FAILURE that carries no failureResult is neither logged nor toasted; it only hides
            // the loading indicator below.
            if (failure != null) {
                val code = failure.code
                AppLog.info(activity.TAG, "deleteAccount/onFailure/code=$code,msg=${failure.msg}")
                val msg = value.failureResult?.msg
                    ?: activity.getString(R.string.nbl_net_request_failed)
                ToastUtils.showShort(msg)
            }
        }
        // An ERROR that has no exception shows no toast.
        if (value.status == StatusResult.Status.ERROR && value.exception != null) {
            AppLog.info(activity.TAG, "deleteAccount/onError")
            ToastUtils.showShort(activity.getString(R.string.nbl_net_request_failed))
        }
        // Runs last, after any logout or toast, so the loading indicator is hidden for SUCCESS,
        // FAILURE, ERROR and any other status except LOADING.
        if (value.status != StatusResult.Status.LOADING) {
            activity.dismissLoading()
        }
    }
}
