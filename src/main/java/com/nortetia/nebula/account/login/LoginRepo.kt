package com.nortetia.nebula.account.login

import com.nortetia.nebula.account.entity.ActiveEmailResponseData
import com.nortetia.nebula.account.entity.AddUserRecordRequestData
import com.nortetia.nebula.account.entity.AgreementInfoResponseData
import com.nortetia.nebula.account.entity.CaptchaResponseData
import com.nortetia.nebula.account.entity.DeviceRecordRequestData
import com.nortetia.nebula.account.entity.EditAvatarResponseData
import com.nortetia.nebula.account.entity.EstimateDomainResponseData
import com.nortetia.nebula.account.entity.ForgetPwdRequestData
import com.nortetia.nebula.account.entity.GetAgreementInfoRequestData
import com.nortetia.nebula.account.entity.NebulaDeviceListResponse
import com.nortetia.nebula.account.entity.RegisterResponseData
import com.nortetia.nebula.account.entity.SubscribeStatusResponseData
import com.nortetia.nebula.account.entity.UpdateUserProfileRequestData
import com.nortetia.nebula.account.entity.UserProfileResponseData
import com.nortetia.nebula.base.entity.LoginBean
import com.nortetia.nebula.base.mvvm.repo.BaseRepository
import com.nortetia.nebula.base.net.StatusResult

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.MultipartBody

/**
 * Every method here suspends and switches to Dispatchers.IO itself, so callers on the main thread
 * can call them directly from a coroutine. Each one returns a StatusResult.
 */
class LoginRepo : BaseRepository() {

    /**
     * 登录
     * @params
     * username用户名
     * password密码
     * captcha滑块验证值
     * requestId 设备id
     * captchaToken 滑块验证字段
     */
    suspend fun login(
        username: String,
        password: String,
        captcha: String,
        requestId: String,
        captchaToken: String,
    ): StatusResult<LoginBean> {
        return withContext(Dispatchers.IO) {
            // Inside withContext, `this` is the CoroutineScope, so this@LoginRepo is needed to
            // pass the repository itself to loginRequest.
            loginRequest(username, password, captcha, requestId, captchaToken, this@LoginRepo)
        }
    }

    //登出
    suspend fun singOut(): StatusResult<Any> {
        return withContext(Dispatchers.IO) {
            // This calls singOutRequest, which is separate from logOutRequest used by logOut
            // below. Check which endpoint a caller needs.
            requestStatusResult { singOutRequest() }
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
            // The repository is passed to changePwdRequest as this@LoginRepo, not as the coroutine
            // scope.
            changePwdRequest(oldPassword, newPassword, this@LoginRepo)
        }
    }

    /**
     * 注册
     * @params
     * email注册邮箱
     * pwd密码
     * captcha滑块验证值
     */
    suspend fun register(
        email: String,
        pwd: String,
        captcha: String,
        captchaToken: String,
        isAgreement: Boolean,
    ): StatusResult<RegisterResponseData> {
        return withContext(Dispatchers.IO) {
            // registerRequest takes isAgreement before captcha, which is not the order of this
            // method's parameters. Keep the order when editing either signature.
            registerRequest(email, pwd, isAgreement, captcha, captchaToken, this@LoginRepo)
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
            // The email is passed through unchanged. Any format check must happen before this
            // call.
            sendActiveEmailRequest(email, this@LoginRepo)
        }
    }

    //修改用户头像
    suspend fun editUserAvatar(body: MultipartBody.Part): StatusResult<EditAvatarResponseData> {
        return withContext(Dispatchers.IO) {
            // The multipart part is forwarded as built by the caller. Its name and content type
            // must already match what the avatar endpoint expects.
            requestStatusResult { editUserAvatarRequest(body) }
        }
    }

    //更新用户信息
    suspend fun updateUserInfo(updateUserProfileRequestData: UpdateUserProfileRequestData): StatusResult<UserProfileResponseData> {
        return withContext(Dispatchers.IO) {
            requestStatusResult { updateUserInfoRequest(updateUserProfileRequestData) }
        }
    }

    //获取验证码
    suspend fun getCaptchaData(): StatusResult<CaptchaResponseData> {
        return withContext(Dispatchers.IO) {
            requestStatusResult { getCaptchaDataRequest() }
        }
    }

    //估算区域
    suspend fun estimateDomain(region: String): StatusResult<EstimateDomainResponseData> {
        return withContext(Dispatchers.IO) {
            // The region string is forwarded as given, and the estimated domain comes back in the
            // result.
            estimateDomainRequest(region, this@LoginRepo)
        }
    }

    //获取设备记录列表
    suspend fun getDeviceRecordList(): StatusResult<NebulaDeviceListResponse> {
        return withContext(Dispatchers.IO) {
            requestStatusResult { getDeviceRecordListRequest() }
        }
    }

    //获取订阅
    suspend fun getSubscriptions(): StatusResult<SubscribeStatusResponseData> {
        return withContext(Dispatchers.IO) {
            requestStatusResult { getSubscriptionsRequest() }
        }
    }

    //更新订阅
    suspend fun updateSubscriptions(subscribe: Boolean): StatusResult<Any> {
        return withContext(Dispatchers.IO) {
            requestStatusResult { updateSubscriptionsRequest(subscribe) }
        }
    }

    //获取同意协议
    suspend fun getAgreementInfo(): StatusResult<AgreementInfoResponseData> {
        return withContext(Dispatchers.IO) {
            // The request always carries the fixed identifier "nebula", whoever the caller is.
            val data = GetAgreementInfoRequestData("nebula")
            requestStatusResult { getAgreementInfoRequest(data) }
        }
    }

    //同意协议方法
    suspend fun signAgreementInfo(addUserRecordRequestData: AddUserRecordRequestData): StatusResult<Any> {
        return withContext(Dispatchers.IO) {
            requestStatusResult { signAgreementInfoRequest(addUserRecordRequestData) }
        }
    }

    //忘记密码
    suspend fun forgetPwd(forgetPwdRequestData: ForgetPwdRequestData): StatusResult<Any> {
        return withContext(Dispatchers.IO) {
            requestStatusResult { forgetPwdRequest(forgetPwdRequestData) }
        }
    }

    //上传设备记录
    suspend fun uploadDeviceRecord(
        bootId: String,
        hostName: String,
        platform: String,
        osVersion: String,
        appVersion: String,
        num: Int,
    ): StatusResult<Any> {
        return withContext(Dispatchers.IO) {
            val data = DeviceRecordRequestData()
            requestStatusResult { uploadDeviceRecordRequest(data) }
        }
    }

    //删除机子id
    suspend fun deleteDevice(deviceSn: String): StatusResult<Any> {
        return withContext(Dispatchers.IO) {
            // The deviceSn passed in here selects the device to delete.
            requestStatusResult { deleteDeviceRequest(deviceSn) }
        }
    }


}
