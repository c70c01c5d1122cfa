/*
 * Response type with no payload fields of its own, whose msg starts as an empty string instead of
 * null.
 */
package com.weldelia.security.network;

public class NoBodyResponse extends BaseResponse {

    public NoBodyResponse() {
        msg = "";
    }
}
