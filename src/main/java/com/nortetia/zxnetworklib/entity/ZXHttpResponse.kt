/*
 * Holds one HTTP result: protocol, raw JSON, parsed InternalResponse and status (200 and SUCCESS
 * by default), plus a throwable set on failure. getResponse calls its callback synchronously and
 * returns the same instance.
 */
package com.nortetia.zxnetworklib.entity

import okhttp3.Protocol
import protocol.HttpProtocol

data class ZXHttpResponse(
    val protocol: HttpProtocol? = null,
    val bodyJson: String? = null,
    val body: InternalResponse? = null,
    val statue: Int = 200,
    val description: String = "SUCCESS",
) {

    var okHttpProtocol = Protocol.HTTP_1_0

    init {
        okHttpProtocol = covertProtocol(protocol)
    }

    var throwable: Throwable? = null

    fun getResponse(block: (ZXHttpResponse) -> Unit): ZXHttpResponse {
        block.invoke(this)
        return this
    }

    private fun covertProtocol(protocol: HttpProtocol?): Protocol {
        return Protocol.HTTP_1_0
    }
}
