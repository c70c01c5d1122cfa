/*
 * Retrofit interface for the four review endpoints: each method POSTs its request object as the
 * body and returns a Call that ReviewManager enqueues. IReviewDebugNetwork declares the same paths
 * and types, and ReviewManager builds both from the same Network.getRetrofit() instance.
 */
package com.nortetia.controller.review.logic;

import com.nortetia.controller.review.network.AppPushCheckRequest;
import com.nortetia.controller.review.network.AppPushCheckResponse;
import com.nortetia.controller.review.network.AppPushRecordRequest;
import com.nortetia.controller.review.network.AppPushRecordResponse;
import com.nortetia.controller.review.network.CampaignPushCheckRequest;
import com.nortetia.controller.review.network.CampaignPushCheckResponse;
import com.nortetia.controller.review.network.CampaignPushRecordRequest;
import com.nortetia.controller.review.network.CampaignPushRecordResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Paths begin with a slash, so Retrofit keeps only the scheme and host of the base URL and drops
 * any path it has.
 */
public interface IReviewNetwork {

    /**
     * Paths are resolved against the display API (DisplayConfig.domain_api()).
     */
    @POST("/v1/review/app_push_check")
    Call<AppPushCheckResponse> AppPushCheck(@Body AppPushCheckRequest validateRequest);

    @POST("/v1/review/app_push_record")
    Call<AppPushRecordResponse> AppPushRecord(@Body AppPushRecordRequest validateRequest);

    @POST("/v1/review/campaign_push_check_request")
    Call<CampaignPushCheckResponse> CampaignPushCheck(@Body CampaignPushCheckRequest validateRequest);

    @POST("/v1/review/campaign_push_record")
    Call<CampaignPushRecordResponse> CampaignPushRecord(@Body CampaignPushRecordRequest validateRequest);


}
