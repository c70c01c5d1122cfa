package cache;

import common.SpUtil;

/**
 * Keeps the last agreement list (JSON) fetched for sign-up.
 */
public final class PrivacyPolicyCacheManager {
    private static final String KEY = "key_privacy_policy_json";

    private PrivacyPolicyCacheManager() {
    }

    public static void saveRawJson(String json) {
        SpUtil.putString(KEY, json);
    }
}
