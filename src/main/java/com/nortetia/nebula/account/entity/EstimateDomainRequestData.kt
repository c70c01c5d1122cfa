/*
 * Without SerializedName, Gson uses the property names ab and mode as JSON keys.
 */
package com.nortetia.nebula.account.entity

data class EstimateDomainRequestData(val ab: String, val mode: Int)
