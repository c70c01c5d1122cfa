/*
 * Factory lambda; each call builds a new LoginViewModel without arguments.
 */
package com.nortetia.nebula.account.testunit

import com.nortetia.nebula.account.login.LoginViewModel

internal val TestAccountViewModelInitializer: () -> LoginViewModel = { LoginViewModel() }
