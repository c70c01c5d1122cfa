/*
 * Request object for a campaign check, holding six string fields next to the URL passed to the
 * BaseRequest constructor. Every field starts null and is only filled by its setter, so any field
 * left unset stays null in the object.
 */
package com.nortetia.controller.review.network;

import com.weldelia.security.network.BaseRequest;

public class CampaignPushCheckRequest extends BaseRequest {

    private String app_type;
    private String device_type;
    /**
     * rom_version and language_code are held as strings here, while UserVisitActionResponse keeps
     * rom_version as an int, so callers pass the text form.
     */
    private String rom_version;
    private String language_code;
    private String sn;
    private String statistics_client_id;

    public CampaignPushCheckRequest(String url) {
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

    public String getRom_version() {
        return rom_version;
    }

    public void setRom_version(String rom_version) {
        this.rom_version = rom_version;
    }

    public String getLanguage_code() {
        return language_code;
    }

    public void setLanguage_code(String language_code) {
        this.language_code = language_code;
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
}
