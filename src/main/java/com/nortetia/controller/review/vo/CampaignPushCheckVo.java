/*
 * Wraps a campaign push-check result and hands out only the first campaign entry from its list.
 */
package com.nortetia.controller.review.vo;

import com.nortetia.controller.base.vo.BaseVo;
import com.nortetia.controller.review.network.CampaignPushCheckData;
import com.nortetia.controller.review.network.CampaignPushCheckResponse;

import java.util.ArrayList;

public class CampaignPushCheckVo extends BaseVo {

    /**
     * Casts the inherited response and returns element 0, or null when the list is null or empty,
     * so callers must check for null.
     */
    public CampaignPushCheckData getCampaignData() {
        CampaignPushCheckResponse campaignPushCheckResponse = (CampaignPushCheckResponse) response;
        ArrayList<CampaignPushCheckData> campaignPushCheckDatas = campaignPushCheckResponse.getList();
        if (campaignPushCheckDatas != null && campaignPushCheckDatas.size() > 0) {
            return campaignPushCheckDatas.get(0);
        }
        return null;
    }
}
