package com.nortetia.nebula.account.login

import com.nortetia.nebula.account.entity.AddUserRecordRequestData
import com.nortetia.nebula.account.net.NetWorkUtils
import com.nortetia.nebula.base.entity.BaseResponseData

/**
 * 添加协议签署接口定义
 */
internal suspend fun addUserRecordRequest(requestData: AddUserRecordRequestData): BaseResponseData<Any> =
    NetWorkUtils.getService().signAgreementInfo(requestData)
