/*
 * Data holder carrying a single email string as the request payload for the active-email call.
 */
package com.nortetia.nebula.account.entity

data class ActiveEmailRequestData(
    val email: String,
)
