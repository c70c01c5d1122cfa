/*
 * Gives the callback interfaces listener names and declares single-method interfaces for blocking,
 * download progress, completion and failure, so Kotlin callers can pass lambdas.
 */
package listener

/** Java-friendly handlers of Response and DownloadResponse; most are the callback.* types. */
typealias OnErrorListener = callback.OnErrorCallback
typealias OnFailureListener = callback.OnFailureCallback
typealias OnNeedCaptchaListener = callback.CaptchaCallback
typealias OnResponseListener<T> = callback.ResponseCallback<T>
/**
 * Both success aliases name the same non-null callback type, so either can be used.
 */
typealias OnSuccessListener<T> = callback.NonNullSuccessCallback<T>
typealias OnSuccessNonnullListener<T> = callback.NonNullSuccessCallback<T>

fun interface OnBlockListener {
    fun onBlock()
}

fun interface OnCompleted {
    fun onCompleted(size: Long, filePath: String)
}

fun interface OnDownloading {
    fun onDownloading(progress: Float, total: Long)
}

fun interface OnFailure {
    fun onFailure()
}
