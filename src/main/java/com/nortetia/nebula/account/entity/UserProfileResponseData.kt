/*
 * Gson fills this profile from the server's nick_name, email and avatar JSON fields.
 */
package com.nortetia.nebula.account.entity

import com.google.gson.annotations.SerializedName

data class UserProfileResponseData(
    @SerializedName("nick_name")
    val nickName: String,
    @SerializedName("email")
    val email: String,
    @SerializedName("avatar")
    val avatar: String,
)
