package com.nortetia.nebula.base

import android.content.Context

/**
 * Holds the application Context; set by BaseApplication.onCreate.
 */
class AppContextHolder {
    companion object {
        lateinit var INSTANCE: Context

        val appContext: Context
            get() = INSTANCE
    }
}
