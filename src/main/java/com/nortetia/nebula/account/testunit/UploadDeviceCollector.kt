/*
 * Logs the result of a device upload collected from a Flow. A success payload is printed through
 * string templating, and an error is printed at error level with its throwable's message.
 */
package com.nortetia.nebula.account.testunit

import com.nortetia.nebula.base.log.AppLog
import com.nortetia.nebula.base.net.StatusResult
import kotlinx.coroutines.flow.FlowCollector

class UploadDeviceCollector(private val activity: TestAccountActivity) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        handleState(value as StatusResult<*>)
    }

    suspend fun handleState(value: StatusResult<*>) {
        if (value.status == StatusResult.Status.LOADING) {
            val loadingMessage = value.loadingMessage
        }
        if (value.status == StatusResult.Status.SUCCESS) {
            val deviceInfo =
                value.getOrNull()
            AppLog.info(activity.TAG, "testUploadDevice/onSuccess/deviceInfo=$deviceInfo")
        }
        // FAILURE states match no branch and log nothing. A null throwable message is printed as
        // "null".
        if (value.status == StatusResult.Status.ERROR) {
            val throwable = value.throwable
            if (throwable != null) {
                AppLog.error(activity.TAG, "testUploadDevice/onError/fail info=" + throwable.message)
            }
        }
        value.status
    }
}
