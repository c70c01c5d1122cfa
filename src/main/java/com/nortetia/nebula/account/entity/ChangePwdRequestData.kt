/*
 * Password-change body; original_password is renamed through SerializedName, while password keeps
 * its property name.
 */
package com.nortetia.nebula.account.entity

import com.google.gson.annotations.SerializedName

data class ChangePwdRequestData(
    @SerializedName("original_password")
    val originalPassword: String,
    val password: String,
)
