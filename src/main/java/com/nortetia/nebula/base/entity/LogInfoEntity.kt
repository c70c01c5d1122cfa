/*
 * Holds four strings that Gson fills from the JSON keys named in each SerializedName, such as
 * dynamic_url and uptoken.
 */
package com.nortetia.nebula.base.entity

import com.google.gson.annotations.SerializedName

data class LogInfoEntity(
    @SerializedName("dynamic_url")
    val dynamicUrl: String,
    @SerializedName("key_prefix")
    val keyPrefix: String,
    /**
     * 上传token
     */
    @SerializedName("uptoken")
    val uptoken: String,
    /**
     * 空间url
     */
    @SerializedName("url")
    val url: String
)
