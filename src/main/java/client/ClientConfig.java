package client;

/**
 * Supplies the request headers of the account network client.
 */
public interface ClientConfig {
    RequestConfig createConfig();

    RequestConfig getConfig();
}
