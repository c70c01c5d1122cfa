/*
 * Declares one Retrofit POST endpoint that sends a VisitActionRequest as the request body and
 * returns a Call that yields a UserVisitActionResponse.
 */
package com.nortetia.controller.api;

import com.nortetia.controller.request.VisitActionRequest;
import com.nortetia.controller.review.network.UserVisitActionResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface IServiceApi {

    /**
     * Resolved against the client's base URL, the display API.
     */
    @POST("/v1/display/upgrade/rom/fetch-rom-upgrade")
    Call<UserVisitActionResponse> getVisitActionUserList(@Body VisitActionRequest request);

}
