/*
 * Retrofit service with one POST call that takes a NetflixCheckRequest as its body and returns a
 * Call typed to NetflixCheckResponse.
 */
package com.nortetia.controller.netflix.download;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface INetflixDownNetwork {
	@POST("/v1/display/upgrade/rom/fetch-rom-upgrade")
	Call<NetflixCheckResponse> AppNetflixGeturl(@Body NetflixCheckRequest body);
}
