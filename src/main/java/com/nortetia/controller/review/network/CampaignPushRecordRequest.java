/*
 * Request object for recording what happened with a shown campaign. Besides the device fields it
 * shares with the check request, it carries campaign_name, a stay duration and whether the user
 * jumped to the campaign. The URL goes to the BaseRequest constructor and the other fields are set
 * afterwards.
 */
package com.nortetia.controller.review.network;

import com.weldelia.security.network.BaseRequest;

public class CampaignPushRecordRequest extends BaseRequest {

    private String app_type;
    private String device_type;
    private String sn;
    private String statistics_client_id;
    private String rom_version;
    private String campaign_name;
    /**
     * An int, so it defaults to 0 until set and cannot hold values above Integer.MAX_VALUE; the
     * class fixes no unit for it.
     */
    private int campaign_stay_duration;
    /**
     * A primitive boolean, so it reads false when unset; its getter is getIs_jump_to_campaign,
     * with a get prefix rather than is.
     */
    private boolean is_jump_to_campaign;

    public CampaignPushRecordRequest(String url) {
        super(url);
    }

    public String getApp_type() {
        return app_type;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getStatistics_client_id() {
        return statistics_client_id;
    }

    public void setStatistics_client_id(String statistics_client_id) {
        this.statistics_client_id = statistics_client_id;
    }

    public String getRom_version() {
        return rom_version;
    }

    public void setRom_version(String rom_version) {
        this.rom_version = rom_version;
    }

    public String getCampaign_name() {
        return campaign_name;
    }

    public void setCampaign_name(String campaign_name) {
        this.campaign_name = campaign_name;
    }

    public int getCampaign_stay_duration() {
        return campaign_stay_duration;
    }

    public void setCampaign_stay_duration(int campaign_stay_duration) {
        this.campaign_stay_duration = campaign_stay_duration;
    }

    public boolean getIs_jump_to_campaign() {
        return is_jump_to_campaign;
    }

    public void setIs_jump_to_campaign(boolean is_jump_to_campaign) {
        this.is_jump_to_campaign = is_jump_to_campaign;
    }
}
