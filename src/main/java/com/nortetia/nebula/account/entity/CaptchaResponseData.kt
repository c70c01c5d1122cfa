/*
 * Gson response carrying a captcha_id identifier and an item string.
 */
package com.nortetia.nebula.account.entity

import com.google.gson.annotations.SerializedName

data class CaptchaResponseData(
    @SerializedName("captcha_id")
    val captchaId: String,
    @SerializedName("item")
    val item: String,
)
