/*
 * Request body naming one device, sent as the JSON field device_sn.
 */
package com.nortetia.nebula.account.entity

import com.google.gson.annotations.SerializedName

data class DeleteDeviceRecordRequestData(
    @SerializedName("device_sn") val deviceSn: String
)
