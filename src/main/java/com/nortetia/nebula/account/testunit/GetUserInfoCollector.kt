package com.nortetia.nebula.account.testunit

import com.nortetia.nebula.account.entity.UserProfileResponseData
import com.nortetia.nebula.base.log.AppLog
import com.nortetia.nebula.base.net.StatusResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Handles get-user-info results. Each emitted item must be a StatusResult, or the cast in emit
 * throws ClassCastException.
 */
class GetUserInfoCollector(private val activity: TestAccountActivity) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The wrapper is unwrapped here, so handleState sees only the status value, which the
        // StatusResult helpers then inspect.
        handleState((value as StatusResult<*>).getStatusValue())
    }

    suspend fun handleState(value: Any?) {
        if (StatusResult.getStatus(value) == StatusResult.Status.LOADING) {
            val loadingMessage = StatusResult.getLoadingMessage(value)
        }
        if (StatusResult.getStatus(value) == StatusResult.Status.SUCCESS) {
            val userInfo =
                StatusResult.getOrNull(value) as UserProfileResponseData?
            AppLog.info(activity.TAG, "testGetUserInfo/onSuccess")
        }
        if (StatusResult.getStatus(value) == StatusResult.Status.FAILURE) {
            val failureMsg = StatusResult.asFailure(value)
            // A FAILURE status is logged only when asFailure yields a message.
            if (failureMsg != null) {
                val code = failureMsg.code
                val msg = failureMsg.msg
                AppLog.info(activity.TAG, "testGetUserInfo/onFailure/code=" + code + ",msg=" + msg)
            }
        }
        if (StatusResult.getStatus(value) == StatusResult.Status.ERROR) {
            val throwable = StatusResult.getThrowable(value)
            // The ERROR log line includes neither the throwable nor its message.
            if (throwable != null) {
                AppLog.info(activity.TAG, "testGetUserInfo/onError")
            }
        }
        StatusResult.getStatus(value)
    }
}
