package com.nortetia.nebula.account.login

import com.nortetia.nebula.account.net.NetWorkUtils
import com.nortetia.nebula.base.entity.BaseResponseData

/**
 * 注销接口定义
 */
internal suspend fun logOutRequest(): BaseResponseData<Any> = NetWorkUtils.getService().logOut()
