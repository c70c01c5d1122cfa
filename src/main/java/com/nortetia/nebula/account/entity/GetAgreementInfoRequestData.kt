/*
 * Gson request body that sends the app identifier under the app_id key.
 */
package com.nortetia.nebula.account.entity

import com.google.gson.annotations.SerializedName

data class GetAgreementInfoRequestData(
    @SerializedName("app_id")
    val appId:String
)
