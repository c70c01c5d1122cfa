/*
 * Sends the activation email for one address by wrapping it in ActiveEmailRequestData and calling
 * activeEmailRequest.
 */
package com.nortetia.nebula.account.login

import com.nortetia.nebula.account.entity.ActiveEmailRequestData
import com.nortetia.nebula.account.entity.ActiveEmailResponseData
import com.nortetia.nebula.base.net.StatusResult

/**
 * 发送激活邮件请求
 */
suspend fun LoginRepo.sendActiveEmail(email: String): StatusResult<ActiveEmailResponseData> {
    val reqData = ActiveEmailRequestData(email)
    // The response is returned as a StatusResult.
    return requestStatusResult { activeEmailRequest(reqData) }
}
