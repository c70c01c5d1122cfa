/*
 * Builds one static Retrofit instance over OkHttp and hands it out; initRetrofit must run before
 * getRetrofit, which otherwise returns null. NetworkCallBack turns each Retrofit result into an
 * EventBus post: on success, the given vo filled with the BaseResponse body; otherwise an ErrorVo
 * with a server or network error code. An ErrorVo follows a failed HTTP status, a body that is not
 * a BaseResponse, or a failed call. Subscribers tell results apart by vo type and transaction.
 */
package com.nortetia.controller.base.network;

import com.nortetia.controller.base.log.MLog;
import com.nortetia.controller.base.vo.BaseVo;
import com.nortetia.controller.base.vo.ErrorVo;
import com.weldelia.security.network.BaseRequest;
import com.weldelia.security.network.BaseResponse;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 持有显示服务器的 Retrofit 实例；请求结果以 Vo（成功）或 ErrorVo（失败）经 EventBus 发出
 */
public class Network {

    private static final String TAG = "Network";

    private static Retrofit retrofit;

    /**
     * The same timeoutSecs applies separately to connecting, reading and writing. The given
     * interceptor is added first, so the debug logger runs after it and logs the URL of the
     * request it passes on.
     */
    public static void initRetrofit(String baseUrl, boolean debugLog, Interceptor interceptor, long timeoutSecs) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(timeoutSecs, TimeUnit.SECONDS)
                .readTimeout(timeoutSecs, TimeUnit.SECONDS)
                .writeTimeout(timeoutSecs, TimeUnit.SECONDS)
                .addInterceptor(interceptor);
        if (debugLog) {
            builder.addInterceptor(chain -> {
                MLog.d(TAG, "request: " + chain.request().url());
                return chain.proceed(chain.request());
            });
        }
        // Each call replaces the previous instance; response bodies are converted with Gson.
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static Retrofit getRetrofit() {
        return retrofit;
    }

    /**
     * Posts the vo, carrying the response body, on success, or an ErrorVo naming the vo's class
     * and the request's transaction on failure.
     */
    public static class NetworkCallBack<T> implements Callback<T> {

        private final BaseRequest request;
        private final BaseVo vo;

        public NetworkCallBack(BaseRequest request, BaseVo vo) {
            this.request = request;
            this.vo = vo;
        }

        @Override
        public void onResponse(Call<T> call, Response<T> response) {
            T body = response.body();
            // A 2xx status whose body is not a BaseResponse, such as a null body, is reported like
            // an HTTP error, with the status code in the message.
            if (!response.isSuccessful() || !(body instanceof BaseResponse)) {
                postError(ErrorVo.CODE_SERVER_ERROR, "http " + response.code());
                return;
            }
            BaseResponse baseResponse = (BaseResponse) body;
            // A response without its own transaction takes the request's, so subscribers can match
            // it to the call.
            if (baseResponse.transaction == null) {
                baseResponse.transaction = request.transaction;
            }
            vo.response = baseResponse;
            EventBus.getDefault().post(vo);
        }

        @Override
        public void onFailure(Call<T> call, Throwable t) {
            MLog.e(TAG, "request failed: " + t);
            postError(ErrorVo.CODE_NETWORK_ERROR, t.getMessage());
        }

        private void postError(int code, String message) {
            EventBus.getDefault().post(new ErrorVo(request.transaction, vo.getClass().getName(), code, message));
        }
    }
}
