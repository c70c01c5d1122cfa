/*
 * Gson request body for a password reset; only email is required, and the captcha fields default
 * to empty strings.
 */
package com.nortetia.nebula.account.entity

import com.google.gson.annotations.SerializedName

data class ForgetPwdRequestData(
    val answer:String = "",
    @SerializedName("captcha_id")
    val captchaId:String = "",
    val email:String,
)
