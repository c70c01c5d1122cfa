package util;

import android.util.Log;

/**
 * Log helper of the web container; ZXWebView.setPrintLog switches it on and off.
 */
public class LogUtil {

    public static boolean enabled = true;

    public static void info(String tag, String msg) {
        if (enabled) {
            Log.i(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (enabled) {
            Log.e(tag, msg);
        }
    }
}
