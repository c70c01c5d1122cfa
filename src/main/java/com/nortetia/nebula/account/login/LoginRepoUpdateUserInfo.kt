/*
 * Passes a profile update unchanged to the account service's updateUserProfile call and returns
 * the server's response, whose profile payload may be null.
 */
package com.nortetia.nebula.account.login

import com.nortetia.nebula.account.entity.UpdateUserProfileRequestData
import com.nortetia.nebula.account.entity.UserProfileResponseData
import com.nortetia.nebula.account.net.NetWorkUtils
import com.nortetia.nebula.base.entity.BaseResponseData

suspend fun updateUserInfo(updateUserProfileRequestData: UpdateUserProfileRequestData): BaseResponseData<UserProfileResponseData?> {
	return NetWorkUtils.service.updateUserProfile(updateUserProfileRequestData)
}
