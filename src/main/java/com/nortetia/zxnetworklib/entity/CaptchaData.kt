/*
 * Serializable captcha payload that maps the JSON keys captcha_id and item to the fields id and
 * data.
 */
package com.nortetia.zxnetworklib.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CaptchaData(
    @SerialName("captcha_id")
    var id: String,//验证码id
    @SerialName("item")
    var data: String,
)
