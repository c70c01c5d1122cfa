/*
 * Holds a server public key read from the JSON key public_key.
 */
package com.nortetia.nebula.account.entity

import com.google.gson.annotations.SerializedName

data class ServerSecretInfo(
    @SerializedName("public_key")
    val publicKey: String
)
