package appcontext;

import android.content.Context;

/**
 * Holds the application context that MetaSDKInit.setApplication hands over.
 */
public class ContextHolder {
    private static Context context;

    public static void setContext(Context ctx) {
        context = ctx;
    }

    public static Context getContext() {
        return context;
    }
}
