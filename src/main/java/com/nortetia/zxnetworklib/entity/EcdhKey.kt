/*
 * Serializable holder for the app's key pair and a server public key, each stored as a nullable
 * string.
 */
package com.nortetia.zxnetworklib.entity

import kotlinx.serialization.Serializable

@Serializable
data class EcdhKey(
    var appPublicKey: String? = null,
    var appPrivateKey: String? = null,
    var serverPublicKey: String? = DEFAULT_SERVER_KEY
) {
    companion object {
        /**
         * Default for serverPublicKey whenever the constructor does not supply one.
         */
        const val DEFAULT_SERVER_KEY =
            "04c5c00c4f8d1197cc7c3167c52bf7acb054d722f0ef08dcd7e0883236e0d72a3868d9750cb47fa4619248f3d83f0f662671dadc6e2d31c2f41db0161651c7c076"
    }
}
