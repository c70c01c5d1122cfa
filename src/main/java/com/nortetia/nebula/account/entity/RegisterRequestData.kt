/*
 * Registration request body: Gson writes countryCode, isSubscribe and nickName under snake_case
 * keys, and email and password under their own names.
 */
package com.nortetia.nebula.account.entity

import com.google.gson.annotations.SerializedName

data class RegisterRequestData (
    @SerializedName("country_code")
    val countryCode: String,
    val email: String,
    @SerializedName("is_subscribe")
    val isSubscribe: Boolean,
    @SerializedName("nick_name")
    val nickName: String,
    val password: String
)
