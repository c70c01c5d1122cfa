package com.nortetia.nebula.account.testunit

import com.nortetia.nebula.account.entity.CaptchaResponseData
import com.nortetia.nebula.base.log.AppLog
import com.nortetia.nebula.base.net.StatusResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for fetch function call results and state
 */
internal class CaptchaDataCollector(
    private val activity: TestAccountActivity
) : FlowCollector<StatusResult<CaptchaResponseData>> {

    /**
     * Each status is checked on its own; only SUCCESS reaches the activity, and the other statuses
     * are logged or left alone.
     */
    override suspend fun emit(value: StatusResult<CaptchaResponseData>) {
        // service api status
        if (value.status == StatusResult.Status.LOADING) {
            // loading status
            value.loadingMessage
        }
        if (value.status == StatusResult.Status.SUCCESS) {
            val response = value.getOrNull()
            AppLog.info(activity.TAG, "getCaptchaData/onSuccess")
            // The response goes to the activity exactly as getOrNull returns it, with no null check
            // here.
            activity.showCaptcha(response)
        }

        if (value.status == StatusResult.Status.FAILURE) {
            // A FAILURE without a failure object logs nothing.
            value.asFailure()?.let {
                val code = it.code
                val msg = it.msg
                AppLog.info(activity.TAG, "getCaptchaData/onFailure/code=$code,msg=$msg")
            }
        }

        if (value.status == StatusResult.Status.ERROR && value.exception != null) {
            AppLog.info(activity.TAG, "getCaptchaData/onError")
        }

        value.status
    }
}
