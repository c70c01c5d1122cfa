package com.nortetia.controller.review.network;

import java.io.Serializable;

/**
 * One review campaign from the campaign check: its name, the text shown and the store links.
 */
public class CampaignPushCheckData implements Serializable {

    private String campaign_name;
    private String description;
    private String url;
    private String url_ex;

    public String getCampaign_name() {
        return campaign_name;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public String getUrl_ex() {
        return url_ex;
    }

    @Override
    public String toString() {
        return "CampaignPushCheckData{campaign_name='" + campaign_name + "', description='" + description
                + "', url='" + url + "', url_ex='" + url_ex + "'}";
    }
}
