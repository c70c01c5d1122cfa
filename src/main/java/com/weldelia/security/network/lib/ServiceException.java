/*
 * Unchecked exception that carries a status code, a message and the Retrofit Response it relates
 * to. The values are either read straight from that response or supplied by the caller, and each
 * is exposed through its own accessor.
 */
package com.weldelia.security.network.lib;

import retrofit2.Response;

public class ServiceException extends RuntimeException {

    private final int code;
    private final String message;
    /**
     * Transient, so Java serialization skips it and response() returns null on a deserialized
     * copy.
     */
    private final transient Response<?> response;

    /**
     * Copies code and message from the response itself, so response must not be null here.
     */
    public ServiceException(Response<?> response) {
        code = response.code();
        message = response.message();
        this.response = response;
    }

    public ServiceException(int code, String message, Response<?> response) {
        this.code = code;
        this.message = message;
        this.response = response;
    }

    public int code() {
        return code;
    }

    public String message() {
        return message;
    }

    public Response<?> response() {
        return response;
    }
}
