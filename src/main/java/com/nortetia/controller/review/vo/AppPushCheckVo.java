/*
 * Exposes whether the server allows an app push by casting the inherited response to the app
 * push-check response type.
 */
package com.nortetia.controller.review.vo;

import com.nortetia.controller.base.vo.BaseVo;
import com.nortetia.controller.review.network.AppPushCheckResponse;

public class AppPushCheckVo extends BaseVo {

    public boolean isPushable() {
        AppPushCheckResponse appPushCheckResponse = (AppPushCheckResponse) response;
        return appPushCheckResponse.isIs_pushable();
    }
}
