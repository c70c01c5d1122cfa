/*
 * Reads subscription status with no input, returning SubscribeStatusResponseData in the
 * StatusResult that requestStatusResult builds around the service call.
 */
package com.nortetia.nebula.account.login

import com.nortetia.nebula.account.entity.SubscribeStatusResponseData
import com.nortetia.nebula.account.net.NetWorkUtils
import com.nortetia.nebula.base.net.StatusResult

suspend fun LoginRepo.getSubscriptions(): StatusResult<SubscribeStatusResponseData> =
    requestStatusResult { NetWorkUtils.service.getSubscriptions() }
