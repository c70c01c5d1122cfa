/*
 * Maps a registration reply read with Gson; each property is bound by @SerializedName to its
 * snake_case JSON key, so Kotlin names can change without affecting parsing.
 */
package com.nortetia.nebula.account.entity

import com.google.gson.annotations.SerializedName

/**
 * Four fields are Int (privilege, refreshTime, tokenExpiresAt and tokenId), so their JSON values
 * must be whole numbers within Int range for Gson to parse them; every other field is a String.
 */
data class RegisterResponseData(
    @SerializedName("ab_code")    val abCode: String,
    @SerializedName("active_token")    val activeToken: String,
    @SerializedName("active_url")    val activeUrl: String,
    @SerializedName("app_name")    val appName: String,
    @SerializedName("auth_token")    val authToken: String,
    @SerializedName("avatar")    val avatar: String,
    @SerializedName("country_code")    val countryCode: String,
    @SerializedName("domain")    val domain: String,
    @SerializedName("email")    val email: String,
    @SerializedName("geo_key")       val geoKey: String,
    @SerializedName("invitation_code")
    val invitationCode: String,
    @SerializedName("inviter_code")    val inviterCode: String,
    @SerializedName("mac_addr") val macAddr: String,
    @SerializedName("nick_name")  val nickName: String,
    @SerializedName("privilege")    val privilege: Int,
    @SerializedName("refresh_time")    val refreshTime: Int,
    @SerializedName("token_expires_at")val tokenExpiresAt: Int,
    @SerializedName("token_id")   val tokenId: Int,
    @SerializedName("user_id")    val userId: String,
    @SerializedName("verify_code")    val verifyCode: String,
    @SerializedName("verify_code_url")    val verifyCodeUrl: String
)
