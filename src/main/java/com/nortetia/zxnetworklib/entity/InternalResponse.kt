/*
 * Serializable reply with a code, a message and data kept as unparsed text.
 */
package com.nortetia.zxnetworklib.entity

import kotlinx.serialization.Serializable

@Serializable
data class InternalResponse(
    var code: Int = 0,
    var msg: String = "",
    var data: String? = null,
) {
    var statue:Int = 200
    var description:String = "SUCCESS"
}
