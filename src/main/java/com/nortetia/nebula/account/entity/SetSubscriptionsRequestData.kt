/*
 * Holds one subscribe flag for a subscription settings request.
 */
package com.nortetia.nebula.account.entity

data class SetSubscriptionsRequestData(
    val subscribe: Boolean
)
