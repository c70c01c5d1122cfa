package com.nortetia.zxnetworklib.config

import android.util.Log

/**
 * Log output of the network library.
 */
object AppLogger {
    fun log(msg: String) {
        Log.d("ZXNetwork", msg)
    }
}
