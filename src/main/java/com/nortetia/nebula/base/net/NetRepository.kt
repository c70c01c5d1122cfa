/*
 * Runs a suspending call on Dispatchers.IO and maps its BaseResponseData to a success or failure
 * StatusResult.
 */
package com.nortetia.nebula.base.net

import com.nortetia.nebula.base.entity.BaseResponseData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun <T> requestStatusResult(call: suspend () -> BaseResponseData<T>):
        StatusResult<T> = withContext(Dispatchers.IO) {
    try {
        val response: BaseResponseData<T> = call.invoke()
        if (response.isSuccess()) {
            StatusResult.ofSuccess(response.data)
        } else {
            StatusResult.ofFailure(response.code, response.msg)
        }
    } catch (e: Exception) {
        // Every exception, HTTP 401 included, becomes ERROR without posting any event.
        StatusResult.ofException(e)
    }
}
