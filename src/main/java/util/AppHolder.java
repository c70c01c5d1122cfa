package util;

import android.content.Context;

/**
 * Holds the application context for the AI library's database and model files; set by
 * AppDaoProvider.init.
 */
public class AppHolder {
    public static Context context;
}
