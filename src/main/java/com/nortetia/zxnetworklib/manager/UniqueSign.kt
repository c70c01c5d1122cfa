package com.nortetia.zxnetworklib.manager

import java.util.UUID

/**
 * Unique request sign used by the network library when there is no token.
 */
object UniqueSign {
    fun create(): String = UUID.randomUUID().toString().replace("-", "")
}
