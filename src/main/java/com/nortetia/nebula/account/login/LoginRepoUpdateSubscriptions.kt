/*
 * Sends the user's subscribe choice, wrapped in a SetSubscriptionsRequestData, to the account
 * service and returns its untyped response.
 */
package com.nortetia.nebula.account.login

import com.nortetia.nebula.account.entity.SetSubscriptionsRequestData
import com.nortetia.nebula.account.net.NetWorkUtils
import com.nortetia.nebula.base.entity.BaseResponseData

suspend fun updateSubscriptions(subscribe: Boolean): BaseResponseData<Any?> =
	NetWorkUtils.service.setSubscriptions(SetSubscriptionsRequestData(subscribe))
