/*
 * Wraps one request result: a numeric code, a message, typed data and the raw data text, plus an
 * error message and a throwable. Each on* method checks the code, may run its callback, and
 * returns the same object, so the handlers chain. Success means code 0. Codes that onNeedCaptcha
 * claims through doWhenCode are recorded in handleCode, and onFailure later skips them, so
 * onNeedCaptcha has to come before onFailure in a chain. Each overload that takes a callback
 * interface forwards to its lambda version.
 */
package com.nortetia.zxnetworklib.entity

import callback.ActionCallback
import callback.CaptchaCallback
import callback.NonNullSuccessCallback
import callback.OnErrorCallback
import callback.OnFailureCallback
import callback.ResponseCallback
import callback.SuccessCallback
import codes.IgnoredCodes
import com.nortetia.zxnetworklib.config.AppLogger
import com.nortetia.zxnetworklib.config.KJson as json
import kotlinx.serialization.decodeFromString

class RawResponse<T>(
        var code: Int = 0,
        var msg: String = "",
        var data: T? = null,
        var statue:Int = 200,
        var description:String = "SUCCESS",
        var dataStr:String? = null,
) {
    /**
     * When set, errMessage returns this in place of msg.
     */
    var error_message : String? = null//错误信息内容
    var throwable: Throwable? = null

    /**
     * Filled only by doWhenCode and never cleared; repeated calls add duplicate entries.
     */
    private val handleCode = mutableListOf<Int>()
    /**
     * 根据code进行操作
     * @param code IntArray
     * @param action Function0<Unit>
     */
    internal fun doWhenCode(code:IntArray,action:()->Unit)
    {
        // Records the whole array, not just the matching code: with code 100033 and [100032,
        // 100033], both codes are added before the action runs.
        if(code.contains(this.code))
        {
            handleCode.addAll(code.toList())
            action()
        }
    }

    /**
     * Reads only code, so statue has no effect on it.
     */
    val isSuccess get() = code == 0

    /**
     * 当request失败(code!=0)且code在错误code列表中时回调
     * @param action Function2<[@kotlin.ParameterName] Int, [@kotlin.ParameterName] Throwable?, Unit>
     * @return RawResponse<T>
     */
    fun onError(action: (code: Int, code_throwable: Throwable?) -> Unit): RawResponse<T> {
        // Runs only for a failing code that IgnoredCodes lists; onFailure handles the remaining
        // failing codes.
        if (!isSuccess && IgnoredCodes.codes().contains(code)) {
            action(code, throwable)
        }
        return this
    }
    fun onError(action: OnErrorCallback): RawResponse<T> {
        return onError { code, throwable -> action.onError(code, throwable) }
    }

    /**
     * 当request失败(code!=0)且code既不在已处理code中也不在错误code列表中时回调
     * @param action Function2<[@kotlin.ParameterName] Int, [@kotlin.ParameterName] String, Unit>
     */
    fun onFailure(action: (code: Int, code_msg: String) -> Unit): RawResponse<T> {
        // A captcha code reaches this callback when onFailure is called before onNeedCaptcha,
        // because handleCode is still empty at that point.
        if (!isSuccess && !handleCode.contains(code) && !IgnoredCodes.codes().contains(code)) {
            action(code, msg)
        }
        return this
    }
    fun onFailure(action: OnFailureCallback): RawResponse<T> {
        return onFailure { code, message -> action.onFailure(code, message) }
    }

    //无论什么结果，任何情况下都必须执行一次
    fun onFinally(action: () -> Unit): RawResponse<T> {
        // Runs at its place in the chain, so handlers chained after it run later.
        action()
        return this
    }
    fun onFinally(action: ActionCallback): RawResponse<T> {
        action.run()
        return this
    }

    /**
     * 当返回数据是需要验证码code时回调
     *
     * @param callback CaptchaCallback
     */
    fun onNeedCaptcha(callback: CaptchaCallback): RawResponse<T> {
        AppLogger.log("code:"+code)
        // Only these two codes run the block.
        doWhenCode(intArrayOf(100032,100033))
        {
            AppLogger.log("dataStr:"+dataStr)
            // Decodes from dataStr, not from data. A null dataStr skips the callback, and invalid
            // JSON text throws out of this method.
            val captcha = dataStr?.let { json.decodeFromString<CaptchaData>(it) }
            AppLogger.log("capatcha:"+captcha)
            captcha?.let {
                // The flag is true only for code 100033.
                callback.onCaptcha(it,code == 100033)
            }
        }
        return this
    }

    /**
     * 当request不成功时回调
     *
     * @param action () -> Unit
     */
    fun onNotSuccess(action: () -> Unit): RawResponse<T> {
        if (!isSuccess) action()
        return this
    }
    fun onNotSuccess(action: ActionCallback): RawResponse<T> {
        return onNotSuccess { action.run() }
    }

    /**
     * 在返回后回调
     *
     * @param action (RawResponse<T>) -> Unit
     */
    fun onResponse(action: (response: RawResponse<T>) -> Unit): RawResponse<T> {
        action(this)
        return this
    }
    fun onResponse(action: ResponseCallback<T>): RawResponse<T> {
        return onResponse { action.onResponse(it) }
    }

    /**
     * 当request成功时回调
     *
     * @param action (T?) -> Unit
     */
    fun onSuccess(action: (data: T?) -> Unit): RawResponse<T> {
        // data can still be null on success; onSuccessNonnull filters that case.
        if (isSuccess) action(data)
        return this
    }
    fun onSuccess(action: SuccessCallback<T>): RawResponse<T> {
        return onSuccess { action.onSuccess(it) }
    }

    /**
     * 当request成功且拿到的数据非空时回调
     *
     * @param action (T) -> Unit
     */
    fun onSuccessNonnull(action: (data: T) -> Unit): RawResponse<T> {
        if (isSuccess) {
            // A successful response with null data runs nothing.
            data?.let {
                action(it)
            }
        }
        return this
    }
    fun onSuccessNonnull(action: NonNullSuccessCallback<T>): RawResponse<T> {
        return onSuccessNonnull { action.onSuccess(it) }
    }

    fun errMessage():String
    {
        // Example: with error_message null and msg "timeout", the result is "timeout".
        error_message?.let {
            return it
        }
        return msg
    }

    override fun toString(): String {
        // Prints only code, msg and data.
        return "BaseResponse(code=$code, msg=$msg,  data=$data)"
    }


}
