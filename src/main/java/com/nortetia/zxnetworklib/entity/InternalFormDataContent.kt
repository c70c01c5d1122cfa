/*
 * Serializable form payload holding file contents as byte arrays, which attaches the current token
 * on construction or else a freshly created unique sign.
 */
package com.nortetia.zxnetworklib.entity

import com.nortetia.zxnetworklib.manager.TokenManager
import com.nortetia.zxnetworklib.manager.UniqueSign
import kotlinx.serialization.Serializable

@Serializable
data class InternalFormDataContent(
    val formData: Map<String, String>? = null,
    val body: String? = null,
    val fileData: List<ByteArray>
) {
    var uniqueSign: String? = null
    var token: String? = null

    init {
        // If no current token exists, token stays null, which also leads to a unique sign.
        val currenToken = TokenManager.getInstance().currentToken()
        token = currenToken?.value()
        // 当token为空时，才创建uniqueSign
        if (token.isNullOrEmpty()) {
            uniqueSign = UniqueSign.create()
        }
    }
}
