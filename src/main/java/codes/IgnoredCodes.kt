package codes

/**
 * Codes that RawResponse reports through onError instead of onFailure: the ones Response gives
 * to a request that threw (other error, timeout, parse failure).
 */
object IgnoredCodes {
    fun codes(): Collection<Int> = listOf(-9999999, -9999998, -9999997)
}
