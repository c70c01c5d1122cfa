package config;

/**
 * Switch for the SDK's debug log (LogUtils).
 */
public class LogConfig {
    public static boolean debugEnabled = false;
}
