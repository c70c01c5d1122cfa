/*
 * Describes one log record that Gson writes as JSON under snake_case keys; only deviceSn and url
 * have no default, so callers must always pass those two.
 */
package com.nortetia.nebula.base.entity

import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.LanguageUtils
import com.blankj.utilcode.util.RomUtils
import com.google.gson.annotations.SerializedName

/**
 * Defaults are computed again each time an instance is built without them. language, model and
 * version come from the device through utilcode helpers. loggingTime divides the current
 * milliseconds by 1000 and stores the result as an Int, so 1,700,000,000,500 ms becomes
 * 1,700,000,000. errorCode, level, os and productName default to fixed strings.
 */
data class LogNotifyEntity(
    /**
     * 描述
     */
    @SerializedName("description")
    val description: String = "",
    /**
     * 设备sn码
     */
    @SerializedName("device_sn")
    val deviceSn: String,
    /**
     * 错误码
     */
    @SerializedName("error_code")
    val errorCode: String = "30",
    /**
     * 语言，默认为系统语言
     */
    @SerializedName("language")
    val language: String = LanguageUtils.getSystemLanguage().language,
    /**
     * 日志级别
     */
    @SerializedName("level")
    val level: String = "info",
    /**
     * 日志时间（秒）
     */
    @SerializedName("logging_time")
    val loggingTime: Int = (System.currentTimeMillis() / 1000).toInt(),
    /**
     * 手机型号
     */
    @SerializedName("model")
    val model: String = DeviceUtils.getModel(),
    /**
     * 手机系统
     */
    @SerializedName("os")
    val os: String = "Android",
    /**
     * 异常键值对
     */
    @SerializedName("pairs_key")
    val pairsKey: String = "",
    /**
     * 产品名称
     */
    @SerializedName("product_name")
    val productName: String = "Nebula",
    /**
     * 序列化异常信息
     */
    @SerializedName("serialization_data")
    val serializationData: String = "",
    /**
     * 上传空间URL
     */
    @SerializedName("url")
    val url: String,
    /**
     * 系统ROM版本号
     */
    @SerializedName("version")
    val version: String = RomUtils.getRomInfo().version
)
