/*
 * Uploads a new avatar from a multipart part the caller must already have built, returning
 * EditAvatarResponseData inside a StatusResult.
 */
package com.nortetia.nebula.account.login

import com.nortetia.nebula.account.entity.EditAvatarResponseData
import com.nortetia.nebula.account.net.NetWorkUtils
import com.nortetia.nebula.base.net.StatusResult
import okhttp3.MultipartBody

suspend fun LoginRepo.editUserAvatar(body: MultipartBody.Part): StatusResult<EditAvatarResponseData> =
    requestStatusResult {
        NetWorkUtils.service.editUserAvatar(body)
    }
