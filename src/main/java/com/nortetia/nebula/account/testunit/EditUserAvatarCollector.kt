package com.nortetia.nebula.account.testunit

import com.nortetia.nebula.account.entity.EditAvatarResponseData
import com.nortetia.nebula.base.log.AppLog
import com.nortetia.nebula.base.net.StatusResult
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector for fetch function call results and state
 */
internal class EditUserAvatarCollector(
    private val activity: TestAccountActivity
) : FlowCollector<StatusResult<EditAvatarResponseData>> {

    override suspend fun emit(value: StatusResult<EditAvatarResponseData>) {
        // service api status
        if (value.status == StatusResult.Status.LOADING) {
            // loading status
            val msg = value.loadingMessage
        }
        if (value.status == StatusResult.Status.SUCCESS) {
            val userInfo = value.getOrNull()
            AppLog.info(activity.TAG, "testEditUserAvatar/onSuccess/userInfo=${userInfo}")
            // The success data goes to the activity unchecked, so showUserAvatar must cope with
            // whatever getOrNull returns.
            activity.showUserAvatar(userInfo)
        }

        // There is no FAILURE branch, so such emissions are ignored.
        if (value.status == StatusResult.Status.ERROR) {
            val exception = value.exception
            exception?.let {
                // Only the exception message is logged, not its stack trace.
                AppLog.e(activity.TAG, "testEditUserAvatar/onError/fail info=${it.message}")
            }
        }

        value.status
    }
}
