/*
 * Data holder for the active-email response, carrying back one email string.
 */
package com.nortetia.nebula.account.entity

data class ActiveEmailResponseData(
    val email: String,
)
