package com.nortetia.nebula.account.login

import com.nortetia.nebula.account.entity.UserProfileResponseData
import com.nortetia.nebula.account.net.NetWorkUtils
import com.nortetia.nebula.base.entity.BaseResponseData

/**
 * 获取用户信息接口
 */
internal suspend fun getUserInfoRequest(): BaseResponseData<UserProfileResponseData> =
    NetWorkUtils.getService().getUserInfo()
