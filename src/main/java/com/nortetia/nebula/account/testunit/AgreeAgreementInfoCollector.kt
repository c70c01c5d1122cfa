/*
 * Logs, under the activity's TAG, the outcome of each StatusResult collected from a flow,
 * prefixing every line with testAgreeAgreementInfo; the activity is used only for its TAG. The
 * type is a star projection, so the success payload is never inspected, and only the status, the
 * failure code and message, and whether an exception is present matter.
 */
package com.nortetia.nebula.account.testunit

import com.nortetia.nebula.base.log.AppLog
import com.nortetia.nebula.base.net.StatusResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for fetch function call results and state
 */
internal class AgreeAgreementInfoCollector(
    private val activity: TestAccountActivity
) : FlowCollector<StatusResult<*>> {

    override suspend fun emit(value: StatusResult<*>) {
        // service api status
        if (value.status == StatusResult.Status.LOADING) {
            // loading status
            value.loadingMessage
        }
        if (value.status == StatusResult.Status.SUCCESS) {
            val response = value.getOrNull()
            AppLog.info(activity.TAG, "testAgreeAgreementInfo/onSuccess")
        }

        if (value.status == StatusResult.Status.FAILURE) {
            value.asFailure()?.let {
                val code = it.code
                val msg = it.msg
                AppLog.info(activity.TAG, "testAgreeAgreementInfo/onFailure/code=$code,msg=$msg")
            }
        }

        // An ERROR whose exception is null writes nothing.
        if (value.status == StatusResult.Status.ERROR && value.exception != null) {
            AppLog.info(activity.TAG, "testAgreeAgreementInfo/onError")
        }

        value.status
    }
}
