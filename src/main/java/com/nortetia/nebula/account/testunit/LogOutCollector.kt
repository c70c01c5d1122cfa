package com.nortetia.nebula.account.testunit

import com.nortetia.nebula.base.log.AppLog
import com.nortetia.nebula.base.net.StatusResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Handles logout results. Emitted items must be StatusResult instances, or emit throws on the
 * cast.
 */
class LogOutCollector(private val activity: TestAccountActivity) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        handleState((value as StatusResult<*>).getStatusValue())
    }

    suspend fun handleState(value: Any?) {
        if (StatusResult.getStatus(value) == StatusResult.Status.LOADING) {
            val loadingMessage = StatusResult.getLoadingMessage(value)
        }
        if (StatusResult.getStatus(value) == StatusResult.Status.SUCCESS) {
            // The logout payload is fetched but never passed on; success is only logged.
            StatusResult.getOrNull(value)
            AppLog.info(activity.TAG, "testLogOut/onSuccess")
        }
        if (StatusResult.getStatus(value) == StatusResult.Status.FAILURE) {
            val failureMsg = StatusResult.asFailure(value)
            // Nothing is logged for a FAILURE status unless asFailure returns a message.
            if (failureMsg != null) {
                val code = failureMsg.code
                val msg = failureMsg.msg
                AppLog.info(activity.TAG, "testLogOut/onFailure/code=" + code + ",msg=" + msg)
            }
        }
        if (StatusResult.getStatus(value) == StatusResult.Status.ERROR) {
            val throwable = StatusResult.getThrowable(value)
            // The ERROR log omits the throwable.
            if (throwable != null) {
                AppLog.info(activity.TAG, "testLogOut/onError")
            }
        }
        StatusResult.getStatus(value)
    }

}
