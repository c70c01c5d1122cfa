/*
 * Bundles a login outcome: optional login data, state, numeric code and optional message.
 */
package com.nortetia.nebula.account.entity

import com.nortetia.nebula.base.entity.LoginBean

data class LoginStatus(
    val loginResponseData: LoginBean?,
    val loginState: LoginState,
    val code: Int,
    val msg: String?
)
