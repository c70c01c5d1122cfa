/*
 * Requests captcha data with no input and returns it as CaptchaResponseData wrapped in a
 * StatusResult.
 */
package com.nortetia.nebula.account.login

import com.nortetia.nebula.account.entity.CaptchaResponseData
import com.nortetia.nebula.account.net.NetWorkUtils
import com.nortetia.nebula.base.net.StatusResult

suspend fun LoginRepo.getCaptchaData(): StatusResult<CaptchaResponseData> =
    requestStatusResult { NetWorkUtils.service.getCaptcha() }
