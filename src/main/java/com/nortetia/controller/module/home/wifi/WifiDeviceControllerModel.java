/*
 * Sends a fixed request asking whether to show the Netflix button, through NetRequestManager. The
 * answer reaches the caller only through the callback it passes in.
 */
package com.nortetia.controller.module.home.wifi;

import com.nortetia.controller.NetRequestManager;

import java.util.HashMap;
import java.util.Map;

public class WifiDeviceControllerModel {

    public static final String BASE_URL = "http://display.vendor.example/v1/display/upgrade/rom/fetch-rom-upgrade";


    /**
     * The three parameters are constants, so every call sends the same request.
     */
    public void requestShowNetflixButton(NetRequestManager.NetCallback netCallback) {
        Map<String, Object> params = new HashMap<>();
        params.put("display_sn", "NEBULA_D2311_D2312");
        params.put("rom_name", "NC_NetflixOldInstall");
        params.put("rom_version", 0);
        NetRequestManager.request(BASE_URL, params,netCallback);
    }

}
