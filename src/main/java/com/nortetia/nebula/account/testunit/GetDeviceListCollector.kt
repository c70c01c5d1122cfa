/*
 * Logs each StatusResult carrying NebulaDeviceListResponse under the activity's TAG. On success it
 * writes the whole response, and on ERROR it writes the exception message at error level.
 */
package com.nortetia.nebula.account.testunit

import com.nortetia.nebula.account.entity.NebulaDeviceListResponse
import com.nortetia.nebula.base.log.AppLog
import com.nortetia.nebula.base.net.StatusResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for fetch function call results and state
 */
internal class GetDeviceListCollector(
    private val activity: TestAccountActivity
) : FlowCollector<StatusResult<NebulaDeviceListResponse>> {

    override suspend fun emit(value: StatusResult<NebulaDeviceListResponse>) {
        // service api status
        if (value.status == StatusResult.Status.LOADING) {
            // loading status
            val msg = value.loadingMessage
        }
        if (value.status == StatusResult.Status.SUCCESS) {
            val response = value.getOrNull()
            // The full response is written through its string form, and a null payload logs as
            // deviceInfo=null.
            AppLog.info(activity.TAG, "testGetDeviceList/onSuccess/deviceInfo=${response}")
        }

        // There is no FAILURE branch, so FAILURE values leave no trace in the log.
        if (value.status == StatusResult.Status.ERROR) {
            val exception = value.exception
            exception?.let {
                AppLog.e(activity.TAG, "testGetDeviceList/onError/fail info=${it.message}")
            }
        }

        value.status
    }
}
