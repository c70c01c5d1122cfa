/*
 * Gathers what the Bluetooth scan flow needs around location: two checks say whether the location
 * service is on and whether that matters on this Android version, and two dialogs ask the user to
 * turn it on. Both dialogs send the OK button through openLocationSettings; another helper opens
 * this app's details page in the system settings. Each dialog is shown before it is returned.
 */
package com.nortetia.controller.utils;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.nortetia.controller.R;
import com.nortetia.controller.dialog.base.DialogClickType;
import com.nortetia.controller.dialog.callback.IDialogClickListener;
import com.nortetia.controller.dialog.dialog.ConfirmDialog;
import com.nortetia.controller.dialog.dialog.NormalMessageDialog;

/**
 * Location-service checks that Bluetooth scanning needs, and the prompts that send the user to the
 * system settings.
 */
public class LocationUtils {

    /**
     * 系统位置服务(GPS或网络定位)是否打开
     */
    public static boolean isLocationEnable(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A null service counts as location off.
        if (lm == null) {
            return false;
        }
        // Either provider being on is enough; both off returns false.
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * 扫描前位置服务是否已满足: Android 6.0 以下扫描不需要位置服务
     */
    public static boolean isOpenLocationServiceDialog(Context context) {
        // E.g. on Android 5.1 this is true even with location off; on 6.0 and above it follows
        // isLocationEnable.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || isLocationEnable(context);
    }

    /**
     * 用户拒绝定位权限后, 跳到本应用的权限设置页
     */
    public static void jump2LocationPermissionSetting(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // Needed because the context may not be an Activity, and starting an activity from any
        // other context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 位置服务未打开导致没扫描到设备的提示, 确认后打开系统位置服务设置
     */
    public static ConfirmDialog showLocationServiceOpenConfirmDialog(final Context context) {
        ConfirmDialog confirmDialog = new ConfirmDialog(context)
                .setConfirmText(context.getString(R.string.go_to_settings))
                .setTileText(context.getString(R.string.tips))
                .setmContent(context.getString(R.string.location_service_no_device));
        confirmDialog.setNormalDialogListenner(new IDialogClickListener() {
            @Override
            public void onClick(DialogClickType type) {
                // Only OK opens the settings; other click types do nothing here.
                if (type == DialogClickType.OK) {
                    openLocationSettings(context);
                }
            }
        });
        // Touching outside does not dismiss it, so it only goes away through its own controls.
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.show();
        return confirmDialog;
    }

    /**
     * 扫描前提示打开位置服务; 两个按钮都回调 listener, 确认时先打开系统位置服务设置
     */
    public static NormalMessageDialog showOpenLocationDialog(final Context context, final IDialogClickListener listener) {
        NormalMessageDialog dialog = new NormalMessageDialog(context)
                .setCannelText(context.getString(R.string.cancel))
                .setConfirmText(context.getString(R.string.go_to_settings))
                .setTileText(context.getString(R.string.tips))
                .setmContent(context.getString(R.string.location_service_off));
        dialog.setNormalDialogListenner(new IDialogClickListener() {
            @Override
            public void onClick(DialogClickType type) {
                // Settings are requested before the caller's listener runs.
                if (type == DialogClickType.OK) {
                    openLocationSettings(context);
                }
                // The listener may be null; the dialog then handles only the OK case itself.
                if (listener != null) {
                    listener.onClick(type);
                }
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    private static void openLocationSettings(Context context) {
        // Opens the system screen where GPS and network location are switched on.
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
