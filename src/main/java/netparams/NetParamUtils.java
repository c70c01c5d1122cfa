/*
 * Builds the client parameters for the account server from the package name, its installed version
 * name and the device id.
 */
package netparams;

import android.content.Context;
import android.content.pm.PackageInfo;

import client.RequestConfig;
import common.DeviceUtil;

/**
 * Client parameters (app name, version, device id) for the account server.
 */
public final class NetParamUtils {
    private NetParamUtils() {
    }

    public static RequestConfig getClientParam(Context context) {
        RequestConfig param = new RequestConfig();
        param.appName = context.getPackageName();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            param.appVersion = info.versionName;
        } catch (Exception e) {
            // If the package info cannot be read, the version is sent as an empty string and the
            // other fields are still filled.
            param.appVersion = "";
        }
        param.deviceId = DeviceUtil.getDeviceId();
        return param;
    }
}
