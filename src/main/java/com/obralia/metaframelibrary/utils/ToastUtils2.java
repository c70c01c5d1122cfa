/*
 * Shows toasts: plain text toasts, and icon toasts built from the snack_bar_layout binding. It
 * also answers whether Wi-Fi access needs the location permission and looks up a category's string
 * resource.
 */
package com.obralia.metaframelibrary.utils;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.widget.Toast;

import com.obralia.aiapplib.AppDaoProvider;
import com.obralia.metaframelibrary.databinding.SnackBarLayoutBinding;

/**
 * Toasts of the SDK (plain and with an icon, layout snack_bar_layout).
 */
public class ToastUtils2 {
    public static void showIconToast(Context context, int iconRes, String text) {
        // Inflated without a parent, because the toast becomes the view's only holder.
        SnackBarLayoutBinding b = SnackBarLayoutBinding.inflate(LayoutInflater.from(context));
        b.ivIcon.setImageResource(iconRes);
        b.tvText.setText(text);
        Toast toast = new Toast(context);
        // setView puts the custom icon and text layout in place of the standard toast layout.
        toast.setView(b.getRoot());
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void show(Context context, String text, int duration) {
        // duration should be Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
        Toast.makeText(context, text, duration).show();
    }

    public static void showToast(Context context, String text, int duration) {
        show(context, text, duration);
    }

    /** Reading the Wi-Fi name needs the location permission from Android 8.1 on. */
    public static boolean needsLocationPermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1;
    }

    public static int getCategoryNameRes(Context context, String category) {
        // The context is not used; AppDaoProvider maps the category name to the resource id.
        return AppDaoProvider.getCategoryResId(category);
    }
}
