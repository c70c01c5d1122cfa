package com.nortetia.zxnetworklib.manager

/**
 * What a download flow emits: progress, the finished file, or a failure.
 */
sealed class DownloadEvent {
    class Progress(val progress: Float, val total: Long) : DownloadEvent()
    class Complete(val size: Long, val filePath: String) : DownloadEvent()
    class Failure(val throwable: Throwable?) : DownloadEvent()
}
