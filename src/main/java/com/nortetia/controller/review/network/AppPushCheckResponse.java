/*
 * Response body with a single extra flag, is_pushable, readable through isIs_pushable beside the
 * fields inherited from BaseResponse.
 */
package com.nortetia.controller.review.network;

import com.weldelia.security.network.BaseResponse;

public class AppPushCheckResponse extends BaseResponse {
    private boolean is_pushable;

    public boolean isIs_pushable() {
        return is_pushable;
    }

    public void setIs_pushable(boolean is_pushable) {
        this.is_pushable = is_pushable;
    }
}
