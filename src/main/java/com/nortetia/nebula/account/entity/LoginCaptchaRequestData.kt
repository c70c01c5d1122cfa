/*
 * Login request body that carries a captcha id and its answer; every field has to be given,
 * because none has a default.
 */
package com.nortetia.nebula.account.entity

import com.google.gson.annotations.SerializedName

data class LoginCaptchaRequestData(
    @SerializedName("client_secret_info")
    val clientSecretInfo: ClientSecretInfo,
    val email:String,
    val password:String,
    @SerializedName("captcha_id")
    val captchaId:String,
    val answer:String
)
