/*
 * Profile update body; Gson writes nickName under the key nick_name.
 */
package com.nortetia.nebula.account.entity

import com.google.gson.annotations.SerializedName

data class UpdateUserProfileRequestData(
    @SerializedName("nick_name")
    val nickName: String,
)
