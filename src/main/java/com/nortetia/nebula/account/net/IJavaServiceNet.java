/*
 * Declares two Retrofit POST endpoints. Each sends its request object as the body and returns a
 * Call that does nothing until it is executed or enqueued.
 */
package com.nortetia.nebula.account.net;

import com.weldelia.security.network.BaseResponse;
import com.nortetia.nebula.account.entity.AgreementInfo;
import com.nortetia.nebula.account.entity.DeviceRecordRequestData;
import com.nortetia.nebula.account.entity.GetAgreementInfoRequestData;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface IJavaServiceNet {

    @POST("/app/devicerelation/upload_device_connect_record")
    Call<BaseResponse> uploadDeviceConnectRecord(@Body DeviceRecordRequestData device);

    @POST("/app/agreement/get_agreement_infos")
    Call<AgreementInfo> getAgreementInfos(@Body GetAgreementInfoRequestData agreement);
}
