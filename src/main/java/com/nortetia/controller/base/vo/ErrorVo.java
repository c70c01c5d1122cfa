/*
 * Carries a request failure: a code that is either a backend business code or one of the fallback,
 * network or server codes, plus a message, the request's transaction and the vo_class tag. The
 * constructor sets these four but never response, which stays null unless assigned.
 * isSessionExpired reports true only for code 401.
 */
package com.nortetia.controller.base.vo;

import com.weldelia.security.network.BaseResponse;

/**
 * 服务器异常/网络请求错误返回
 */

public class ErrorVo<T> {

    //兜底异常
    public static final int CODE_WHATEVER_ERROR = 0;

    //network error
    public static final int CODE_NETWORK_ERROR = 10000;

    //server error
    public static final int CODE_SERVER_ERROR = 10001;

    public BaseResponse response;

    //请求序列号
    public String transaction;
    //请求是谁
    public String vo_class;

    // 包含后台业务code和网络请求相关的错误code
    public int code;
    public String message;

    public ErrorVo(String transaction, String vo_class, int code, String message) {
        this.transaction = transaction;
        this.vo_class = vo_class;
        this.code = code;
        this.message = message;
    }

    //response code: 401 sessionId失效
    public static final int RESP_ERROR_CODE_SESSION_TIMEOUT = 401;

    public boolean isSessionExpired() {
        return code == RESP_ERROR_CODE_SESSION_TIMEOUT;
    }
}
