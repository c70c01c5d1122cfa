package com.nortetia.zxnetworklib.manager

/**
 * Token provider of the network library: getInstance() is the instance, currentToken() the
 * current sign-in token or null, and the token's value() its text.
 */
class TokenManager private constructor() {

    private var token: Token? = null

    fun currentToken(): Token? = token

    class Token(private val value: String) {
        fun value(): String = value
    }

    companion object {
        private val instance = TokenManager()

        fun getInstance(): TokenManager = instance
    }
}
