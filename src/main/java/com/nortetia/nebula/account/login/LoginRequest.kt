package com.nortetia.nebula.account.login

import com.nortetia.nebula.account.entity.LoginRequestData
import com.nortetia.nebula.account.net.NetWorkUtils
import com.nortetia.nebula.base.entity.BaseResponseData
import com.nortetia.nebula.base.entity.LoginBean

/**
 * 登录接口定义
 */
internal suspend fun loginRequest(requestData: LoginRequestData): BaseResponseData<LoginBean> =
    NetWorkUtils.getService().login(requestData)
