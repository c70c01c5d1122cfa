/*
 * Request holding a ROM version number, ROM name and display serial, each with a plain getter and
 * setter; the target URL goes to BaseRequest through the constructor.
 */
package com.nortetia.controller.request;

import com.weldelia.security.network.BaseRequest;

public class VisitActionRequest extends BaseRequest {
    //rom版本
    private int rom_version;
    private String rom_name;
    private String display_sn;

    /**
     * Fields stay 0 or null until their setters run.
     */
    public VisitActionRequest(String url) {
        super(url);
    }

    public void setRom_version(int rom_version) {
        this.rom_version = rom_version;
    }

    public int getRom_version() {
        return rom_version;
    }

    public void setRom_name(String rom_name) {
        this.rom_name = rom_name;
    }

    public String getRom_name() {
        return rom_name;
    }

    public void setDisplay_sn(String display_sn) {
        this.display_sn = display_sn;
    }

    public String getDisplay_sn() {
        return display_sn;
    }
}
