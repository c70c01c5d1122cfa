/*
 * Holds one device entry as Gson reads it from JSON, matching each property to the snake_case key
 * named in its SerializedName annotation.
 */
package com.nortetia.nebula.account.entity

import com.google.gson.annotations.SerializedName

data class ConnectRecord(
    @SerializedName("bt_mac") val btMac: String,
    @SerializedName("cover") val cover: String,
    @SerializedName("create_time") val createTime: Int,
    @SerializedName("cs_product_name") val csProductName: String,
    @SerializedName("device_name") val deviceName: String,
    @SerializedName("device_sn") val deviceSn: String,
    @SerializedName("product_code") val productCode: String,
    @SerializedName("update_time") val updateTime: Int,
    @SerializedName("wifi_mac") val wifiMac: String,
    @SerializedName("is_register_purchase_voucher") val isRegisterPurchaseVoucher: Boolean,
)
