/*
 * Builds one shared Retrofit for the account server, with OkHttp timeouts and an interceptor that
 * adds client headers to every request. The base URL comes from the preferences file written by
 * setBaseUrl, so it must be stored before init. init also takes the ClientConfig whose values the
 * interceptor reads again on each request. release drops both, and getRetrofit returns null until
 * the next init.
 */
package com.weldelia.security.network;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import client.ClientConfig;
import client.RequestConfig;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * OkHttp + Retrofit client of the account server. Every request carries the headers of the
 * ClientConfig (app, device, token, user hash, country).
 */
public class NetworkClient {
    /**
     * Shared within the package: ServerConfig reads the base URL from the same file and key.
     */
    static final String PREFS = "weldelia_network";
    static final String KEY_BASE_URL = "base_url";

    public static final String HEADER_APP_NAME = "App-Name";
    public static final String HEADER_DEVICE_ID = "Openudid";
    public static final String HEADER_APP_VERSION = "App-Version";
    public static final String HEADER_AUTH_TOKEN = "X-Auth-Token";
    public static final String HEADER_USER_ID_HASH = "Gtoken";
    public static final String HEADER_COUNTRY = "Country";

    private static NetworkClient instance;
    private static String encryptKey;
    private static String publicKey;

    private Retrofit retrofit;
    private ClientConfig clientConfig;

    public static synchronized NetworkClient getInstance() {
        if (instance == null) {
            instance = new NetworkClient();
        }
        return instance;
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void setBaseUrl(Context context, String baseUrl) {
        // Written to disk in the background but visible to the next read at once. A client that is
        // already built keeps its old URL until init runs again.
        prefs(context).edit().putString(KEY_BASE_URL, baseUrl).apply();
    }

    public static void saveAuthInfo(Context context, String encryptKey, String authToken) {
        prefs(context).edit().putString("encrypt_key", encryptKey).putString("auth_token", authToken).apply();
    }

    public static void updateSecretKeys(String encryptKey, String publicKey, boolean persist) {
        NetworkClient.encryptKey = encryptKey;
        NetworkClient.publicKey = publicKey;
    }

    public synchronized void init(Context context, ClientConfig config, List<Interceptor> interceptors) {
        clientConfig = config;
        clientConfig.createConfig();
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(new HeaderInterceptor());
        if (interceptors != null) {
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
        }
        String baseUrl = ServerConfig.getBaseUrl(context);
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl.endsWith("/") ? baseUrl : baseUrl + "/")
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public synchronized void release() {
        // A client built earlier still runs, but its interceptor then finds no config and sends
        // requests without these headers.
        retrofit = null;
        clientConfig = null;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    private class HeaderInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // Read once into a local so that a concurrent release cannot null it between the check
            // and its use.
            ClientConfig config = clientConfig;
            Request.Builder request = chain.request().newBuilder();
            if (config != null) {
                RequestConfig values = config.getConfig();
                header(request, HEADER_APP_NAME, values.appName);
                header(request, HEADER_DEVICE_ID, values.deviceId);
                header(request, HEADER_APP_VERSION, values.appVersion);
                header(request, HEADER_AUTH_TOKEN, values.authToken);
                header(request, HEADER_USER_ID_HASH, values.userIdHash);
                header(request, HEADER_COUNTRY, values.countryCode);
            }
            return chain.proceed(request.build());
        }

        private void header(Request.Builder request, String name, String value) {
            if (value != null && !value.isEmpty()) {
                // header replaces any value of that name already on the request, and a null or
                // empty value leaves the request unchanged.
                request.header(name, value);
            }
        }
    }
}
