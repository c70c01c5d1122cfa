/*
 * Wraps a network response and reads its transaction, giving an empty string when no response is
 * set.
 */
package com.nortetia.controller.base.vo;

import com.weldelia.security.network.BaseResponse;

import java.io.Serializable;

public class BaseVo implements Serializable {

    public BaseResponse response;

    public String transaction() {
        return response != null ? response.transaction : "";
    }

}
