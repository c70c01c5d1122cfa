/*
 * Gson maps the JSON field public_key onto one public key string.
 */
package com.nortetia.nebula.account.entity

import com.google.gson.annotations.SerializedName

data class ClientSecretInfo(
    @SerializedName("public_key") val publicKey: String
)
