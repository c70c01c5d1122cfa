/*
 * Response whose download_url field Gson reads into downloadUrl.
 */
package com.nortetia.nebula.account.entity

import com.google.gson.annotations.SerializedName

data class EditAvatarResponseData(
    @SerializedName("download_url") val downloadUrl: String
)
