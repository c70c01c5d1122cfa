/*
 * Logs each StatusResult from the password-change call under the activity's TAG. On failure it
 * also passes the server code and message to the activity's parseCommonStatus.
 */
package com.nortetia.nebula.account.testunit

import com.nortetia.nebula.base.log.AppLog
import com.nortetia.nebula.base.net.StatusResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for fetch function call results and state
 */
internal class ChangePwdCollector(
    private val activity: TestAccountActivity
) : FlowCollector<StatusResult<*>> {

    override suspend fun emit(value: StatusResult<*>) {
        // service api status
        if (value.status == StatusResult.Status.LOADING) {
            // loading status
            val msg = value.loadingMessage
        }
        if (value.status == StatusResult.Status.SUCCESS) {
            val response = value.getOrNull()
            AppLog.info(activity.TAG, "testChangePwd/onSuccess")
        }

        if (value.status == StatusResult.Status.FAILURE) {
            value.asFailure()?.let {
                val code = it.code
                val msg = it.msg
                AppLog.info(activity.TAG, "testChangePwd/onFailure/code=$code,msg=$msg")
                // This runs after the log line, so the code and message are already logged if
                // parseCommonStatus throws. It is reached only when asFailure returns non-null.
                activity.parseCommonStatus(code, msg)
            }
        }

        // ERROR is only logged. It carries no exception detail and makes no call into the
        // activity.
        if (value.status == StatusResult.Status.ERROR && value.exception != null) {
            AppLog.info(activity.TAG, "testChangePwd/onError")
        }

        value.status
    }
}
