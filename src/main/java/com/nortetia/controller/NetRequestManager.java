/*
 * Sends JSON POST requests through one shared OkHttp client and reports each result to a
 * NetCallback. The endpoint helpers build a parameter map and pass it to request. request
 * serializes the map with Gson, attaches the caller's headers and enqueues the call asynchronously
 * on the client returned by getInstance().getClient(). The client is built lazily on first use,
 * and its interceptor adds two headers to every request. Callbacks run on OkHttp's background
 * thread, so handlers must switch to the UI thread before touching views.
 */
package com.nortetia.controller;

import android.util.Log;

import com.google.gson.Gson;
import com.nortetia.controller.base.log.MLog;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class NetRequestManager {

    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * The endpoint helpers prefix this to their path constants. It is not final, so reassigning it
     * redirects every later helper call.
     */
    public static String BASE_URL = "http://api.example";
    /**
     * Lazily created singleton holder, set inside the synchronized getInstance.
     */
    private static NetRequestManager instance;
    public static final String TAG = "NetRequestManager";
    public static final String GET_GATFET_APP_DATA = "/v1/display/upgrade/rom/fetch-rom-upgrade";
    public static final String POPUP_STATISTICS = "/v1/display/popup/statistics";
    /**
     * Built once by getClient and then reused, so all requests share its connection pool and
     * timeouts.
     */
    private OkHttpClient client;

    public static synchronized NetRequestManager getInstance() {
        if (instance == null) {
            instance = new NetRequestManager();
        }
        return instance;
    }

    /**
     * Builds the client on the first call with 30 second connect, read and write timeouts, then
     * returns the same instance.
     */
    public OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            // addHeader appends rather than replaces, so a caller-supplied header
                            // with the same name is sent alongside these values.
                            Request newRequest = chain.request().newBuilder()
                                    .addHeader("Content-Type", "application/json")
                                    .addHeader("ssa", "YOUR_SSA_KEY")
                                    .build();

                            Response response = chain.proceed(newRequest);
                            return response;
                        }
                    })
                    .build();
        }
        return client;
    }

    /**
     * success receives the response body as a String, typed as Object.
     */
    public interface NetCallback {
        void success(Object response);

        void failure(String msg);
    }

    public interface ReqProgressCallBack extends NetCallback {
        void onProgress(long totalSize, long finishSize);
    }

    /**
     * Delegates with an empty header map, so only the interceptor's headers are sent.
     */
    public static void request(String url, Map<String, Object> params, final NetCallback callback) {
        request(url, new HashMap<>(), params, callback);
    }

    public static void request(String url, Map<String, String> headers, Map<String, Object> params, final NetCallback callback) {
        // body stays null if Gson or RequestBody throws, and the check below then reports a
        // failure without making any network call.
        RequestBody body = null;
        try {
            String json = new Gson().toJson(params);
            body = RequestBody.create(JSON, json);
        } catch (Exception e) {
            Log.e(TAG, "JSON创建出错");
        }

        if (body == null) {
            callback.failure("JSON创建出错");
            return;
        }
        // Headers.of copies the caller's map into immutable headers, and the request is always a
        // POST carrying the JSON body.
        Request request = new Request.Builder().url(url).headers(Headers.of(headers)).post(body).build();

        getInstance().getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // 获取数据失败
                MLog.d(TAG, e.toString());
                // Connection-level I/O failures such as timeouts report the localized
                // network_error text, and the exception text only goes to the log.
                callback.failure(ControllerApplication.getContext().getResources().getString(R.string.network_error));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Reads the whole body into memory first. A non-2xx status goes to failure with
                // network_error1 even when the body is not empty.
                String result = response.body().string();
                if (response.isSuccessful() && result != null) {
                    callback.success(result);
                } else {
                    // 获取数据失败
                    callback.failure(ControllerApplication.getContext().getResources().getString(R.string.network_error1));
                }
            }
        });

    }

    /**
     * rom_version is put as an int, so Gson writes it as a JSON number, not a string.
     */
    public static void checkFirmwareUpgradeInfo(String display_sn, String rom_name, int rom_version, NetCallback callback) {
        Map<String, Object> paramsApp = new HashMap<>();
        paramsApp.put("display_sn", display_sn);
        paramsApp.put("rom_name", rom_name);
        paramsApp.put("rom_version", rom_version);
        request(BASE_URL + GET_GATFET_APP_DATA, paramsApp, callback);
    }

    /** Records that the popup with this uuid sent the user to the listing. */
    public static void amazonPopupStatistics(Map<String, String> headers, String uuid, NetCallback callback) {
        // Only uuid goes in the body, and the caller's headers are passed through the
        // four-argument request.
        Map<String, Object> params = new HashMap<>();
        params.put("uuid", uuid);
        request(BASE_URL + POPUP_STATISTICS, headers, params, callback);
    }


}
