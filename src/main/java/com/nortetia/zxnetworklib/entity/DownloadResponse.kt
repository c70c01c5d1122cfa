/*
 * Runs a suspend block once in the shared app scope to produce a flow of download events, and lets
 * callers attach callbacks for progress, completion and failure. The block's result or thrown
 * error is stored in a CompletableDeferred, so callbacks registered at any time see the same
 * outcome. Each registration launches its own coroutine that awaits that result and collects the
 * flow separately, keeping only one event type. The registration methods return this object, so
 * calls can be chained in any order.
 */
package com.nortetia.zxnetworklib.entity

import coroutine.AppScope
import com.nortetia.zxnetworklib.manager.DownloadEvent
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import listener.OnCompleted
import listener.OnDownloading
import listener.OnFailure

class DownloadResponse(
    block: suspend CoroutineScope.() -> Flow<DownloadEvent>
) {
    private val scope = AppScope.scope
    private val deferred = CompletableDeferred<Flow<DownloadEvent>>()

    init {
        scope.launch {
            try {
                // Completing the deferred here releases every listener coroutine waiting in await.
                deferred.complete(block())
            } catch (e: Throwable) {
                deferred.completeExceptionally(e)
            }
        }
    }

    fun downloading(onDownloading: OnDownloading): DownloadResponse =
        downloading { progress, total -> onDownloading.onDownloading(progress, total) }

    fun onComplete(onCompleted: OnCompleted): DownloadResponse =
        onComplete { size, filePath -> onCompleted.onCompleted(size, filePath) }

    fun onFailure(onFailure: OnFailure): DownloadResponse =
        onFailure { onFailure.onFailure() }

    fun downloading(block: (progress: Float, total: Long) -> Unit): DownloadResponse =
        apply {
            scope.launch {
                (runCatching { deferred.await() }.getOrNull() ?: return@launch).collect {
                    if (it is DownloadEvent.Progress) {
                        block(it.progress, it.total)
                    }
                }
            }
        }

    fun onComplete(block: (size: Long, path: String) -> Unit): DownloadResponse =
        apply {
            scope.launch {
                (runCatching { deferred.await() }.getOrNull() ?: return@launch).collect {
                    if (it is DownloadEvent.Complete) {
                        block(it.size, it.filePath)
                    }
                }
            }
        }

    fun onFailure(block: () -> Unit): DownloadResponse =
        apply {
            scope.launch {
                val flow = try {
                    deferred.await()
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    block()
                    return@launch
                }
                flow.collect {
                    if (it is DownloadEvent.Failure) {
                        block()
                    }
                }
            }
        }
}
