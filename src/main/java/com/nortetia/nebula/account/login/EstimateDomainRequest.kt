/*
 * Queries the service with abCode and returns EstimateDomainResponseData wrapped in a
 * StatusResult.
 */
package com.nortetia.nebula.account.login

import com.nortetia.nebula.account.entity.EstimateDomainRequestData
import com.nortetia.nebula.account.entity.EstimateDomainResponseData
import com.nortetia.nebula.account.net.NetWorkUtils
import com.nortetia.nebula.base.net.StatusResult

suspend fun LoginRepo.estimateDomain(
    abCode: String
): StatusResult<EstimateDomainResponseData> {
    // The second field is fixed at 0 on every call, so abCode is the only input that varies
    // between requests.
    val estimateDomainRequestData = EstimateDomainRequestData(abCode, 0)
    return requestStatusResult {
        NetWorkUtils.service.estimateDomain(estimateDomainRequestData)
    }
}
