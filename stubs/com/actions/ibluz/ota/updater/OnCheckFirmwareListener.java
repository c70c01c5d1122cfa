// Stand-in for the Actions ibluz SDK (vendor jar, in no registry): answer to OTAUpdater.getFirmWareVersion.
package com.actions.ibluz.ota.updater;

public interface OnCheckFirmwareListener {
    void onCheckFWVersionSuccess(String versionName, String moduleNum);

    void onCheckFWVersionError(int errorCode);
}
