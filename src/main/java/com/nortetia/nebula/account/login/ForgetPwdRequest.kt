/*
 * Passes a caller-built ForgetPwdRequestData straight to the service unchanged; this function adds
 * no checks of its own before requestStatusResult runs.
 */
package com.nortetia.nebula.account.login

import com.nortetia.nebula.account.entity.ForgetPwdRequestData
import com.nortetia.nebula.account.net.NetWorkUtils
import com.nortetia.nebula.base.net.StatusResult

suspend fun LoginRepo.forgetPwd(forgetPwdRequestData: ForgetPwdRequestData): StatusResult<Any?> =
    requestStatusResult {
        NetWorkUtils.service.forgetPwd(forgetPwdRequestData)
    }
