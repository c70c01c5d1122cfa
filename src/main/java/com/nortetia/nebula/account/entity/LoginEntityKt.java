/*
 * Holds shared integer status codes: -1 for an error and 200 for success.
 */
package com.nortetia.nebula.account.entity;

public final class LoginEntityKt {
    public static final int STATUS_ERROR = -1;
    public static final int STATUS_SUCCESS = 200;

}
