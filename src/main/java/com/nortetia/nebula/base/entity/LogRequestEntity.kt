/*
 * Carries a file's name, size and device serial number, plus a type, as JSON fields keyed by
 * SerializedName.
 */
package com.nortetia.nebula.base.entity

import com.google.gson.annotations.SerializedName

/**
 * Only type has a default value (7); the other three fields must be passed.
 */
data class LogRequestEntity(
    /**
     * 文件名称
     */
    @SerializedName("file_name")
    val fileName: String,
    /**
     * 文件大小
     */
    @SerializedName("file_size")
    val fileSize: Int,
    /**
     * 设备sn码
     */
    @SerializedName("device_sn")
    val deviceSn: String,
    /**
     * 上传类型
     */
    @SerializedName("type")
    val type: Int = 7,

    )
