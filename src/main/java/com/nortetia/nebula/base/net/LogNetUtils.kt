/*
 * Creates a LogUploadService from NetworkManager's normalRetrofit each time service is read.
 */
package com.nortetia.nebula.base.net

import com.weldelia.security.network.NetworkManager

object LogNetUtils {
    val service: LogUploadService
        get() = NetworkManager.getInstance().normalRetrofit.create(LogUploadService::class.java)
}
