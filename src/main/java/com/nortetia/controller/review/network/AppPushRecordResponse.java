/*
 * Response type with no fields of its own; everything it carries comes from BaseResponse.
 */
package com.nortetia.controller.review.network;

import com.weldelia.security.network.BaseResponse;

public class AppPushRecordResponse extends BaseResponse {
}
