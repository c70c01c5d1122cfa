/*
 * Turns a failure into an ErrorInfo, checking kinds in order: service errors keep their own code
 * and message, HTTP errors their status code, I/O errors become NETWORK_ERROR and everything else
 * UNKNOWN_ERROR.
 */
package errors;

import com.weldelia.security.network.lib.ServiceException;

import java.io.IOException;

import retrofit2.HttpException;

/**
 * Maps a request failure to a code and message.
 */
public final class ErrorHandler {
    public static final int NETWORK_ERROR = -1;
    public static final int UNKNOWN_ERROR = -2;

    private ErrorHandler() {
    }

    public static ErrorInfo handle(Throwable t) {
        if (t instanceof ServiceException) {
            return new ErrorInfo(((ServiceException) t).code(), ((ServiceException) t).message());
        }
        if (t instanceof HttpException) {
            return new ErrorInfo(((HttpException) t).code(), t.getMessage());
        }
        if (t instanceof IOException) {
            return new ErrorInfo(NETWORK_ERROR, t.getMessage());
        }
        // A null throwable also ends up here, with an empty message instead of a dereference.
        return new ErrorInfo(UNKNOWN_ERROR, t == null ? "" : t.getMessage());
    }
}
