/*
 * Loads the device record list, whose entries deleteDevice removes by serial, as a StatusResult of
 * NebulaDeviceListResponse.
 */
package com.nortetia.nebula.account.login

import com.nortetia.nebula.account.entity.NebulaDeviceListResponse
import com.nortetia.nebula.account.net.NetWorkUtils
import com.nortetia.nebula.base.net.StatusResult

suspend fun LoginRepo.getDeviceRecordList(): StatusResult<NebulaDeviceListResponse> =
    requestStatusResult { NetWorkUtils.service.getDeviceRecordList() }
