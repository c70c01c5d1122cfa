/*
 * Turns each StatusResult from the agreement request into screen updates on RegisteredActivity. A
 * SUCCESS result passes its payload to applyAgreementInfo. That payload is cast to
 * AgreementInfoResponseData and may be null; applyAgreementInfo stores it, caches it and builds
 * the agreement sentence. FAILURE and ERROR results are logged and call showAgreementText with
 * empty strings, so the sentence uses the default localized names. Other statuses, such as
 * LOADING, are ignored.
 */
package com.nortetia.nebula.account.login.register

import com.nortetia.nebula.account.entity.AgreementInfoResponseData
import com.nortetia.nebula.base.log.AppLog
import com.nortetia.nebula.base.net.StatusResult
import com.nortetia.nebula.base.net.StatusResult.Status
import kotlinx.coroutines.flow.FlowCollector

class AgreementResultCollector(private val activity: RegisteredActivity) : FlowCollector<StatusResult<*>> {
    override suspend fun emit(value: StatusResult<*>) {
        handleAgreementResult(value)
    }

    private fun handleAgreementResult(statusResult: StatusResult<*>) {
        if (statusResult.status == Status.SUCCESS) {
            //保存数据
            val agreementInfo = statusResult.getOrNull() as AgreementInfoResponseData?
            AppLog.log(
                activity.TAG,
                "getPrivacyAgreementInfo/onSuccess/agreementInfo=${agreementInfo?.agreementList}"
            )
            activity.applyAgreementInfo(agreementInfo)
        }
        if (statusResult.status == Status.FAILURE) {
            val failure = statusResult.asFailure()
            failure?.let {
                val code = it.code
                val msg = it.msg
                AppLog.log(activity.TAG, "getPrivacyAgreementInfo/onFailure/code=$code,msg=$msg")
                activity.showAgreementText("", "")
            }

        }
        if (statusResult.status == Status.ERROR) {
            // An ERROR result with a null throwable is skipped entirely, leaving the agreement
            // sentence as it was.
            statusResult.throwable?.let {
                AppLog.log(activity.TAG, "getPrivacyAgreementInfo/onError")
                activity.showAgreementText("", "")
            }

        }
    }
}
