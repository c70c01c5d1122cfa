package com.nortetia.zxnetworklib.config

/**
 * Library-wide request settings, handed to NetworkConfigManager.init.
 */
class CommonConfig(
    var baseUrl: String = "",
    var timeoutMillis: Long = 15_000,
)
