/*
 * Mutable request body describing one device. Every property defaults to an empty string or zero,
 * so the object can be created with no arguments and set field by field before Gson writes it.
 */
package com.nortetia.nebula.account.entity

import com.google.gson.annotations.SerializedName

data class DeviceRecordRequestData(
    @SerializedName("bt_mac") var btMac: String = "",
    @SerializedName("cover") var cover: String = "",
    @SerializedName("cs_product_name") var csProductName: String = "",
    @SerializedName("device_name") var deviceName: String = "",
    @SerializedName("device_sn") var deviceSn: String = "",
    @SerializedName("main_sw_time") var mainSwTime: Int = 0,
    @SerializedName("main_sw_version") var mainSwVersion: String = "",
    @SerializedName("product_code") var productCode: String = "",
    @SerializedName("wifi_mac") var wifiMac: String = ""
)
