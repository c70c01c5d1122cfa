/*
 * Forwards a device record request unchanged to the account service and returns its response with
 * an untyped body.
 */
package com.nortetia.nebula.account.login

import com.nortetia.nebula.account.entity.DeviceRecordRequestData
import com.nortetia.nebula.account.net.NetWorkUtils
import com.nortetia.nebula.base.entity.BaseResponseData

suspend fun uploadDeviceRecord(request: DeviceRecordRequestData): BaseResponseData<Any?> =
	NetWorkUtils.service.uploadDeviceRecord(request)
