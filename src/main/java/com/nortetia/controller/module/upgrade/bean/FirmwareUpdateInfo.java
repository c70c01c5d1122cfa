/*
 * Summary of one firmware update, used for display and flashing. It holds a chip version map, the
 * patch package, a device type, the upgrade info, a description, a version name, a ROM version and
 * a newest flag. All values are set once in the constructor and are read only through getters.
 */
package com.nortetia.controller.module.upgrade.bean;

import android.text.TextUtils;

import com.nortetia.controller.base.news.BaseModel;

import java.io.Serializable;
import java.util.HashMap;

public class FirmwareUpdateInfo extends BaseModel implements Serializable{
    private HashMap<String,String> chipsVersionMap;
    private FirmwareCheckUpdateInfoResponse.Patchpackage patchPackage;
    private int deviceType;
    private D3000UpgradeInfo upgradeInfo;
    private String versionDesc;
    private String romVersion;
    private String versionName;
    private boolean isNewest;

    /**
     * Parameter order differs from field order: romVersion comes last as an int and is stored as
     * its decimal string, so 105 becomes "105".
     */
    public FirmwareUpdateInfo(HashMap<String, String> chipsVersionMap, FirmwareCheckUpdateInfoResponse.Patchpackage patchPackage, int deviceType, D3000UpgradeInfo upgradeInfo,
                              String versionDesc, String versionName, boolean isNewest, int romVersion) {
        this.chipsVersionMap = chipsVersionMap;
        this.patchPackage = patchPackage;
        this.deviceType = deviceType;
        this.upgradeInfo = upgradeInfo;
        // Turns each literal backslash-n pair into a real newline. A null or empty description
        // leaves versionDesc null.
        if (!TextUtils.isEmpty(versionDesc)){
            this.versionDesc = versionDesc.replace("\\n","\n");
        }
        this.versionName = versionName;
        this.isNewest = isNewest;
        this.romVersion = String.valueOf(romVersion);

    }

    public HashMap<String, String> getChipsVersionMap() {
        return chipsVersionMap;
    }

    public FirmwareCheckUpdateInfoResponse.Patchpackage getPatchPackage() {
        return patchPackage;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getRomVersion() {
        return romVersion;
    }

    public String getVersionDesc() {
        return versionDesc;
    }

    public String getVersionName() {
        return versionName;
    }

    public D3000UpgradeInfo getUpgradeInfo() {
        return upgradeInfo;
    }

    public boolean isNewest() {
        return isNewest;
    }
}
