package com.nortetia.nebula.account.testunit

import com.nortetia.nebula.account.entity.RegisterResponseData
import com.nortetia.nebula.base.log.AppLog
import com.nortetia.nebula.base.net.StatusResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Handles registration results. Emitted items must be StatusResult instances, or emit throws on
 * the cast.
 */
class RegisterCollector(private val activity: TestAccountActivity) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        handleState((value as StatusResult<*>).getStatusValue())
    }

    suspend fun handleState(value: Any?) {
        if (StatusResult.getStatus(value) == StatusResult.Status.LOADING) {
            val loadingMessage = StatusResult.getLoadingMessage(value)
        }
        if (StatusResult.getStatus(value) == StatusResult.Status.SUCCESS) {
            val response =
                StatusResult.getOrNull(value) as RegisterResponseData?
            AppLog.info(activity.TAG, "testRegister/onSuccess")
            // The success is logged before the response goes to the activity. The response may be
            // null.
            TestAccountActivity.callParseRegisterResponse(this@RegisterCollector.activity, response)
        }
        if (StatusResult.getStatus(value) == StatusResult.Status.FAILURE) {
            val failureMsg = StatusResult.asFailure(value)
            // The failure code and message reach callParseRegisterStatus only when asFailure
            // returns a message. Otherwise the failure is dropped silently.
            failureMsg?.let {
                val code = failureMsg.code
                val msg = failureMsg.msg
                AppLog.info(activity.TAG, "testRegister/onFailure/code=" + code + ",msg=" + msg)
                TestAccountActivity.callParseRegisterStatus(this@RegisterCollector.activity, code, msg)
            }
        }
        if (StatusResult.getStatus(value) == StatusResult.Status.ERROR) {
            val throwable = StatusResult.getThrowable(value)
            // The ERROR log omits the throwable and its message.
            if (throwable != null) {
                AppLog.info(activity.TAG, "testRegister/onError")
            }
        }
        StatusResult.getStatus(value)
    }
}
