package com.nortetia.nebula.account.testunit

import com.nortetia.nebula.base.log.AppLog
import com.nortetia.nebula.base.net.StatusResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Handles subscription-update results. There is no FAILURE branch, so failure statuses produce no
 * output.
 */
class UpdateSubscriptionsCollector(private val activity: TestAccountActivity) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        handleState((value as StatusResult<*>).getStatusValue())
    }

    suspend fun handleState(value: Any?) {
        if (StatusResult.getStatus(value) == StatusResult.Status.LOADING) {
            val loadingMessage = StatusResult.getLoadingMessage(value)
        }
        if (StatusResult.getStatus(value) == StatusResult.Status.SUCCESS) {
            val newSubscriptions =
                StatusResult.getOrNull(value)
            // The string template prints a null payload as "null".
            AppLog.info(activity.TAG, "testUpdateSubscriptions/onSuccess/subscriptions=$newSubscriptions")
        }
        if (StatusResult.getStatus(value) == StatusResult.Status.ERROR) {
            val throwable = StatusResult.getThrowable(value)
            if (throwable != null) {
                // This is logged at error level. A throwable without a message is printed as
                // "null".
                AppLog.error(
                    activity.TAG,
                    "testUpdateSubscriptions/onError/fail info=" + throwable.message
                )
            }
        }
        StatusResult.getStatus(value)
    }
}
