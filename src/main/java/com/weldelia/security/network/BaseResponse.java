/*
 * Response model carrying a numeric result code and message text. A code equal to RES_OK (0)
 * counts as success, and any other value, RES_FAIL included, does not.
 */
package com.weldelia.security.network;

import model.BaseEntity;

public class BaseResponse extends BaseEntity {
    public static final int RES_OK = 0;
    public static final int RES_FAIL = -1;

    public int code;
    public String msg;
    public String error_message;
    public Object error_data;

    /**
     * Falls back to msg only when error_message is null, so an empty error_message is still
     * returned as is.
     */
    public String errMessage() {
        return error_message == null ? msg : error_message;
    }

    public boolean isSuccess() {
        return code == RES_OK;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + ": res_code=" + code + ", message=" + msg;
    }
}
