/*
 * Exposes account operations (ending the session, password changes, profile and avatar, captcha,
 * region lookup, device records, subscriptions and agreements) as suspend functions that each
 * return a StatusResult. Each method switches to Dispatchers.IO, builds any request object from
 * its arguments, and hands the call to requestStatusResult inherited from BaseRepository, which
 * wraps the response in the StatusResult the caller gets. Calls go either straight to
 * NetWorkUtils.service or to package-level request functions in this package. The class declares
 * no fields of its own, and no method depends on another having run first.
 */
package com.nortetia.nebula.account.login

import com.nortetia.nebula.account.entity.ActiveEmailRequestData
import com.nortetia.nebula.account.entity.ActiveEmailResponseData
import com.nortetia.nebula.account.entity.ChangePwdRequestData
import com.nortetia.nebula.account.entity.DeleteDeviceRecordRequestData
import com.nortetia.nebula.account.entity.EstimateDomainRequestData
import com.nortetia.nebula.account.net.NetWorkUtils
import com.nortetia.nebula.account.entity.AddUserRecordRequestData
import com.nortetia.nebula.account.entity.AgreementInfoResponseData
import com.nortetia.nebula.account.entity.CaptchaResponseData
import com.nortetia.nebula.account.entity.DeviceRecordRequestData
import com.nortetia.nebula.account.entity.EditAvatarResponseData
import com.nortetia.nebula.account.entity.EstimateDomainResponseData
import com.nortetia.nebula.account.entity.ForgetPwdRequestData
import com.nortetia.nebula.account.entity.GetAgreementInfoRequestData
import com.nortetia.nebula.account.entity.NebulaDeviceListResponse
import com.nortetia.nebula.account.entity.SubscribeStatusResponseData
import com.nortetia.nebula.account.entity.UpdateUserProfileRequestData
import com.nortetia.nebula.account.entity.UserProfileResponseData
import com.nortetia.nebula.base.mvvm.repo.BaseRepository
import com.nortetia.nebula.base.net.StatusResult

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.MultipartBody

/**
 * Callers can invoke these from any coroutine; withContext moves the network work to the IO pool
 * and resumes the caller with the result.
 */
class LoginRepo : BaseRepository() {

    //登出
    suspend fun signOut(): StatusResult<Any> {
        // withContext returns its block's last expression, so the StatusResult built by
        // requestStatusResult becomes this function's return value.
        return withContext(Dispatchers.IO) {
            // signOutRequest ends the session; logOutRequest used by logOut below deletes the
            // account.
            requestStatusResult { signOutRequest() }
        }
    }

    suspend fun logOut(): StatusResult<Any> {
        return withContext(Dispatchers.IO) {
            requestStatusResult { logOutRequest() }
        }
    }


    /**
     * 修改密码
     * @params
     * oldPassword:旧密码
     * newPassword:新密码
     */
    suspend fun changePwd(
        oldPassword: String,
        newPassword: String,
    ): StatusResult<Any> {
        return withContext(Dispatchers.IO) {
            // ChangePwdRequestData takes its values by position, old password first. Swapping the
            // arguments would still compile because both are Strings, but it would send each
            // password in the other field.
            requestStatusResult { NetWorkUtils.service.changePwd(ChangePwdRequestData(oldPassword, newPassword)) }
        }
    }

    //用户信息
    suspend fun getUserInfo(): StatusResult<UserProfileResponseData> {
        return withContext(Dispatchers.IO) {
            requestStatusResult { getUserInfoRequest() }
        }
    }

    //根据邮箱发送激活邮件
    suspend fun sendActiveEmail(email: String): StatusResult<ActiveEmailResponseData> {
        return withContext(Dispatchers.IO) {
            // The email is the only value placed in the request body.
            requestStatusResult { activeEmailRequest(ActiveEmailRequestData(email)) }
        }
    }

    //修改用户头像
    suspend fun editUserAvatar(body: MultipartBody.Part): StatusResult<EditAvatarResponseData> {
        return withContext(Dispatchers.IO) {
            // The multipart part is passed through unchanged, so the caller must build its field
            // name, file name and media type.
            requestStatusResult { NetWorkUtils.service.editUserAvatar(body) }
        }
    }

    //更新用户信息
    suspend fun updateUserInfo(updateUserProfileRequestData: UpdateUserProfileRequestData): StatusResult<UserProfileResponseData?> {
        return withContext(Dispatchers.IO) {
            // The package-qualified name calls the top-level updateUserInfo rather than this
            // member. Both take the same argument type, so an unqualified call would resolve to
            // this member and call itself.
            requestStatusResult { com.nortetia.nebula.account.login.updateUserInfo(updateUserProfileRequestData) }
        }
    }

    //获取验证码
    suspend fun getCaptchaData(): StatusResult<CaptchaResponseData> {
        return withContext(Dispatchers.IO) {
            requestStatusResult { NetWorkUtils.service.getCaptcha() }
        }
    }

    //估算区域
    suspend fun estimateDomain(region: String): StatusResult<EstimateDomainResponseData> {
        return withContext(Dispatchers.IO) {
            // The region is sent with a constant 0 as the second field, so every estimate request
            // differs only in the region string.
            requestStatusResult { NetWorkUtils.service.estimateDomain(EstimateDomainRequestData(region, 0)) }
        }
    }

    //获取设备记录列表
    suspend fun getDeviceRecordList(): StatusResult<NebulaDeviceListResponse> {
        return withContext(Dispatchers.IO) {
            requestStatusResult { NetWorkUtils.service.getDeviceRecordList() }
        }
    }

    //获取订阅
    suspend fun getSubscriptions(): StatusResult<SubscribeStatusResponseData> {
        return withContext(Dispatchers.IO) {
            requestStatusResult { NetWorkUtils.service.getSubscriptions() }
        }
    }

    //更新订阅
    suspend fun updateSubscriptions(subscribe: Boolean): StatusResult<Any?> {
        return withContext(Dispatchers.IO) {
            // This is qualified for the same reason as updateUserInfo. The Boolean argument also
            // fits this member's own parameter, so an unqualified call would recurse.
            requestStatusResult { com.nortetia.nebula.account.login.updateSubscriptions(subscribe) }
        }
    }

    //获取同意协议
    suspend fun getAgreementInfo(): StatusResult<AgreementInfoResponseData> {
        return withContext(Dispatchers.IO) {
            // The agreement request always uses the fixed key "nebula", whatever the caller.
            val data = GetAgreementInfoRequestData("nebula")
            requestStatusResult { NetWorkUtils.service.getAgreementInfo(data) }
        }
    }

    //同意协议方法
    suspend fun signAgreementInfo(addUserRecordRequestData: AddUserRecordRequestData): StatusResult<Any> {
        return withContext(Dispatchers.IO) {
            // The caller builds the whole record, and it is forwarded without any check.
            requestStatusResult { addUserRecordRequest(addUserRecordRequestData) }
        }
    }

    //忘记密码
    suspend fun forgetPwd(forgetPwdRequestData: ForgetPwdRequestData): StatusResult<Any> {
        return withContext(Dispatchers.IO) {
            requestStatusResult { NetWorkUtils.service.forgetPwd(forgetPwdRequestData) }
        }
    }

    //上传设备记录
    suspend fun uploadDeviceRecord(
        deviceSn: String,
        productCode: String,
        wifiMac: String,
        btMac: String,
        mainSwVersion: String,
        mainSwTime: Int,
    ): StatusResult<Any?> {
        return withContext(Dispatchers.IO) {
            // Named arguments are used because the constructor's order differs from this method's.
            // For example, btMac is the fourth parameter here, and with five String fields a
            // positional call would compile even if values were swapped.
            val data = DeviceRecordRequestData(btMac = btMac, deviceSn = deviceSn, mainSwTime = mainSwTime,
                mainSwVersion = mainSwVersion, productCode = productCode, wifiMac = wifiMac)
            // This is qualified so it reaches the package-level function that takes the single
            // data object, not this six-parameter member.
            requestStatusResult { com.nortetia.nebula.account.login.uploadDeviceRecord(data) }
        }
    }

    //删除机子id
    suspend fun deleteDeviceRecord(deviceSn: String): StatusResult<Any> {
        return withContext(Dispatchers.IO) {
            // The device serial is the only value sent to identify the record to delete.
            requestStatusResult { NetWorkUtils.service.deleteDevice(DeleteDeviceRecordRequestData(deviceSn)) }
        }
    }


}
