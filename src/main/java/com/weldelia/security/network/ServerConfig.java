package com.weldelia.security.network;

import android.content.Context;

/**
 * The account server's base URL, as set through NetworkClient.setBaseUrl.
 */
public class ServerConfig {
    public static String getBaseUrl(Context context) {
        String url = NetworkClient.prefs(context).getString(NetworkClient.KEY_BASE_URL, "");
        return url.endsWith("/") ? url : url + "/";
    }
}
