/*
 * Gson model of one agreement entry that maps snake_case JSON keys to camelCase properties;
 * created_at, updated_at and must_sign arrive as plain Ints, and version arrives as a string.
 */
package com.nortetia.nebula.account.entity

import com.google.gson.annotations.SerializedName

data class Agreement(
    @SerializedName("agreement_id")
    val agreementId: String,
    @SerializedName("agreement_name")
    val agreementName: String,
    @SerializedName("agreement_url")
    val agreementUrl: String,
    @SerializedName("country")
    val country: String,
    @SerializedName("created_at")
    val createdAt: Int,
    @SerializedName("group_id")
    val groupId: String,
    @SerializedName("must_sign")
    val mustSign: Int,
    @SerializedName("remark")
    val remark: String,
    @SerializedName("updated_at")
    val updatedAt: Int,
    @SerializedName("version")
    val version: String,
)
