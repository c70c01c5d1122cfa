package com.nortetia.nebula.account.testunit

import com.nortetia.nebula.account.entity.LoginStatus
import com.nortetia.nebula.base.net.StatusResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Only SUCCESS has an effect here. LOADING, FAILURE and ERROR produce no logging or callback.
 */
class LoginCollector(private val activity: TestAccountActivity) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        handleState((value as StatusResult<*>).getStatusValue())
    }

    suspend fun handleState(value: Any?) {
        if (StatusResult.getStatus(value) == StatusResult.Status.LOADING) {
            val loadingMessage = StatusResult.getLoadingMessage(value)
        }
        if (StatusResult.getStatus(value) == StatusResult.Status.SUCCESS) {
            // The LoginStatus may be null and is passed to the activity unchecked.
            val status =
                StatusResult.getOrNull(value) as LoginStatus?
            TestAccountActivity.callParseLoginStatus(this@LoginCollector.activity, status)
        }
        StatusResult.getStatus(value)
    }

}
