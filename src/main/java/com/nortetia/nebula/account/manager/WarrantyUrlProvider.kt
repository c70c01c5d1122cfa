package com.nortetia.nebula.account.manager

import android.content.Context
import com.weldelia.security.network.ServerConfig

/**
 * Web (H5) warranty page of the signed-in account's region, on the current account server.
 */
object WarrantyUrlProvider {
    fun getWarrantyUrl(context: Context): String =
        ServerConfig.getBaseUrl(context) + "h5/warranty?ab=" + AnkerAccountManager.getAbCode()
}
