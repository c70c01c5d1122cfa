package com.nortetia.zxnetworklib.manager

/**
 * Token provider of the network library (name as the code calls it): c_2.a() is the instance,
 * a() the current sign-in token or null, and the token's a() its value.
 */
class c_2 private constructor() {

    private var token: Token? = null

    fun a(): Token? = token

    class Token(private val value: String) {
        fun a(): String = value
    }

    companion object {
        private val instance = c_2()

        fun a(): c_2 = instance
    }
}
