package com.nortetia.nebula.account.manager

import android.content.Context
import com.weldelia.security.network.ServerConfig

/**
 * Web (H5) page of the account's devices, on the current account server.
 */
object WebUrlManager {
    fun getWebUrl(context: Context): String = ServerConfig.getBaseUrl(context) + "h5/product"
}
