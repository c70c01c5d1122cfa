/*
 * Stores one operation outcome as an untyped value whose runtime class sets the status: a
 * LoadingResult, FailureResult or ErrorResult gives LOADING, FAILURE or ERROR, and any other
 * value, null included, is SUCCESS data. Factories in the companion build each kind, and the
 * accessors and chained handlers read the value back according to that status.
 */
package com.nortetia.nebula.base.net

/**
 * 定义数据操作状态
 */
@JvmInline
value class StatusResult<T> private constructor(private val value: Any?) {

    val exception: Throwable?
        get() = when (value) {
            is ErrorResult -> value.exception
            else -> null
        }

    /**
     * Only a loading result carries a message here: ofLoading("Saving") gives "Saving", while a
     * failure gives "" and its text must come from asFailure().
     */
    val msg: String
        get() = when (status) {
            Status.LOADING -> {
                (value as? LoadingResult)?.msg ?: ""
            }

            else -> ""
        }

    val status: Status
        get() = when (value) {
            is LoadingResult -> Status.LOADING
            is FailureResult -> Status.FAILURE
            is ErrorResult -> Status.ERROR
            else -> Status.SUCCESS
        }

    fun asFailure(): FailureResult? {
        return value as? FailureResult
    }

    @Suppress("UNCHECKED_CAST")
    fun getOrNull(): T? {
        return when (status) {
            // A successful result whose data is null also yields null, so null here does not by
            // itself mean failure.
            Status.SUCCESS -> value as T?
            else -> null
        }
    }

    val throwable: Throwable?
        get() = exception

    val loadingMessage: String
        get() = msg

    val failureResult: FailureResult?
        get() = asFailure()

    /**
     * Throws NullPointerException unless the status is SUCCESS with non-null data.
     */
    fun unwrap(): T = getOrNull()!!

    val isSuccess
        get() = status == Status.SUCCESS

    val isNotSuccess
        get() = !isSuccess

    /** Chained handlers: each runs only for its status and returns this result. */
    fun loading(block: (Boolean, String) -> Unit): StatusResult<T> =
        also { if (status == Status.LOADING) block(true, msg) }

    fun success(block: (T?) -> Unit): StatusResult<T> = also { if (isSuccess) block(getOrNull()) }

    fun failure(block: (Int, String?) -> Unit): StatusResult<T> =
        also { asFailure()?.let { block(it.code, it.msg) } }

    fun error(block: (Throwable?, String?) -> Unit): StatusResult<T> =
        also { if (status == Status.ERROR) block(exception, exception?.message) }

    override fun toString(): String {
        return when (value) {
            is FailureResult -> value.toString()
            is LoadingResult -> "Loading($value)"
            is ErrorResult -> "Error()"
            else -> "Success($value)"
        }
    }

    companion object {

        /**
         * A LoadingResult, FailureResult or ErrorResult passed in here would be read back as that
         * status, not SUCCESS.
         */
        fun <T> ofSuccess(value: T): StatusResult<T> = StatusResult(value)

        fun <T> ofFailure(code: Int, msg: String?): StatusResult<T> = StatusResult(StatusResultKt.asFailureResult(code, msg))

        fun <T> ofException(exception: Throwable): StatusResult<T> =
            StatusResult(StatusResultKt.asErrorResult(exception))

        fun <T> ofLoading(msg: String = ""): StatusResult<T> =
            StatusResult(StatusResultKt.asLoadingResult(msg))
    }

    class FailureResult(val code: Int, val msg: String?) {
        override fun toString(): String {
            return "Failure($code-$msg)"
        }
    }

    class LoadingResult(val msg: String)

    class ErrorResult(val exception: Throwable) {
        /**
         * Equality follows the wrapped exception, while FailureResult and LoadingResult keep
         * identity equality.
         */
        override fun equals(other: Any?): Boolean = other is ErrorResult && exception == other.exception

        override fun hashCode(): Int = exception.hashCode()

        override fun toString(): String = "Error($exception)"
    }

    enum class Status {
        LOADING, SUCCESS, FAILURE, ERROR
    }
}
