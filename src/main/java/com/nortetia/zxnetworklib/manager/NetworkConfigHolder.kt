/*
 * Keeps one process-wide CommonConfig and CommonHeader. Both start as defaults (empty base URL, 15
 * 000 ms timeout, no headers) and are replaced as whole objects only through the two setters.
 */
package com.nortetia.zxnetworklib.manager

import com.nortetia.zxnetworklib.config.CommonConfig
import com.nortetia.zxnetworklib.config.CommonHeader

/**
 * Holds the settings NetworkConfigManager was initialised with.
 */
object NetworkConfigHolder {
    var commonConfig = CommonConfig()
        private set
    var commonHeader = CommonHeader()
        private set

    fun setCommonConfig(config: CommonConfig) {
        commonConfig = config
    }

    fun setCommonHeader(header: CommonHeader) {
        commonHeader = header
    }
}
