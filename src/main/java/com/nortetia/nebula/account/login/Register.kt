/*
 * Registers an account by packing the sign-up fields into a RegisterRequestData and sending it
 * through registerRequest, returned as a StatusResult.
 */
package com.nortetia.nebula.account.login

import com.nortetia.nebula.account.entity.RegisterRequestData
import com.nortetia.nebula.account.entity.RegisterResponseData
import com.nortetia.nebula.base.net.StatusResult

/**
 * 注册接口
 */
suspend fun LoginRepo.register(
    email: String,
    countryCode: String,
    isSubscribe: Boolean,
    nickname: String,
    password: String
): StatusResult<RegisterResponseData> {
    // Arguments are positional, and countryCode comes before email here, unlike this function's
    // parameter order.
    val reqData = RegisterRequestData(
        countryCode,
        email,
        isSubscribe,
        nickname,
        password,
    )
    return requestStatusResult { registerRequest(reqData) }
}
