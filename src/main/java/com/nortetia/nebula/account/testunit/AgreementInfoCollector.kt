/*
 * Logs each StatusResult carrying AgreementInfoResponseData under the activity's TAG, and on
 * success includes the agreement list in the message.
 */
package com.nortetia.nebula.account.testunit

import com.nortetia.nebula.account.entity.AgreementInfoResponseData
import com.nortetia.nebula.base.log.AppLog
import com.nortetia.nebula.base.net.StatusResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for fetch function call results and state
 */
internal class AgreementInfoCollector(
    private val activity: TestAccountActivity
) : FlowCollector<StatusResult<AgreementInfoResponseData>> {

    /**
     * There is no LOADING branch, so a LOADING value passes through without any log line.
     */
    override suspend fun emit(value: StatusResult<AgreementInfoResponseData>) {
        // service api status
        if (value.status == StatusResult.Status.SUCCESS) {
            val response = value.getOrNull()
            // Because of the safe call, a null payload is still logged, as agreementInfo=null,
            // instead of throwing.
            AppLog.info(activity.TAG, "testAgreementInfo/onSuccess/agreementInfo=${response?.agreementList}")
        }

        if (value.status == StatusResult.Status.FAILURE) {
            // If asFailure yields null, the failure is dropped with no log line.
            value.asFailure()?.let {
                val code = it.code
                val msg = it.msg
                AppLog.info(activity.TAG, "testAgreementInfo/onFailure/code=$code,msg=$msg")
            }
        }

        if (value.status == StatusResult.Status.ERROR && value.exception != null) {
            AppLog.info(activity.TAG, "testAgreementInfo/onError")
        }
    }
}
