/*
 * Lists the three possible outcomes of a login: success, failure or error.
 */
package com.nortetia.nebula.account.entity;

public enum LoginState {
    LOGIN_SUCCESS, LOGIN_FAIL, LOGIN_ERROR;
}
