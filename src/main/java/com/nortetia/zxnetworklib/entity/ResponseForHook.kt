/*
 * Runs a suspending request block once, as soon as the object is built, and publishes its result
 * through a CompletableDeferred. Any exception becomes an error response rather than propagating.
 * Handlers registered with getResponse each await that deferred in the same scope, so they can be
 * added before or after the block finishes.
 */
package com.nortetia.zxnetworklib.entity

import coroutine.AppCoroutineScope
import io.ktor.client.network.sockets.ConnectTimeoutException
import io.ktor.client.network.sockets.SocketTimeoutException
import io.ktor.client.plugins.HttpRequestTimeoutException
import io.ktor.http.parsing.ParseException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch

class ResponseForHook (
    private val scope: CoroutineScope = AppCoroutineScope,
    private val block: suspend CoroutineScope.() -> ZXHttpResponse
) {

    private val deferred = CompletableDeferred<ZXHttpResponse>()

    private var response: ZXHttpResponse? = null
    init {
        scope.launch {
            response = try {
                block()
            } catch (e: Exception) {
                // Turns the exception into a ZXHttpResponse with a negative InternalResponse code,
                // so the deferred below is always completed.
                handleException(e)
            }
            // Both branches assign response, so it is non-null here; completing the deferred
            // releases every pending getResponse waiter.
            deferred.complete(response!!)
        }
    }


    private fun handleException(it: Throwable): ZXHttpResponse {
        val code = when (it) {
            is TimeoutCancellationException,
            is HttpRequestTimeoutException,
            is ConnectTimeoutException,
            is SocketTimeoutException -> -9999998 // timeout

            is ParseException -> -9999997 // parse failure
            else -> -9999999
        }
        val response = ZXHttpResponse(body = InternalResponse(code))
        response.throwable = it
        return response
    }

    /**
     * Returns this at once so calls chain; the handler runs later in a coroutine of scope, after
     * the deferred completes.
     */
    fun getResponse(block: (ZXHttpResponse) -> Unit): ResponseForHook {
        scope.launch {
            this@ResponseForHook.deferred.await().getResponse(block)
        }
        return this
    }

}
