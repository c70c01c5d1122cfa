/*
 * Sends a login built from the email, an encrypted password, the email's stored secret and captcha
 * fields through loginRequest.
 */
package com.nortetia.nebula.account.login

import com.nortetia.nebula.account.entity.ClientSecretInfo
import com.nortetia.nebula.account.entity.LoginRequestData
import com.nortetia.nebula.base.entity.LoginBean
import com.nortetia.nebula.base.net.StatusResult
import credential.AccountCredentialStore
import credential.PasswordCipher

/**
 * 登录接口
 */
suspend fun LoginRepo.loginAccount(
    email: String,
    password: String,
    abCode: String,
    captchaId: String,
    answer: String
): StatusResult<LoginBean> {
    // Runs before loadSecret, so the secret read next comes after this save for the same email.
    AccountCredentialStore.save(email, null)
    val secret = AccountCredentialStore.loadSecret(email)
    val encryptedPassword = PasswordCipher.encrypt(email, password)
    val reqData = LoginRequestData(
        email,
        encryptedPassword,
        abCode,
        captchaId,
        ClientSecretInfo(secret),
        answer,
    )

    // The response is returned as a StatusResult.
    return requestStatusResult { loginRequest(reqData) }
}
