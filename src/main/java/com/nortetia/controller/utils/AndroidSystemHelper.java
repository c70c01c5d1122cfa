package com.nortetia.controller.utils;

import android.content.Context;

public class AndroidSystemHelper {
    private static final String TAG = AndroidSystemHelper.class.getSimpleName();

    /**
     * 通过资源名称和类型获取资源id
     *
     * @param context     Context上下文
     * @param resourceId  资源名称，例："dateTv"
     * @param resourceTag 资源的类型：id、layout等，例："layout"、"id"
     * @return 资源id，找不到时为0
     */
    public static int getResourceId(Context context, String resourceId, String resourceTag) {
        return context.getResources().getIdentifier(resourceId, resourceTag, getAppPackage(context));
    }

    /**
     * 获取当前应用包名，失败时返回空字符串
     *
     * @param context Context上下文
     * @return 包名
     */
    public static String getAppPackage(Context context) {
        String result = "";
        try {
            result = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
        } catch (Exception ignore) {
        }
        return result;
    }

}
