/*
 * Retrofit download endpoint that streams the body from a full URL and passes the caller's value
 * as the RANGE header.
 */
package com.nortetia.controller.rxdownload.download;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface HttpDownService {

    @Streaming
    @GET
    Observable<ResponseBody> download(@Header("RANGE") String start, @Url String url);
}
