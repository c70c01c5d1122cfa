/*
 * Gson target for a device list reply, read from JSON key connect_records.
 */
package com.nortetia.nebula.account.entity

import com.google.gson.annotations.SerializedName

data class NebulaDeviceListResponse (
    @SerializedName("connect_records")
    val connectRecords: List<ConnectRecord>
)
