/*
 * Request body that asks whether the review prompt may appear: the caller fills app type, device
 * type, ROM version, serial and statistics client id through the setters, and the url goes to
 * BaseRequest.
 */
package com.nortetia.controller.review.network;

import com.weldelia.security.network.BaseRequest;

/**
 * Asks whether the "enjoy?" prompt may be shown for the first connected device.
 */
public class AppPushCheckRequest extends BaseRequest {

    /**
     * Fields keep their snake_case names as they stand and have setters only, no getters.
     */
    private String app_type;
    private String device_type;
    private String rom_version;
    private String sn;
    private String statistics_client_id;

    public AppPushCheckRequest(String url) {
        super(url);
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public void setRom_version(String rom_version) {
        this.rom_version = rom_version;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setStatistics_client_id(String statistics_client_id) {
        this.statistics_client_id = statistics_client_id;
    }
}
