/*
 * Logs each StatusResult from the delete-device call under the activity's TAG. On success it
 * writes the payload, and on ERROR it writes the exception message at error level.
 */
package com.nortetia.nebula.account.testunit

import com.nortetia.nebula.base.log.AppLog
import com.nortetia.nebula.base.net.StatusResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for fetch function call results and state
 */
internal class DeleteDeviceCollector(
    private val activity: TestAccountActivity
) : FlowCollector<StatusResult<*>> {

    override suspend fun emit(value: StatusResult<*>) {
        // service api status
        if (value.status == StatusResult.Status.LOADING) {
            // loading status
            val msg = value.loadingMessage
        }
        if (value.status == StatusResult.Status.SUCCESS) {
            val deviceInfo = value.getOrNull()
            AppLog.info(activity.TAG, "testDeleteDevice/onSuccess/deviceInfo=$deviceInfo")
        }

        // There is no FAILURE branch, so a FAILURE value produces no log line here.
        if (value.status == StatusResult.Status.ERROR) {
            val exception = value.exception
            exception?.let {
                // If the message is null, the string template renders it as the text null.
                AppLog.e(activity.TAG, "testDeleteDevice/onError/fail info=${it.message}")
            }
        }

        value.status
    }
}
