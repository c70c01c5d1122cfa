/*
 * Response carrying one domain string, read from the JSON key domain.
 */
package com.nortetia.nebula.account.entity

data class EstimateDomainResponseData(
    val domain: String,
)
