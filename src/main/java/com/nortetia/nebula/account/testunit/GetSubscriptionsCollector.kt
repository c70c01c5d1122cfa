/*
 * Logs each StatusResult carrying SubscribeStatusResponseData under the activity's TAG. On success
 * it writes the whole response, and on ERROR it writes the exception message at error level.
 */
package com.nortetia.nebula.account.testunit

import com.nortetia.nebula.account.entity.SubscribeStatusResponseData
import com.nortetia.nebula.base.log.AppLog
import com.nortetia.nebula.base.net.StatusResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for fetch function call results and state
 */
internal class GetSubscriptionsCollector(
    private val activity: TestAccountActivity
) : FlowCollector<StatusResult<SubscribeStatusResponseData>> {

    override suspend fun emit(value: StatusResult<SubscribeStatusResponseData>) {
        // service api status
        if (value.status == StatusResult.Status.LOADING) {
            // loading status
            val msg = value.loadingMessage
        }
        if (value.status == StatusResult.Status.SUCCESS) {
            val response = value.getOrNull()
            // The entire response object is printed through its string form, so what this log line
            // shows depends on that type's toString.
            AppLog.info(activity.TAG, "testGetSubscriptions/onSuccess/subscriptions=${response}")
        }

        // FAILURE values have no branch and are not logged. An ERROR with a null exception is
        // skipped by the let.
        if (value.status == StatusResult.Status.ERROR) {
            val exception = value.exception
            exception?.let {
                AppLog.e(activity.TAG, "testGetSubscriptions/onError/fail info=${it.message}")
            }
        }

        value.status
    }
}
