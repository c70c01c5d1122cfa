/*
 * Gson login request body; email, password and clientSecretInfo have to be given, and the other
 * fields default to empty strings.
 */
package com.nortetia.nebula.account.entity

import com.google.gson.annotations.SerializedName

/**
 * answer and verifyCode are var, so a caller can set them after the object is built.
 */
data class LoginRequestData(
    val email:String,
    val password:String,
    val ab:String = "",
    @SerializedName("captcha_id")
    val captchaId:String = "",
    @SerializedName("client_secret_info")
    val clientSecretInfo: ClientSecretInfo,
    var answer:String = "",
    @SerializedName("verify_code")
    var verifyCode:String = "",
)
