/*
 * Shared Json settings: lenient input, unknown keys ignored, defaults encoded, and null properties
 * left out of the output.
 */
package com.nortetia.zxnetworklib.config

import kotlinx.serialization.json.Json

/**
 * 全局的Json配置器。
 */
val KJson = Json {
    prettyPrint = true
    isLenient = true
    encodeDefaults = true
    ignoreUnknownKeys = true
    useArrayPolymorphism = true
    explicitNulls = false
}
