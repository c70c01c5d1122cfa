/*
 * Single-method fun interfaces, so Java or Kotlin callers can pass a lambda for one outcome of a
 * request: success data, a failure code and message, an error code with an optional throwable, a
 * captcha with a repeat flag, a whole RawResponse, or a plain action.
 */
package callback

import com.nortetia.zxnetworklib.entity.CaptchaData
import com.nortetia.zxnetworklib.entity.RawResponse

/** Java-friendly handlers of RawResponse. */
fun interface ActionCallback {
    fun run()
}

fun interface CaptchaCallback {
    fun onCaptcha(captcha: CaptchaData, again: Boolean)
}

fun interface NonNullSuccessCallback<T> {
    fun onSuccess(data: T)
}

fun interface OnErrorCallback {
    fun onError(code: Int, throwable: Throwable?)
}

fun interface OnFailureCallback {
    fun onFailure(code: Int, message: String)
}

fun interface ResponseCallback<T> {
    fun onResponse(response: RawResponse<T>)
}

fun interface SuccessCallback<T> {
    fun onSuccess(data: T?)
}
