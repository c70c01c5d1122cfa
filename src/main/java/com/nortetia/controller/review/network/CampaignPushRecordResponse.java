package com.nortetia.controller.review.network;

import com.weldelia.security.network.BaseResponse;

public class CampaignPushRecordResponse extends BaseResponse {
}
