/*
 * Logs each StatusResult from the forget-password call under the activity's TAG. On failure it
 * also passes the server code and message to the activity's parserForgetPwdStatus.
 */
package com.nortetia.nebula.account.testunit

import com.nortetia.nebula.base.log.AppLog
import com.nortetia.nebula.base.net.StatusResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for fetch function call results and state
 */
internal class ForgetPwdCollector(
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
            AppLog.info(activity.TAG, "testForgetPwd/onSuccess")
        }

        if (value.status == StatusResult.Status.FAILURE) {
            // The log line and the hand-off both sit inside let, so a null asFailure result skips
            // the activity call entirely.
            value.asFailure()?.let {
                val code = it.code
                val msg = it.msg
                AppLog.info(activity.TAG, "testForgetPwd/onFailure/code=$code,msg=$msg")
                activity.parserForgetPwdStatus(code, msg)
            }
        }

        // ERROR and LOADING values never reach the activity. ERROR is logged only when an
        // exception is present.
        if (value.status == StatusResult.Status.ERROR && value.exception != null) {
            AppLog.info(activity.TAG, "testForgetPwd/onError")
        }

        value.status
    }
}
