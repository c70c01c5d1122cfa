/*
 * Fetches agreement details for a caller-supplied request object, forwarded unchanged, and returns
 * AgreementInfoResponseData inside the StatusResult produced by requestStatusResult.
 */
package com.nortetia.nebula.account.login

import com.nortetia.nebula.account.entity.AgreementInfoResponseData
import com.nortetia.nebula.account.entity.GetAgreementInfoRequestData
import com.nortetia.nebula.account.net.NetWorkUtils
import com.nortetia.nebula.base.net.StatusResult

suspend fun LoginRepo.getAgreementInfo(request: GetAgreementInfoRequestData): StatusResult<AgreementInfoResponseData> =
    requestStatusResult {
        NetWorkUtils.service.getAgreementInfo(request)
    }
