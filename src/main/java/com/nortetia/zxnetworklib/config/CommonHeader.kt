package com.nortetia.zxnetworklib.config

/**
 * Headers sent with every request, handed to NetworkConfigManager.init.
 */
class CommonHeader(
    val headers: MutableMap<String, String> = mutableMapOf(),
)
