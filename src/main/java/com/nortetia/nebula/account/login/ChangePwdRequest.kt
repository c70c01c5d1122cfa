/*
 * Sends a password change by packing the current and new passwords into one ChangePwdRequestData
 * and returning the StatusResult that requestStatusResult builds around the service call.
 */
package com.nortetia.nebula.account.login

import com.nortetia.nebula.account.entity.ChangePwdRequestData
import com.nortetia.nebula.account.net.NetWorkUtils
import com.nortetia.nebula.base.net.StatusResult

suspend fun LoginRepo.changePwd(
    originPassword: String, newPassword: String
): StatusResult<Any?> {
    val changePwdRequestData = ChangePwdRequestData(originPassword, newPassword)
    return requestStatusResult {
        NetWorkUtils.service.changePwd(changePwdRequestData)
    }
}
