/*
 * Wraps a server reply's code, message and payload, and runs a success or failure callback
 * depending on the code.
 */
package com.nortetia.nebula.base.entity

data class BaseResponseData<T>(
    val code: Int,
    val msg: String,
    val data: T
) {
    val isFailure get() = !isSuccess

    val isSuccess get() = code == 0 || code == 200

    /**
     * Codes 0 and 200 both count as success; returning this lets onSuccess and onFailure chain.
     */
    fun onSuccess(run: (T) -> Unit) = also { if (isSuccess) run.invoke(data) }

    fun onFailure(run: (Int, String) -> Unit) = also { if (isFailure) run.invoke(code, msg) }
}
