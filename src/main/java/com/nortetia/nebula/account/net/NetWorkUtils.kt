/*
 * Builds an ApiService from NetworkManager's normal Retrofit; every read of service calls create
 * again.
 */
package com.nortetia.nebula.account.net

import com.weldelia.security.network.NetworkManager
import com.nortetia.nebula.account.login.ApiService

object NetWorkUtils {
   @get:JvmName("service")
   val service: ApiService
      get() = getService()

   fun getService(): ApiService = NetworkManager.getInstance().normalRetrofit.create(ApiService::class.java)
}
