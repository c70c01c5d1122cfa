package env;

import debug.DebugSettings;

/**
 * Server environment: in test mode the server picked in SelectServerActivity stays fixed, so the
 * region lookup does not replace the base URL.
 */
public class EnvConfig {
    public static final EnvConfig current = new EnvConfig();

    public boolean hasFixedBaseUrl() {
        return DebugSettings.isTestModeEnabled();
    }
}
