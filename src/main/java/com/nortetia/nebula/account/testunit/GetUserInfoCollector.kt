/*
 * Logs each state of a get-user-info request that comes through a Flow, under the TAG of the given
 * TestAccountActivity. emit passes each value to handleState, which checks its status against
 * LOADING, SUCCESS, FAILURE and ERROR in turn and logs on the last three.
 */
package com.nortetia.nebula.account.testunit

import com.nortetia.nebula.account.entity.UserProfileResponseData
import com.nortetia.nebula.base.log.AppLog
import com.nortetia.nebula.base.net.StatusResult
import kotlinx.coroutines.flow.FlowCollector

class GetUserInfoCollector(private val activity: TestAccountActivity) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The cast hands handleState the StatusResult, whose status, data, failure and throwable it then
        // inspects.
        handleState(value as StatusResult<*>)
    }

    suspend fun handleState(value: StatusResult<*>) {
        if (value.status == StatusResult.Status.LOADING) {
            val loadingMessage = value.loadingMessage
        }
        if (value.status == StatusResult.Status.SUCCESS) {
            // The nullable cast lets an empty result through as null. A non-null payload of
            // another type makes the cast throw ClassCastException.
            val userInfo =
                value.getOrNull() as UserProfileResponseData?
            AppLog.info(activity.TAG, "testGetUserInfo/onSuccess")
        }
        if (value.status == StatusResult.Status.FAILURE) {
            val failureMsg = value.asFailure()
            // A failure with no message from asFailure is not logged, and neither is an error with
            // no throwable.
            if (failureMsg != null) {
                val code = failureMsg.code
                val msg = failureMsg.msg
                AppLog.info(activity.TAG, "testGetUserInfo/onFailure/code=" + code + ",msg=" + msg)
            }
        }
        if (value.status == StatusResult.Status.ERROR) {
            val throwable = value.throwable
            if (throwable != null) {
                AppLog.info(activity.TAG, "testGetUserInfo/onError")
            }
        }
        value.status
    }
}
