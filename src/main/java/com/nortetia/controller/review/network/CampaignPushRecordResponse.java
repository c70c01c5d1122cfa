package com.nortetia.controller.review.network;

import com.nortetia.controller.base.network.BaseResponse;

public class CampaignPushRecordResponse extends BaseResponse {
}
