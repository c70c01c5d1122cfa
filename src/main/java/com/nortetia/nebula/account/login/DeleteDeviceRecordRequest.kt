/*
 * Asks the server to remove one device record, named by its serial string, and returns the bare
 * StatusResult from requestStatusResult.
 */
package com.nortetia.nebula.account.login

import com.nortetia.nebula.account.entity.DeleteDeviceRecordRequestData
import com.nortetia.nebula.account.net.NetWorkUtils
import com.nortetia.nebula.base.net.StatusResult

suspend fun LoginRepo.deleteDevice(deviceSn: String): StatusResult<Any?> =
    requestStatusResult {
        NetWorkUtils.service.deleteDevice(DeleteDeviceRecordRequestData(deviceSn))
    }
