/*
 * Streams a file as the request body and reports, after each chunk, the percentage sent and
 * whether every byte has gone.
 */
package request

import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source
import java.io.File

/**
 * Request body of a file that reports the share sent (0..100) and when all of it is sent.
 */
class ProgressRequestBody(
    private val contentType: MediaType,
    private val file: File,
    private val listener: (progress: Int, isUploaded: Boolean) -> Unit,
) : RequestBody() {
    override fun contentType(): MediaType = contentType

    override fun contentLength(): Long = file.length()

    override fun writeTo(sink: BufferedSink) {
        val total = contentLength()
        var sent = 0L
        file.source().use { source ->
            while (true) {
                // Reads up to 8192 bytes straight into the sink's buffer; the flush passes each
                // chunk on before its progress is reported.
                val read = source.read(sink.buffer, 8192)
                if (read == -1L) break
                sent += read
                sink.flush()
                // Integer percent: 4096 of 10000 bytes gives 40. The done flag turns true only
                // when the bytes sent reach the file length.
                listener((if (total == 0L) 100 else sent * 100 / total).toInt(), sent == total)
            }
        }
    }
}
