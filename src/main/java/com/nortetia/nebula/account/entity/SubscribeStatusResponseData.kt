/*
 * Response data holding a single subscribe flag.
 */
package com.nortetia.nebula.account.entity

data class SubscribeStatusResponseData(
    val subscribe: Boolean,
)
