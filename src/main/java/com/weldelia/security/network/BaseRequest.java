/*
 * Request entity that can pass an optional request string up to BaseEntity's constructor.
 */
package com.weldelia.security.network;

import model.BaseEntity;

public class BaseRequest extends BaseEntity {

    public BaseRequest(String request) {
        super(request);
    }

    public BaseRequest() {
    }
}
