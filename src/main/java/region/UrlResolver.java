package region;

/**
 * Turns the domain given by the region lookup into the account server's base URL.
 */
public final class UrlResolver {
    private UrlResolver() {
    }

    public static String resolve(String domain) {
        String url = domain.contains("://") ? domain : "https://" + domain;
        return url.endsWith("/") ? url : url + "/";
    }
}
