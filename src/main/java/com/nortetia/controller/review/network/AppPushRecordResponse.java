package com.nortetia.controller.review.network;

import com.nortetia.controller.base.network.BaseResponse;

/**
 * Adds no fields to BaseResponse. It exists only as a distinct response type.
 */
public class AppPushRecordResponse extends BaseResponse {
}
