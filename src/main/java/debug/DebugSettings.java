/*
 * Stores the test-mode flag in SpUtil as the string "true" or "false"; parseBoolean reads it, so
 * an absent or other value counts as off.
 */
package debug;

import common.SpUtil;

/**
 * Test mode of privileged accounts (shows the server picker).
 */
public final class DebugSettings {
    private static final String KEY_TEST_MODE = "key_test_mode";

    private DebugSettings() {
    }

    public static boolean isTestModeEnabled() {
        return Boolean.parseBoolean(SpUtil.getString(KEY_TEST_MODE, "false"));
    }

    public static void setTestModeEnabled(boolean enabled) {
        SpUtil.putString(KEY_TEST_MODE, String.valueOf(enabled));
    }
}
