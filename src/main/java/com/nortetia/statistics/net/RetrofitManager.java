/*
 * Hands out Retrofit service proxies that share one OkHttp setup: 15-second connect and read
 * timeouts, JSON headers on every request and Gson conversion. The first getInstance call
 * configures the shared builder and the process-wide HTTPS defaults. createService then builds a
 * client from that builder. Services are cached by class name, so baseUrl matters only the first
 * time each class is created.
 */
package com.nortetia.statistics.net;

import android.util.Log;

import com.nortetia.statistics.net.util.HttpsUtil;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {

    private static final String logTag = "RetrofitManager";

    /**
     * Static and filled only during the first getInstance call. Clients built from it pick up the
     * timeouts and the interceptor.
     */
    private static OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
    private static RetrofitManager instance = null;
    private Map<String, Object> serviceCache = new ConcurrentHashMap<>();

    /**
     * Synchronized so the one-time setup below cannot run twice.
     */
    public static synchronized RetrofitManager getInstance() {
        if (instance == null) {
            instance = new RetrofitManager();
            clientBuilder.connectTimeout(15, TimeUnit.SECONDS);
            clientBuilder.readTimeout(15, TimeUnit.SECONDS);
            clientBuilder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Interceptor.Chain chain) throws IOException {
                    Request request = chain.request();
                    // header() replaces any existing value for that name. The method and body are
                    // passed on unchanged.
                    Request build = request.newBuilder().header("Accept", "application/json")
                            .header("Content-Type", "application/json;charset=UTF-8")
                            .method(request.method(), request.body()).build();
                    return chain.proceed(build);
                }
            });
             try {
                // A failure is only printed, and setup carries on with whatever socket factory was
                // already in place.
                HttpsUtil.installDefaultSocketFactory();
             } catch (Exception e) {
                 e.printStackTrace();
             }
            // Keep the platform's hostname check, only log the hosts being compared
            final HostnameVerifier defaultVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
            // Replaces the default verifier for all HttpsURLConnection use in the process, not
            // only for this manager.
            HttpsURLConnection.setDefaultHostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    // Logs every check at error level. The wrapped platform verifier alone decides
                    // the result.
                    Log.e(logTag, "Warning: URL Host: " + hostname + " vs. " + session.getPeerHost());
                    return defaultVerifier.verify(hostname, session);
                }
            });
        }
        return instance;
    }

    public <T> T createService(Class<T> serviceClass, String baseUrl) {
        // On a cache hit, baseUrl is ignored. A second call with another URL returns the service
        // built with the first one.
        Object o = serviceCache.get(serviceClass.getCanonicalName());
        if (o != null) {
            return (T) o;
        }
        // Every newly created service gets its own client instance built from the shared builder.
        OkHttpClient client = clientBuilder.build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();

        T service = retrofit.create(serviceClass);
        serviceCache.put(serviceClass.getCanonicalName(), service);
        return service;
    }
}
