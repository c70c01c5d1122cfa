/*
 * Response type for the agreement-info request, adding a data payload to BaseResponse.
 */
package com.nortetia.nebula.account.entity;

import com.weldelia.security.network.BaseResponse;

public class AgreementInfo extends BaseResponse {

    public AgreementInfoResponseJavaData data;

}
