/*
 * Logs the outcome of a log-out request collected from a Flow, under the activity's TAG. Each
 * emitted value must be a StatusResult, or the cast in emit throws.
 */
package com.nortetia.nebula.account.testunit

import com.nortetia.nebula.base.log.AppLog
import com.nortetia.nebula.base.net.StatusResult
import kotlinx.coroutines.flow.FlowCollector

class LogOutCollector(private val activity: TestAccountActivity) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        handleState(value as StatusResult<*>)
    }

    suspend fun handleState(value: StatusResult<*>) {
        if (value.status == StatusResult.Status.LOADING) {
            val loadingMessage = value.loadingMessage
        }
        if (value.status == StatusResult.Status.SUCCESS) {
            value.getOrNull()
            AppLog.info(activity.TAG, "testLogOut/onSuccess")
        }
        // FAILURE logs the code and message only when asFailure returns one. ERROR logs only when
        // a throwable is present, and leaves out the throwable's text.
        if (value.status == StatusResult.Status.FAILURE) {
            val failureMsg = value.asFailure()
            if (failureMsg != null) {
                val code = failureMsg.code
                val msg = failureMsg.msg
                AppLog.info(activity.TAG, "testLogOut/onFailure/code=" + code + ",msg=" + msg)
            }
        }
        if (value.status == StatusResult.Status.ERROR) {
            val throwable = value.throwable
            if (throwable != null) {
                AppLog.info(activity.TAG, "testLogOut/onError")
            }
        }
        value.status
    }

}
