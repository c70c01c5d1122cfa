/*
 * Gson response wrapper holding the agreement_list array as a list of Agreement objects.
 */
package com.nortetia.nebula.account.entity

import com.google.gson.annotations.SerializedName

data class AgreementInfoResponseData(
    @SerializedName("agreement_list")
    val agreementList: List<Agreement>,
)
