/*
 * Retrofit interface of the account server. Each suspend method sends one POST to a path resolved
 * against the base URL of the Retrofit instance that creates it. Each returns the BaseResponseData
 * envelope, with the payload typed per call. Callers must run these from a coroutine. Retrofit
 * throws on network failure or a non-2xx reply, so the envelope covers only replies the server
 * sent with a success status.
 */
package com.nortetia.nebula.account.login

import com.nortetia.nebula.account.entity.ActiveEmailRequestData
import com.nortetia.nebula.account.entity.ActiveEmailResponseData
import com.nortetia.nebula.account.entity.AddUserRecordRequestData
import com.nortetia.nebula.account.entity.AgreementInfoResponseData
import com.nortetia.nebula.account.entity.CaptchaResponseData
import com.nortetia.nebula.account.entity.ChangePwdRequestData
import com.nortetia.nebula.account.entity.DeleteDeviceRecordRequestData
import com.nortetia.nebula.account.entity.DeviceRecordRequestData
import com.nortetia.nebula.account.entity.EditAvatarResponseData
import com.nortetia.nebula.account.entity.EstimateDomainRequestData
import com.nortetia.nebula.account.entity.EstimateDomainResponseData
import com.nortetia.nebula.account.entity.ForgetPwdRequestData
import com.nortetia.nebula.account.entity.GetAgreementInfoRequestData
import com.nortetia.nebula.account.entity.LoginRequestData
import com.nortetia.nebula.account.entity.NebulaDeviceListResponse
import com.nortetia.nebula.account.entity.RegisterRequestData
import com.nortetia.nebula.account.entity.RegisterResponseData
import com.nortetia.nebula.account.entity.SetSubscriptionsRequestData
import com.nortetia.nebula.account.entity.SubscribeStatusResponseData
import com.nortetia.nebula.account.entity.UpdateUserProfileRequestData
import com.nortetia.nebula.account.entity.UserProfileResponseData
import com.nortetia.nebula.base.entity.BaseResponseData
import com.nortetia.nebula.base.entity.LoginBean
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * Account server endpoints.
 */
interface ApiService {
    @POST("app/user/login")
    suspend fun login(@Body data: LoginRequestData): BaseResponseData<LoginBean>

    @POST("app/user/register")
    suspend fun register(@Body data: RegisterRequestData): BaseResponseData<RegisterResponseData>

    @POST("app/user/send_active_email")
    suspend fun sendActiveEmail(@Body data: ActiveEmailRequestData): BaseResponseData<ActiveEmailResponseData>

    /**
     * Sends a POST with no body. The Any payload means callers can act only on the envelope.
     */
    @POST("app/user/logout")
    suspend fun signOut(): BaseResponseData<Any>

    /** Deletes the account. */
    @POST("app/user/delete_user")
    suspend fun logOut(): BaseResponseData<Any>

    @POST("app/user/get_user_profile")
    suspend fun getUserInfo(): BaseResponseData<UserProfileResponseData>

    /**
     * The payload is nullable, so a successful update may come back without profile data.
     */
    @POST("app/user/update_user_profile")
    suspend fun updateUserProfile(@Body data: UpdateUserProfileRequestData): BaseResponseData<UserProfileResponseData?>

    @Multipart
    @POST("app/user/edit_user_avatar")
    suspend fun editUserAvatar(@Part avatar: MultipartBody.Part): BaseResponseData<EditAvatarResponseData>

    @POST("app/user/change_password")
    suspend fun changePwd(@Body data: ChangePwdRequestData): BaseResponseData<Any>

    @POST("app/user/forget_password")
    suspend fun forgetPwd(@Body data: ForgetPwdRequestData): BaseResponseData<Any>

    @POST("app/user/get_captcha")
    suspend fun getCaptcha(): BaseResponseData<CaptchaResponseData>

    @POST("app/domain/estimate_domain")
    suspend fun estimateDomain(@Body data: EstimateDomainRequestData): BaseResponseData<EstimateDomainResponseData>

    @POST("app/subscribe/get_subscribe")
    suspend fun getSubscriptions(): BaseResponseData<SubscribeStatusResponseData>

    /**
     * The Any? payload means success is judged from the envelope alone.
     */
    @POST("app/subscribe/set_subscribe")
    suspend fun setSubscriptions(@Body data: SetSubscriptionsRequestData): BaseResponseData<Any?>

    @POST("app/agreement/get_agreement_infos")
    suspend fun getAgreementInfo(@Body data: GetAgreementInfoRequestData): BaseResponseData<AgreementInfoResponseData>

    @POST("app/agreement/add_user_record")
    suspend fun signAgreementInfo(@Body data: AddUserRecordRequestData): BaseResponseData<Any>

    /**
     * Upload, list and delete act on the same connection records; delete names its target in the
     * request body.
     */
    @POST("app/devicerelation/upload_device_connect_record")
    suspend fun uploadDeviceRecord(@Body data: DeviceRecordRequestData): BaseResponseData<Any?>

    @POST("app/devicerelation/get_device_connect_records")
    suspend fun getDeviceRecordList(): BaseResponseData<NebulaDeviceListResponse>

    @POST("app/devicerelation/delete_device_connect_record")
    suspend fun deleteDevice(@Body data: DeleteDeviceRecordRequestData): BaseResponseData<Any>
}
