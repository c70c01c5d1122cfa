/*
 * Logs each StatusResult carrying UserProfileResponseData under the activity's TAG. On success it
 * writes the profile, and on ERROR it writes the exception message at error level.
 */
package com.nortetia.nebula.account.testunit

import com.nortetia.nebula.account.entity.UserProfileResponseData
import com.nortetia.nebula.base.log.AppLog
import com.nortetia.nebula.base.net.StatusResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for fetch function call results and state
 */
internal class EditUserInfoCollector(
    private val activity: TestAccountActivity
) : FlowCollector<StatusResult<UserProfileResponseData>> {

    override suspend fun emit(value: StatusResult<UserProfileResponseData>) {
        // service api status
        if (value.status == StatusResult.Status.LOADING) {
            // loading status
            val msg = value.loadingMessage
        }
        if (value.status == StatusResult.Status.SUCCESS) {
            val userInfo = value.getOrNull()
            // The payload is interpolated through its toString, and a null payload prints as
            // userInfo=null.
            AppLog.info(activity.TAG, "testEditUserInfo/onSuccess/userInfo=${userInfo}")
        }

        // FAILURE values have no branch and pass with no log. An ERROR without an exception is
        // also silent.
        if (value.status == StatusResult.Status.ERROR) {
            val exception = value.exception
            exception?.let {
                AppLog.e(activity.TAG, "testEditUserInfo/onError/fail info=${it.message}")
            }
        }

        value.status
    }
}
