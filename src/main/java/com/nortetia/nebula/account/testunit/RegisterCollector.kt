/*
 * Routes the states of a registration request, collected from a Flow, back to the
 * TestAccountActivity. Success goes to onRegisterResult and failure goes to parseRegisterStatus,
 * each after a log line. emit casts every value to StatusResult before handleState branches on its
 * status.
 */
package com.nortetia.nebula.account.testunit

import com.nortetia.nebula.account.entity.RegisterResponseData
import com.nortetia.nebula.base.log.AppLog
import com.nortetia.nebula.base.net.StatusResult
import kotlinx.coroutines.flow.FlowCollector

class RegisterCollector(private val activity: TestAccountActivity) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        handleState(value as StatusResult<*>)
    }

    suspend fun handleState(value: StatusResult<*>) {
        if (value.status == StatusResult.Status.LOADING) {
            val loadingMessage = value.loadingMessage
        }
        if (value.status == StatusResult.Status.SUCCESS) {
            // onRegisterResult receives null when the success carries no data. A payload of
            // another type makes the cast throw.
            val response =
                value.getOrNull() as RegisterResponseData?
            AppLog.info(activity.TAG, "testRegister/onSuccess")
            activity.onRegisterResult(response)
        }
        if (value.status == StatusResult.Status.FAILURE) {
            val failureMsg = value.asFailure()
            // The failure code and message reach parseRegisterStatus only when asFailure
            // returns a message. Otherwise the failure is dropped silently.
            failureMsg?.let {
                val code = failureMsg.code
                val msg = failureMsg.msg
                AppLog.info(activity.TAG, "testRegister/onFailure/code=" + code + ",msg=" + msg)
                activity.parseRegisterStatus(code, msg)
            }
        }
        if (value.status == StatusResult.Status.ERROR) {
            // Errors are only logged, and only when a throwable is attached. The activity is not
            // told about them.
            val throwable = value.throwable
            if (throwable != null) {
                AppLog.info(activity.TAG, "testRegister/onError")
            }
        }
        value.status
    }
}
