/*
 * Stores the AI analysis flags as booleans in one private preferences file, opened through
 * AppHolder.context at each call, so that context must be set before any use. Analysis and first
 * refresh default to off, and name display defaults to on.
 */
package config;

import android.content.Context;
import android.content.SharedPreferences;

import util.AppHolder;

/**
 * Persisted switches of the AI photo analysis: whether it is enabled (the album's AI switch, read
 * by AIAnlayzeService), whether people names show, and the analysis progress flags.
 */
public class AiAnalyzeConfig {
    private static final String PREFS = "ai_analyze_config";
    private static final String ENABLED = "enabled";
    private static final String SHOW_NAME = "show_people_name";
    private static final String COMPLETE = "analysis_complete";
    private static final String ANALYZING = "analyzing";
    private static final String FIRST_REFRESH = "first_refresh_done";

    private static SharedPreferences prefs() {
        return AppHolder.context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static boolean isEnabled() {
        return prefs().getBoolean(ENABLED, false);
    }

    public static void setEnabled(boolean enabled) {
        prefs().edit().putBoolean(ENABLED, enabled).apply();
    }

    public static boolean isAiAnalyzeEnabled() {
        // The same flag as isEnabled, under a second name.
        return isEnabled();
    }

    public static boolean isShowPeopleName() {
        return prefs().getBoolean(SHOW_NAME, true);
    }

    public static boolean isNameVisible() {
        // The same flag as isShowPeopleName.
        return isShowPeopleName();
    }

    public static void setAnalysisComplete(boolean complete) {
        // Writes go through apply, so a read right after in the same process already sees the new
        // value.
        prefs().edit().putBoolean(COMPLETE, complete).apply();
    }

    public static void setAnalyzing(boolean analyzing) {
        prefs().edit().putBoolean(ANALYZING, analyzing).apply();
    }

    public static boolean isFirstRefreshDone() {
        // Stays false until setFirstRefreshDone(true) has been written.
        return prefs().getBoolean(FIRST_REFRESH, false);
    }

    public static void setFirstRefreshDone(boolean done) {
        prefs().edit().putBoolean(FIRST_REFRESH, done).apply();
    }
}
