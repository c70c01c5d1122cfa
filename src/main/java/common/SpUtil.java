/*
 * Reads and writes strings in one private preferences file, which is opened through the app
 * context holder at each call.
 */
package common;

import android.content.Context;
import android.content.SharedPreferences;

import com.nortetia.nebula.base.AppContextHolder;

/**
 * SharedPreferences of the nebula modules.
 */
public final class SpUtil {
    private static final String NAME = "nebula_sp";

    private SpUtil() {
    }

    private static SharedPreferences sp() {
        return AppContextHolder.INSTANCE.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(String key, String def) {
        return sp().getString(key, def);
    }

    public static void putString(String key, String value) {
        // apply writes to disk in the background, and reads in this process see the value at once.
        sp().edit().putString(key, value).apply();
    }

    public static void remove(String key) {
        sp().edit().remove(key).apply();
    }
}
