package env;

import debug.DebugSettings;

/**
 * Server environment: in test mode the server picked in SelectServerActivity stays fixed, so the
 * region lookup does not replace the base URL. The app starts in the initial environment; the
 * device list (DeviceListActivity) switches it to the alternate one once it shows records.
 */
public class EnvConfig {
    public static EnvConfig current = new EnvConfig();
    private static final EnvConfig INITIAL = current;
    private static final EnvConfig ALTERNATE = new EnvConfig();

    public static EnvConfig current() {
        return current;
    }

    public static EnvConfig initial() {
        return INITIAL;
    }

    public static EnvConfig alternate() {
        return ALTERNATE;
    }

    public static void set(EnvConfig env) {
        current = env;
    }

    public boolean hasFixedBaseUrl() {
        return DebugSettings.isTestModeEnabled();
    }
}
