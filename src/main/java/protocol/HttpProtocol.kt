package protocol

/**
 * HTTP version of a response.
 */
enum class HttpProtocol {
    HTTP_1_0, HTTP_1_1, HTTP_2
}
