package com.nortetia.nebula.account.login

import com.nortetia.nebula.account.entity.ActiveEmailRequestData
import com.nortetia.nebula.account.entity.ActiveEmailResponseData
import com.nortetia.nebula.account.net.NetWorkUtils
import com.nortetia.nebula.base.entity.BaseResponseData

/**
 * 发送激活邮件请求
 */
internal suspend fun activeEmailRequest(requestData: ActiveEmailRequestData): BaseResponseData<ActiveEmailResponseData> =
    NetWorkUtils.getService().sendActiveEmail(requestData)
