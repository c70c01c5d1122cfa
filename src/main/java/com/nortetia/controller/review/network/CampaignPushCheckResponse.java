/*
 * Carries its result as an ArrayList of CampaignPushCheckData beside the BaseResponse fields.
 */
package com.nortetia.controller.review.network;

import com.weldelia.security.network.BaseResponse;

import java.util.ArrayList;

/**
 * 广告检查结果
 */
public class CampaignPushCheckResponse extends BaseResponse {

    /**
     * Null until setList runs, so readers of getList must handle null as well as an empty list.
     */
    private ArrayList<CampaignPushCheckData> list;

    public ArrayList<CampaignPushCheckData> getList() {
        return list;
    }

    public void setList(ArrayList<CampaignPushCheckData> list) {
        this.list = list;
    }
}
