package client;

/**
 * Values sent as headers with every account request.
 */
public class RequestConfig {
    public String appName;
    public String deviceId;
    public String appVersion;
    public String authToken;
    public String encryptKey;
    public String userIdHash;
    public String countryCode;
}
