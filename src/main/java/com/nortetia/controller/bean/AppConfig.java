/*
 * Model for D3000 upgrade state: a string-to-string map of chip versions and the latest firmware
 * update check result. clearD3000DeviceUpgradeInfo empties both together, and the BaseModel reset
 * hook delegates to it.
 */
package com.nortetia.controller.bean;

import com.nortetia.controller.base.news.BaseModel;
import com.nortetia.controller.module.upgrade.bean.FirmwareCheckUpdateInfoResponse;

import java.util.HashMap;

public class AppConfig extends BaseModel {

    /**
     * The setter copies into this map rather than swapping it, so a map obtained from the getter
     * keeps seeing later updates.
     */
    private HashMap<String, String> d3000DeviceChipsVersionMap = new HashMap<>();
    private FirmwareCheckUpdateInfoResponse d3000FirmwareUpdateInfo;


    public HashMap<String, String> getD3000DeviceChipsVersionMap() {
        return d3000DeviceChipsVersionMap;
    }

    public void setD3000DeviceChipsVersionMap(HashMap<String, String> d3000DeviceChipsVersionMap) {
        // Clearing first means keys missing from the new map do not carry over; a null argument
        // makes putAll throw.
        this.d3000DeviceChipsVersionMap.clear();
        this.d3000DeviceChipsVersionMap.putAll(d3000DeviceChipsVersionMap);

    }

    public FirmwareCheckUpdateInfoResponse getD3000FirmwareUpdateInfo() {
        return d3000FirmwareUpdateInfo;
    }

    public void setD3000FirmwareUpdateInfo(FirmwareCheckUpdateInfoResponse d3000FirmwareUpdateInfo) {
        this.d3000FirmwareUpdateInfo = d3000FirmwareUpdateInfo;
    }

    public void clearD3000DeviceUpgradeInfo() {
        d3000DeviceChipsVersionMap.clear();
        d3000FirmwareUpdateInfo = null;
    }

    @Override
    public void reset() {
        // Reset clears only the upgrade state, since that is all this model holds.
        clearD3000DeviceUpgradeInfo();
    }

}
