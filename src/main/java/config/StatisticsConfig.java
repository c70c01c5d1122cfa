package config;

import java.util.HashMap;
import java.util.Map;

/**
 * What every statistics upload carries (product, serial number, app version and extra params) and
 * the base URL of the display API that receives it. Set by the app through
 * StatisticsManager.setConfig; until then events stay queued.
 */
public class StatisticsConfig {

    private final String baseUrl;
    private final String productName;
    private final String sn;
    private final String version;
    private final Map<String, Object> params = new HashMap<>();

    public StatisticsConfig(String baseUrl, String productName, String sn, String version) {
        this.baseUrl = baseUrl;
        this.productName = productName;
        this.sn = sn;
        this.version = version;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getProductName() {
        return productName;
    }

    public String getSn() {
        return sn;
    }

    public String getVersion() {
        return version;
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
