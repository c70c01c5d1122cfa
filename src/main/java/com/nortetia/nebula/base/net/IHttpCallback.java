/*
 * Receives either the parsed success result or an error code, message and cause for one request.
 */
package com.nortetia.nebula.base.net;

public interface IHttpCallback<T> {
        /**
         * 成功的回调
         */
        void onResult(T t);

        /**
         * 错误
         * 将network的code，信息给回调出去
         */
        void onError(int code, String msg, Throwable e);
    }
