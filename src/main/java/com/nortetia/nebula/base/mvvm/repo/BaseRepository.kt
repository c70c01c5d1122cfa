/*
 * Runs a suspending API call on the IO dispatcher and turns its BaseResponseData into a
 * StatusResult holding the success data, the failure code and message, or the caught exception. An
 * HTTP 401 also posts an IdMessageEvent with key "msg_key_login" on the default EventBus before
 * the exception result is returned.
 */
package com.nortetia.nebula.base.mvvm.repo

import com.nortetia.nebula.base.entity.BaseResponseData
import com.nortetia.nebula.base.entity.IdMessageEvent
import com.nortetia.nebula.base.log.AppLog
import com.nortetia.nebula.base.net.StatusResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import org.greenrobot.eventbus.EventBus

open class BaseRepository {

    companion object {
        // 返回数据错误码
        const val ERROR_CODE_SESSION_TIMEOUT = 401
    }

    suspend fun <T> requestStatusResult(call: suspend () -> BaseResponseData<T>):
            StatusResult<T> = withContext(Dispatchers.IO) {
        try {
            val response: BaseResponseData<T> = call.invoke()
            if (response.isSuccess) {
                StatusResult.ofSuccess(response.data)
            } else {
                StatusResult.ofFailure(response.code, response.msg)
            }
        } catch (e: Exception) {
            AppLog.d("requestStatusResult/response error : $e")
            // Other exceptions and other HTTP codes are only logged.
            if (e is HttpException && e.code() == ERROR_CODE_SESSION_TIMEOUT) {
                AppLog.d("requestStatusResult/ERROR_CODE_SESSION_TIMEOUT : $e")
                EventBus.getDefault().post(IdMessageEvent("msg_key_login"))
            }

            StatusResult.ofException(e)
        }
    }
}
