/*
 * Gson request body that links an email and an integer status to a list of agreement IDs under
 * snake_case keys.
 */
package com.nortetia.nebula.account.entity

import com.google.gson.annotations.SerializedName

data class AddUserRecordRequestData(
    @SerializedName("agreement_ids")
    val agreementIds: List<String>,
    @SerializedName("email")
    val email: String,
    @SerializedName("status")
    val status: Int,
)
