/*
 * Update-check request body: the caller fills app name and version, device model, serial and ROM
 * version through setters, and the transaction string goes to BaseRequest.
 */
package com.nortetia.controller.upgrade;

import com.weldelia.security.network.BaseRequest;

/**
 * Body of the app-update check: the app channel and its version, plus the connected device.
 */
public class CheckUpdateRequest extends BaseRequest {

    private String app_name;
    /**
     * Held as a number, unlike the string fields.
     */
    private int app_version;
    private String model;
    private String sn;
    private String rom_version;

    public CheckUpdateRequest(String transaction) {
        super(transaction);
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public void setApp_version(int app_version) {
        this.app_version = app_version;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setRom_version(String rom_version) {
        this.rom_version = rom_version;
    }
}
