/*
 * Global mutable debug flags and the channel names sent to the update-check endpoints. Changing a
 * flag does not by itself change a channel name; the matching switch method must run afterwards to
 * rewrite it.
 */
package com.nortetia.controller.config;

public class AnkerAction {

    public static boolean isDeubug;

    public static boolean IS_SD_FOLDER;

    public static boolean IS_AD_DEBUG;

    public static boolean IS_APP_REVIEW_DEBUG;

    // App升级开关，true采用测试升级接口
    public static boolean IS_APP_UPGRADE_DEBUG;

    // D3000固件升级开关，true采用测试固件升级接口
    public static boolean IS_D3000_DEVICE_UPGRADE_DEBUG;

    // 校验接口对应渠道名
    public static String APP_UPDATE_NAME = "NEBULA_CONNECT_ANDROID";

    /**
     * Example: with IS_APP_UPGRADE_DEBUG true the name becomes the _TEST channel; with it false
     * the default name is restored.
     */
    public static void switchAppUpgradeEnvironment() {
        if (IS_APP_UPGRADE_DEBUG) {
            APP_UPDATE_NAME = "NEBULA_CONNECT_ANDROID_TEST";
        } else {
            APP_UPDATE_NAME = "NEBULA_CONNECT_ANDROID";
        }
    }

    // 校验接口对应渠道名
    public static String NEBULA_D3000 = "NEBULA_D3000";

    /**
     * Same pattern for the D3000 firmware channel, keyed on IS_D3000_DEVICE_UPGRADE_DEBUG.
     */
    public static void switchD3000DeviceUpgadeEnvironment() {
        if (IS_D3000_DEVICE_UPGRADE_DEBUG) {
            NEBULA_D3000 = "NEBULA_D3000_TEST";
        } else {
            NEBULA_D3000 = "NEBULA_D3000";
        }
    }
}
