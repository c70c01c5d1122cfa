/*
 * Logs each StatusResult carrying EstimateDomainResponseData under the activity's TAG. It reports
 * the domain on success, the server code and message on FAILURE, and a bare marker on ERROR.
 */
package com.nortetia.nebula.account.testunit

import com.nortetia.nebula.account.entity.EstimateDomainResponseData
import com.nortetia.nebula.base.log.AppLog
import com.nortetia.nebula.base.net.StatusResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for fetch function call results and state
 */
internal class GetDomainCollector(
    private val activity: TestAccountActivity
) : FlowCollector<StatusResult<EstimateDomainResponseData>> {

    /**
     * The status checks are separate if statements, and each compares against a different
     * constant, so a given status selects at most one log line.
     */
    override suspend fun emit(value: StatusResult<EstimateDomainResponseData>) {
        // service api status
        if (value.status == StatusResult.Status.LOADING) {
            // loading status
            val msg = value.loadingMessage
        }
        if (value.status == StatusResult.Status.SUCCESS) {
            val response = value.getOrNull()
            // Only the domain field is logged. If the payload is null, the safe call logs
            // domain=null.
            AppLog.info(activity.TAG, "testGetDomain/onSuccess/domain=${response?.domain}")
        }

        if (value.status == StatusResult.Status.FAILURE) {
            value.asFailure()?.let {
                val code = it.code
                val msg = it.msg
                AppLog.info(activity.TAG, "testGetDomain/onFailure/code=$code,msg=$msg")
            }
        }

        if (value.status == StatusResult.Status.ERROR && value.exception != null) {
            AppLog.info(activity.TAG, "testGetDomain/onError")
        }

        value.status
    }
}
