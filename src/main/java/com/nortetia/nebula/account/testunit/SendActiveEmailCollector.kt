/*
 * Logs each StatusResult carrying ActiveEmailResponseData under the activity's TAG with a
 * sendActiveEmail prefix. It writes a plain marker on success, the server code and message on
 * FAILURE, and a marker on ERROR.
 */
package com.nortetia.nebula.account.testunit

import com.nortetia.nebula.account.entity.ActiveEmailResponseData
import com.nortetia.nebula.base.log.AppLog
import com.nortetia.nebula.base.net.StatusResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for fetch function call results and state
 */
internal class SendActiveEmailCollector(
    private val activity: TestAccountActivity
) : FlowCollector<StatusResult<ActiveEmailResponseData>> {

    override suspend fun emit(value: StatusResult<ActiveEmailResponseData>) {
        // service api status
        if (value.status == StatusResult.Status.LOADING) {
            // loading status
            val msg = value.loadingMessage
        }
        if (value.status == StatusResult.Status.SUCCESS) {
            val response = value.getOrNull()
            // Success is logged without any payload detail, so the response content never reaches
            // the log.
            AppLog.info(activity.TAG, "sendActiveEmail/onSuccess")
        }

        if (value.status == StatusResult.Status.FAILURE) {
            value.asFailure()?.let {
                val code = it.code
                val msg = it.msg
                AppLog.info(activity.TAG, "sendActiveEmail/onFailure/code=$code,msg=$msg")
            }
        }

        // Both conditions must hold, so an ERROR whose exception is null logs nothing. The
        // exception's details are never written.
        if (value.status == StatusResult.Status.ERROR && value.exception != null) {
            AppLog.info(activity.TAG, "sendActiveEmail/onError")
        }

        value.status
    }
}
