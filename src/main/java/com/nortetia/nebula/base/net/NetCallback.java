/*
 * Turns Retrofit callbacks into IHttpCallback calls. A successful HTTP response with a body whose
 * isSuccess is true goes to onResult. A business failure becomes a ServiceException, and any other
 * response becomes an HttpException; both go through onFailure, where ErrorHandler maps them to a
 * code and a message. A 401 also posts a login event on EventBus.
 */
package com.nortetia.nebula.base.net;

import com.weldelia.security.network.BaseResponse;
import com.weldelia.security.network.lib.ServiceException;
import com.nortetia.nebula.base.entity.IdMessageEvent;

import errors.ErrorHandler;
import errors.ErrorInfo;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 网络回调类，将 Retrofit 的结果回调给 IHttpCallback
 */
public class NetCallback<T extends BaseResponse> implements Callback<T> {
    /**
     * May be null, and then results and errors are dropped without notice.
     */
    private IHttpCallback<T> l;


    public NetCallback(IHttpCallback<T> l) {
        this.l = l;
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        ErrorInfo errorInfo = ErrorHandler.handle(t);
        if (l != null) {
            l.onError(errorInfo.code, errorInfo.message, t);
        }
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T t = response.body();
        if (response.isSuccessful() && t != null) {
            if (t.isSuccess()) {
                if (l != null) {
                    l.onResult(t);
                }
            } else {
                // Going through onFailure lets server-reported errors be mapped the same way as
                // transport errors.
                onFailure(call, new ServiceException(t.code, t.msg, response));
            }
        } else {
            onFailure(call, new HttpException(response));
            //401 时通知重新登录
            if (response.code() == 401) {
                EventBus.getDefault().post(new IdMessageEvent("msg_key_login"));
            }
        }
    }

    public interface ResponseHandle<T> {

    }
}
