/*
 * Gson target for the login reply; each snake_case JSON key maps to a camelCase property,
 * including the nested FaInfo and ServerSecretInfo objects.
 */
package com.nortetia.nebula.account.entity

import com.google.gson.annotations.SerializedName

/**
 * params and trustList have untyped element and value types, so Gson fills them with its generic
 * forms: JSON objects become maps and numbers become Double. tokenExpiresAt and tokenId are Int,
 * so a JSON number outside Int range makes parsing fail.
 */
data class LoginResponseData(
    @SerializedName("ab_code")
    val abCode: String,
    @SerializedName("auth_token")
    val authToken: String,
    @SerializedName("avatar")
    val avatar: String,
    @SerializedName("country_code")
    val countryCode: String,
    @SerializedName("domain")
    val domain: String,
    @SerializedName("email")
    val email: String,
    @SerializedName("fa_info")
    val faInfo: FaInfo,
    @SerializedName("geo_key")
    val geoKey: String,
    @SerializedName("mac_addr")
    val macAddr: String,
    @SerializedName("nick_name")
    val nickName: String,
    @SerializedName("params")
    val params: List<Any>,
    @SerializedName("phone")
    val phone: String,
    @SerializedName("phone_code")
    val phoneCode: String,
    @SerializedName("privilege")
    val privilege: Int,
    @SerializedName("server_secret_info")
    val serverSecretInfo: ServerSecretInfo,
    @SerializedName("token_expires_at")
    val tokenExpiresAt: Int,
    @SerializedName("token_id")
    val tokenId: Int,
    @SerializedName("trust_list")
    val trustList: Any,
    @SerializedName("user_id")
    val userId: String
)
