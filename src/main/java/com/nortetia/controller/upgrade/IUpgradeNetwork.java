/*
 * A Retrofit interface: a POST that sends a CheckUpdateRequest for upgrade info, and a GET that
 * fetches a file from any full URL.
 */
package com.nortetia.controller.upgrade;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface IUpgradeNetwork {

    @POST("/v1/display/upgrade/app/fetch-upgrade")
    Call<CheckUpdateResponse> checkNewVersion(@Body CheckUpdateRequest request);

    @Streaming
    @GET
    @Headers({"User-Agent: Mozilla/4.0 (compatible; MSIE 5.0; Windows NT; DigExt", "Connection: Keep-Alive"})
    Call<ResponseBody> downloadOtaFileAsync(@Url String dstFileUrl);
}
