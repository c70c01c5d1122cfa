/*
 * Logs the result of a subscriptions update collected from a Flow. A success payload is printed
 * through string templating, and an error is printed with its throwable's message at error level.
 * Emitted values must be StatusResult.
 */
package com.nortetia.nebula.account.testunit

import com.nortetia.nebula.base.log.AppLog
import com.nortetia.nebula.base.net.StatusResult
import kotlinx.coroutines.flow.FlowCollector

class UpdateSubscriptionsCollector(private val activity: TestAccountActivity) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        handleState(value as StatusResult<*>)
    }

    suspend fun handleState(value: StatusResult<*>) {
        if (value.status == StatusResult.Status.LOADING) {
            val loadingMessage = value.loadingMessage
        }
        if (value.status == StatusResult.Status.SUCCESS) {
            val newSubscriptions =
                value.getOrNull()
            AppLog.info(activity.TAG, "testUpdateSubscriptions/onSuccess/subscriptions=$newSubscriptions")
        }
        // There is no FAILURE branch, so failure states pass without any log. An error with no
        // throwable is also silent.
        if (value.status == StatusResult.Status.ERROR) {
            val throwable = value.throwable
            if (throwable != null) {
                AppLog.error(
                    activity.TAG,
                    "testUpdateSubscriptions/onError/fail info=" + throwable.message
                )
            }
        }
        value.status
    }
}
