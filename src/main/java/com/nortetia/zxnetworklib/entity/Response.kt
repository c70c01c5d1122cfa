/*
 * Starts the given suspend block in the scope as soon as a Response is built, and keeps its single
 * RawResponse in a CompletableDeferred. Callers can get that result with await, or chain callback
 * registrations that each return this. Every registration goes through waitResponse, which queues
 * its handler after the one registered before it and runs it on the main dispatcher. The
 * listener-interface overloads only wrap their listener in the matching lambda overload.
 */
package com.nortetia.zxnetworklib.entity

import com.nortetia.zxnetworklib.config.AppLogger
import coroutine.AppScope
import io.ktor.client.plugins.HttpRequestTimeoutException
import io.ktor.http.parsing.ParseException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listener.OnBlockListener
import listener.OnErrorListener
import listener.OnFailureListener
import listener.OnNeedCaptchaListener
import listener.OnResponseListener
import listener.OnSuccessListener
import listener.OnSuccessNonnullListener

class Response<T : Any>(
    private val scope: CoroutineScope = AppScope,
    private val block: suspend CoroutineScope.() -> RawResponse<T>
) {
    suspend fun await(): RawResponse<T> = deferred.await()

    /**
     * Declared above the init block so it is assigned before the launched coroutine can complete
     * it. It is completed exactly once, either with the block's result or with the mapped
     * exception.
     */
    private val deferred: CompletableDeferred<RawResponse<T>> = CompletableDeferred()

    init {
        scope.launch {
            // Catching here means a failing block still completes the deferred. Without it, await
            // and every queued handler would wait forever.
            val result = try {
                block()
            } catch (e: Exception) {
                AppLogger.log("exception: $e")
                e.printStackTrace()
                handleException(e)
            }
            deferred.complete(result)
        }
    }

    /**
     * Maps the exception to a synthetic failure code and keeps the original throwable on the
     * response. For example, a Ktor HttpRequestTimeoutException gives code -9999998, and a
     * ParseException with a null message gives code -9999997 with message "".
     */
    private fun <T : Any> handleException(e: Throwable): RawResponse<T> {
        val code = when (e) {
            is TimeoutCancellationException, is HttpRequestTimeoutException -> -9999998
            is ParseException -> -9999997
            else -> -9999999
        }
        return RawResponse<T>(code, e.message ?: "").apply {
            this.throwable = e
        }
    }

    /**
     * Tail of the handler chain. Each new registration joins it before awaiting the result.
     */
    private var lastHandler: Job? = null

    /**
     * Each registration launches its own coroutine that waits for the previously registered one,
     * so every handler receives the same completed result on the main thread in registration order.
     */
    private fun waitResponse(block: ((RawResponse<T>) -> Unit)) {
        // Captures the current tail before replacing it, so the new coroutine joins only its
        // predecessor.
        val previous = lastHandler
        lastHandler = scope.launch {
            previous?.join()
            val rawResponse = deferred.await()
            withContext(Dispatchers.Main) { // 回到主线程执行回调
                block(rawResponse)
            }
        }
    }

    /**
     * Receives the response data as nullable, so block is skipped when that data is null.
     * onSuccessNonnull is the variant that receives a non-null value.
     */
    fun onSuccess(block: T.() -> Unit): Response<T> {
        waitResponse { response ->
            response.onSuccess { it?.block() }
        }
        return this
    }

    /**
     * Inside the lambda, this is the T receiver, which is passed straight to the listener.
     */
    fun onSuccess(onSuccess: OnSuccessListener<T>): Response<T> {
        return this.onSuccess { onSuccess.onSuccess(this) }
    }

    fun onSuccessNonnull(block: T.() -> Unit): Response<T> {
        waitResponse { response ->
            response.onSuccessNonnull { it.block() }
        }
        return this
    }

    fun onSuccessNonnull(onSuccess: OnSuccessNonnullListener<T>): Response<T> {
        return this.onSuccessNonnull { onSuccess.onSuccess(this) }
    }

    fun onFailure(block: (code: Int, message: String) -> Unit): Response<T> {
        waitResponse { response ->
            response.onFailure(block)
        }
        return this
    }

    fun onFailure(onFailure: OnFailureListener): Response<T> {
        return this.onFailure { code, message -> onFailure.onFailure(code, message) }
    }

    fun onError(block: (code: Int, e: Throwable?) -> Unit): Response<T> {
        waitResponse { response ->
            response.onError(block)
        }
        return this
    }

    fun onError(onError: OnErrorListener): Response<T> {
        return this.onError { code, e -> onError.onError(code, e) }
    }

    fun onNotSuccess(block: () -> Unit): Response<T> {
        waitResponse { response ->
            response.onNotSuccess(block)
        }
        return this
    }

    fun onNotSuccess(block: OnBlockListener): Response<T> {
        return this.onNotSuccess { block.onBlock() }
    }

    fun onResponse(block: RawResponse<T>.() -> Unit): Response<T> {
        waitResponse { response ->
            response.onResponse(block)
        }
        return this
    }

    fun onResponse(onResponse: OnResponseListener<T>): Response<T> {
        return this.onResponse { onResponse.onResponse(this) }
    }

    fun onFinally(block: () -> Unit): Response<T> {
        waitResponse { response ->
            response.onFinally(block)
        }
        return this
    }

    fun onFinally(onBlock: OnBlockListener): Response<T> {
        return this.onFinally { onBlock.onBlock() }
    }

    /**
     * something like captcha
     */
    fun onNeedCaptcha(onNeedCaptcha: OnNeedCaptchaListener): Response<T> {
        // Unlike the other hooks, this one has no lambda overload, so the listener goes directly
        // to RawResponse.
        waitResponse { response ->
            response.onNeedCaptcha(onNeedCaptcha)
        }
        return this
    }
}
