/*
 * Holds a status, a description and the response JSON text; only the JSON is required.
 */
package com.nortetia.zxnetworklib.entity

data class JsonResponse(
        var statue: Int = 200,
        var description: String = "SUCCESS",
        var responseJson: String)
