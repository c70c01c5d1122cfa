/*
 * Retrofit definition of the event-upload endpoint, a POST of a prebuilt JSON body, together with
 * the reply it decodes into.
 */
package com.nortetia.statistics.net;

import com.google.gson.annotations.SerializedName;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface StatisticsServices {

    @POST("v1/display/logger/upload-events")
    Call<ResponseModel> uploadEvents(@Body RequestBody requestBody);

    class ResponseModel {

        @SerializedName("res_code")
        public int res_code;

        @SerializedName("message")
        public String message;

        /**
         * Boxed, so it is null when the reply omits the field.
         */
        @SerializedName("stop_report")
        public Boolean stopReport;

        ResponseModel() {
        }

        /**
         * Only res_code 1 counts as success. A missing field decodes to 0 and reads as failure.
         */
        public boolean isSuccess() {
            return res_code == 1;
        }
    }

}
