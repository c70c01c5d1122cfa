/*
 * Hands a successful login result from a Flow to the activity's handleLoginStatus. Every emitted
 * value must be a StatusResult.
 */
package com.nortetia.nebula.account.testunit

import com.nortetia.nebula.account.entity.LoginStatus
import com.nortetia.nebula.base.net.StatusResult
import kotlinx.coroutines.flow.FlowCollector

class LoginCollector(private val activity: TestAccountActivity) :
    FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        handleState(value as StatusResult<*>)
    }

    suspend fun handleState(value: StatusResult<*>) {
        if (value.status == StatusResult.Status.LOADING) {
            val loadingMessage = value.loadingMessage
        }
        if (value.status == StatusResult.Status.SUCCESS) {
            // A null payload is passed on as null. LOADING, FAILURE and ERROR states reach no
            // handler here.
            val status =
                value.getOrNull() as LoginStatus?
            activity.handleLoginStatus(status)
        }
        value.status
    }

}
