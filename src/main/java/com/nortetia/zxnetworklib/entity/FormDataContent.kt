/*
 * Describes form fields, a body and file paths, and reads every listed file into memory when
 * constructed, so fileByteArrays holds their contents in fileData order.
 */
package com.nortetia.zxnetworklib.entity

import okio.Path.Companion.toPath
import okio.buffer
import okio.FileSystem

data class FormDataContent(
    val formData: Map<String, String>? = null,
    val body: String? = null,
    val fileData: List<String>? = null
) {
    val fileByteArrays: MutableList<ByteArray> = mutableListOf()
    init {
        if (!fileData.isNullOrEmpty()) {
            for (filePath in fileData) {
                val path = filePath.toPath()
                // Reads the whole file at once, and use closes the source even if reading throws;
                // a missing file makes construction throw.
                val byteArray = FileSystem.SYSTEM.source(path).buffer().use {
                    it.readByteArray()
                }
                fileByteArrays.add(byteArray)
            }
        }
    }
}
