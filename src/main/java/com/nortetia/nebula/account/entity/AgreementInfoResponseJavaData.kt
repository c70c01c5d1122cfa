/*
 * Holds the same agreement_list payload as AgreementInfoResponseData but extends BaseResponse, so
 * it inherits that class's fields.
 */
package com.nortetia.nebula.account.entity

import com.weldelia.security.network.BaseResponse
import com.google.gson.annotations.SerializedName

data class AgreementInfoResponseJavaData(
    @SerializedName("agreement_list")
    val agreementList: List<Agreement>,
): BaseResponse()
