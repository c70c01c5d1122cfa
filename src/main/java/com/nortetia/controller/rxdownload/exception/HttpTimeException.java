/*
 * Runtime exception whose message is either given directly or looked up from a numeric code.
 */
package com.nortetia.controller.rxdownload.exception;

/**
 * des:自定义Throwable
 */
public class HttpTimeException extends RuntimeException {

    public static final int NO_DATA = 2;  //无数据

    public HttpTimeException(int resultCode) {
        this(getApiExceptionMessage(resultCode));
    }

    public HttpTimeException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * 根据错误码返回异常信息
     */
    private static String getApiExceptionMessage(int code) {
        // Maps a code to its message text; any code other than NO_DATA falls through to the
        // generic text "error".
        String message = "";
        switch (code) {
            case NO_DATA:
                message = "无数据";
                break;
            default:
                message = "error";
        }
        return message;
    }
}
