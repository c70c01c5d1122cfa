package com.nortetia.nebula.account.login

import com.nortetia.nebula.account.entity.RegisterRequestData
import com.nortetia.nebula.account.entity.RegisterResponseData
import com.nortetia.nebula.account.net.NetWorkUtils
import com.nortetia.nebula.base.entity.BaseResponseData

/**
 * 注册接口定义
 */
internal suspend fun registerRequest(requestData: RegisterRequestData): BaseResponseData<RegisterResponseData> =
    NetWorkUtils.getService().register(requestData)
