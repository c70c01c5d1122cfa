/*
 * Exposes account, profile, subscription and device-record calls as cold flows built on one shared
 * repository. Each flow first emits a loading result, then asks the repository for one result, and
 * converts that result before emitting it. Nothing is sent until the flow is collected, and each
 * new collection sends its request again. Some methods pass the repository result through
 * unchanged. Others turn failures into exception results and emit success only when there is data.
 * The login flow folds every outcome into a successful `LoginStatus`.
 */
package com.nortetia.nebula.account.login

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import androidx.core.content.ContextCompat
import com.nortetia.nebula.account.entity.ActiveEmailResponseData
import com.nortetia.nebula.account.entity.AddUserRecordRequestData
import com.nortetia.nebula.account.entity.AgreementInfoResponseData
import com.nortetia.nebula.account.entity.CaptchaResponseData
import com.nortetia.nebula.account.entity.EditAvatarResponseData
import com.nortetia.nebula.account.entity.EstimateDomainResponseData
import com.nortetia.nebula.account.entity.ForgetPwdRequestData
import com.nortetia.nebula.account.entity.LoginState
import com.nortetia.nebula.account.entity.LoginStatus
import com.nortetia.nebula.account.entity.NebulaDeviceListResponse
import com.nortetia.nebula.account.entity.RegisterResponseData
import com.nortetia.nebula.account.entity.SubscribeStatusResponseData
import com.nortetia.nebula.account.entity.UpdateUserProfileRequestData
import com.nortetia.nebula.account.entity.UserProfileResponseData
import com.nortetia.nebula.base.mvvm.viewmodel.BaseViewModel
import com.nortetia.nebula.base.net.StatusResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.ByteArrayOutputStream

class LoginViewModel : BaseViewModel() {
    /**
     * Built on first access, so the repository is created when the first flow is collected, and
     * every flow shares it afterwards.
     */
    private val loginRepo: LoginRepo by lazy {
        LoginRepo()
    }

    /**
     * Pass-through pattern: whatever `StatusResult` the repository returns, including a failure or
     * error, is emitted as-is after the loading state.
     */
    fun changePwd(originPassword: String, newPassword: String): Flow<StatusResult<Any>> = flow {
        emit(StatusResult.ofLoading())
        emit(loginRepo.changePwd(originPassword, newPassword))
    }

    /**
     * Unwrapped pattern, shared by the device-record, subscription and profile-update flows: a
     * collector sees loading and then at most one more emission.
     */
    fun deleteDeviceRecord(deviceSn: String): Flow<StatusResult<Any>> = flow {
        emit(StatusResult.ofLoading())
        val response = loginRepo.deleteDeviceRecord(deviceSn)
        // A non-success result becomes an exception result whose message comes from `asFailure()`.
        // That call is nullable here, so the Throwable may carry no message.
        if (response.isNotSuccess) {
            emit(StatusResult.ofException(Throwable(response.asFailure()?.msg)))
            return@flow
        }
        // If the status is success but `getOrNull()` yields null, nothing more is emitted, and the
        // collector is left with only the loading state.
        if (response.status == StatusResult.Status.SUCCESS) {
            response.getOrNull()?.let {
                emit(StatusResult.ofSuccess(it))
            }
        }
    }

    /**
     * Uploads a bundled drawable resource as the new avatar. It encodes the image as PNG and sends
     * it as a multipart form part named "avatar".
     */
    fun editUserAvatar(context: Context, resource: Int): Flow<StatusResult<EditAvatarResponseData>> = flow {
        emit(StatusResult.ofLoading())
        val response = try {
            val header = ContextCompat.getDrawable(context, resource)
            // A resource that is not a `BitmapDrawable` makes this cast throw. The catch below
            // then turns it into an exception result. A null drawable instead leaves the bitmap
            // null.
            val bitmap = (header as BitmapDrawable?)?.bitmap
            val baos = ByteArrayOutputStream()
            // With a null bitmap the compression is skipped, so an empty byte array is uploaded.
            // PNG is lossless, so the quality argument of 0 does not reduce image quality.
            bitmap?.compress(Bitmap.CompressFormat.PNG, 0, baos)
            val requestBody = baos.toByteArray()
                .toRequestBody("multipart/form-data".toMediaTypeOrNull())
            // The upload's file name is the current epoch time in milliseconds, for example
            // "1700000000000".
            val body = MultipartBody.Part.createFormData(
                "avatar",
                System.currentTimeMillis().toString() + "",
                requestBody
            )
            loginRepo.editUserAvatar(body)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            emit(StatusResult.ofException(Throwable(e.message)))
            e.printStackTrace()
            return@flow
        }
        if (response.isNotSuccess) {
            emit(StatusResult.ofException(Throwable(response.asFailure()?.msg)))
            return@flow
        }
        if (response.status == StatusResult.Status.SUCCESS) {
            response.getOrNull()?.let {
                emit(StatusResult.ofSuccess(it))
            }
        }
    }

    /**
     * Pass-through: the `abCode` goes to the repository and its domain estimate result is emitted
     * unchanged.
     */
    fun estimateDomain(abCode: String): Flow<StatusResult<EstimateDomainResponseData>> = flow {
        emit(StatusResult.ofLoading())
        emit(loginRepo.estimateDomain(abCode))
    }

    fun forgetPwd(forgetPwdRequestData: ForgetPwdRequestData): Flow<StatusResult<Any>> = flow {
        emit(StatusResult.ofLoading())
        emit(loginRepo.forgetPwd(forgetPwdRequestData))
    }

    fun getAgreementInfo(): Flow<StatusResult<AgreementInfoResponseData>> = flow {
        emit(StatusResult.ofLoading())
        emit(loginRepo.getAgreementInfo())
    }

    fun getCaptchaData(): Flow<StatusResult<CaptchaResponseData>> = flow {
        emit(StatusResult.ofLoading())
        emit(loginRepo.getCaptchaData())
    }

    /**
     * Unwrapped pattern: a failure is emitted as an exception result, and the list is emitted only
     * when success carries data.
     */
    fun getDeviceRecordList(): Flow<StatusResult<NebulaDeviceListResponse>> = flow {
        emit(StatusResult.ofLoading())
        val response = loginRepo.getDeviceRecordList()
        if (response.isNotSuccess) {
            emit(StatusResult.ofException(Throwable(response.asFailure()?.msg)))
            return@flow
        }
        if (response.status == StatusResult.Status.SUCCESS) {
            response.getOrNull()?.let {
                emit(StatusResult.ofSuccess(it))
            }
        }
    }

    /**
     * Unwrapped pattern, so a success without data leaves the collector with only the loading
     * state.
     */
    fun getSubscriptions(): Flow<StatusResult<SubscribeStatusResponseData>> = flow {
        emit(StatusResult.ofLoading())
        val response = loginRepo.getSubscriptions()
        if (response.isNotSuccess) {
            emit(StatusResult.ofException(Throwable(response.asFailure()?.msg)))
            return@flow
        }
        if (response.status == StatusResult.Status.SUCCESS) {
            response.getOrNull()?.let {
                emit(StatusResult.ofSuccess(it))
            }
        }
    }

    fun getUserInfo(): Flow<StatusResult<UserProfileResponseData>> = flow {
        emit(StatusResult.ofLoading())
        emit(loginRepo.getUserInfo())
    }

    fun logOut(): Flow<StatusResult<Any>> = flow {
        emit(StatusResult.ofLoading())
        emit(loginRepo.logOut())
    }

    /**
     * Unlike the other flows, every repository outcome is reported as a success result wrapping a
     * `LoginStatus`. The collector must branch on its state rather than on the `StatusResult`
     * status. The captcha arguments default to empty strings.
     */
    fun loginAccount(
        email: String,
        password: String,
        abCode: String,
        captchaId: String = "",
        answer: String = ""
    ): Flow<StatusResult<LoginStatus>> = flow {
        emit(StatusResult.ofLoading())
        val response =
            loginRepo.loginAccount(email, password, abCode, captchaId, answer)
        // On success the status carries the repository data, which may be null, together with a
        // fixed code of 200 and an empty message.
        if (response.status == StatusResult.Status.SUCCESS) {
            emit(
                StatusResult.ofSuccess(
                    LoginStatus(
                        response.getOrNull(),
                        LoginState.LOGIN_SUCCESS,
                        200,
                        ""
                    )
                )
            )
        }
        // A failure keeps the server's code and message inside a `LOGIN_FAIL` status.
        if (response.status == StatusResult.Status.FAILURE) {
            response.asFailure()?.let {
                emit(
                    StatusResult.ofSuccess(
                        LoginStatus(
                            null,
                            LoginState.LOGIN_FAIL,
                            it.code,
                            it.msg
                        )
                    )
                )
            }

        }
        // An error emits `LOGIN_ERROR` with code -1 only when a throwable is present. Any other
        // status emits nothing after loading.
        if (response.status == StatusResult.Status.ERROR) {
            response.throwable?.let {
                emit(
                    StatusResult.ofSuccess(
                        LoginStatus(
                            null,
                            LoginState.LOGIN_ERROR,
                            -1,
                            ""
                        )
                    )
                )
            }
        }
    }

    /**
     * Pass-through. Note that the repository takes these arguments in a different order (email,
     * countryCode, isSubscribe, nickname, password), so keep the call below in step with that
     * signature.
     */
    fun register(
        countryCode: String,
        nickname: String,
        email: String,
        password: String,
        isSubscribe: Boolean
    ): Flow<StatusResult<RegisterResponseData>> = flow {
        emit(StatusResult.ofLoading())
        emit(loginRepo.register(email, countryCode, isSubscribe, nickname, password))
    }

    fun sendActiveEmail(email: String): Flow<StatusResult<ActiveEmailResponseData>> = flow {
        emit(StatusResult.ofLoading())
        emit(loginRepo.sendActiveEmail(email))
    }

    fun signAgreementInfo(addUserRecordRequestData: AddUserRecordRequestData): Flow<StatusResult<Any>> = flow {
        emit(StatusResult.ofLoading())
        emit(loginRepo.signAgreementInfo(addUserRecordRequestData))
    }

    fun signOut(): Flow<StatusResult<Any>> = flow {
        emit(StatusResult.ofLoading())
        emit(loginRepo.signOut())
    }

    /**
     * Unwrapped pattern applied to the subscription toggle; the emitted success value is whatever
     * data the repository returns.
     */
    fun updateSubscriptions(isSubscribe: Boolean): Flow<StatusResult<Any>> = flow {
        emit(StatusResult.ofLoading())
        val response = loginRepo.updateSubscriptions(isSubscribe)
        if (response.isNotSuccess) {
            emit(StatusResult.ofException(Throwable(response.asFailure()?.msg)))
            return@flow
        }
        if (response.status == StatusResult.Status.SUCCESS) {
            response.getOrNull()?.let {
                emit(StatusResult.ofSuccess(it))
            }
        }
    }

    /**
     * Unwrapped pattern: the updated profile is emitted only when the update succeeds with data.
     */
    fun updateUserInfo(updateUserProfileRequestData: UpdateUserProfileRequestData): Flow<StatusResult<UserProfileResponseData>> = flow {
        emit(StatusResult.ofLoading())
        val response = loginRepo.updateUserInfo(updateUserProfileRequestData)
        if (response.isNotSuccess) {
            emit(StatusResult.ofException(Throwable(response.asFailure()?.msg)))
            return@flow
        }
        if (response.status == StatusResult.Status.SUCCESS) {
            response.getOrNull()?.let {
                emit(StatusResult.ofSuccess(it))
            }
        }
    }

    /**
     * Unwrapped pattern: all six device fields go to the repository in this order, and
     * `mainSwTime` is passed as an Int.
     */
    fun uploadDeviceRecord(
        deviceSn: String,
        productCode: String,
        wifiMac: String,
        btMac: String,
        mainSwVersion: String,
        mainSwTime: Int
    ): Flow<StatusResult<Any>> = flow {
        emit(StatusResult.ofLoading())
        val response = loginRepo
            .uploadDeviceRecord(deviceSn, productCode, wifiMac, btMac, mainSwVersion, mainSwTime)
        if (response.isNotSuccess) {
            emit(StatusResult.ofException(Throwable(response.asFailure()?.msg)))
            return@flow
        }
        if (response.status == StatusResult.Status.SUCCESS) {
            response.getOrNull()?.let {
                emit(StatusResult.ofSuccess(it))
            }
        }
    }
}
