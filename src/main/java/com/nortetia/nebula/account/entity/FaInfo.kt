/*
 * Pairs an info string with an integer step, keyed by property names.
 */
package com.nortetia.nebula.account.entity

data class FaInfo(
    val info: String,
    val step: Int,
)
