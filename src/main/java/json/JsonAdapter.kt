package json

/**
 * The JSON parser the network library is configured with (NetworkConfigManager.jsonAdapter).
 */
interface JsonAdapter
