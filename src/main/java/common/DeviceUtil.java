/*
 * Returns the device's Android ID as a 32-character MD5 hex string, or an empty string when the
 * system gives none.
 */
package common;

import android.provider.Settings;

import com.nortetia.nebula.base.AppContextHolder;

/**
 * Device id sent to the account server.
 */
public final class DeviceUtil {
    private DeviceUtil() {
    }

    public static String getDeviceId() {
        String id = Settings.Secure.getString(AppContextHolder.INSTANCE.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : HashUtil.hash(id);
    }
}
