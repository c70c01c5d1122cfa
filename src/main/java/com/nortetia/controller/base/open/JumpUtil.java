/*
 * Builds jump URIs from a target type and an action code, and starts whatever activity handles
 * them. generateUri maps the type to its scheme, then appends the action and the encoded
 * parameters. jump turns such a string into an implicit Intent and starts it only when the package
 * manager finds a matching activity; otherwise it just logs.
 */
package com.nortetia.controller.base.open;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.nortetia.controller.base.log.MLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JumpUtil {

    private static final String TAG = "JumpUtil";

    public static void jump(Context context, String uri) {
        MLog.d(TAG, "uri:" + uri);
        Intent intent = new Intent();
        intent.setData(Uri.parse(uri));
        // NEW_TASK lets a non-activity Context start the activity, and CLEAR_TASK, which only
        // takes effect together with NEW_TASK, clears the target's existing task before the
        // activity starts.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (JumpUtil.isIntentAvailable(context, intent)) {
            context.startActivity(intent);
        } else {
            MLog.d(TAG, "jump app is not exist!");
        }
    }

    public static boolean isIntentAvailable(Context context, Intent intent) {
        PackageManager packageManager = context.getPackageManager();

        // MATCH_DEFAULT_ONLY limits the results to activities that accept CATEGORY_DEFAULT, which
        // startActivity requires for an implicit intent, so a non-empty list means the start
        // should resolve.
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);
        return list.size() > 0;
    }

    public static String generateUri(int type, int action) {
        return generateUri(type, action, null);
    }

    public static String generateUri(int type, int action, HashMap<String, String> params) {
        String uri = "";
        String actionUri = "://?action=" + action;
        switch (type) {
            case JumpConstants.FILE_EXPLORER:
                uri = JumpConstants.FILE_EXPLORER_SCHEME + actionUri;
                break;
            case JumpConstants.SETTINGS:
                uri = JumpConstants.SETTINGS_SCHEME + actionUri;
                break;
            default:
                MLog.e(TAG, "generateUri Unknown type:" + type);
                break;
        }

        StringBuffer stringBuffer = new StringBuffer();
        if (params != null) {
            // Params are appended with encoded values, in HashMap iteration order, which is unspecified.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                String paramsKey = entry.getKey();
                String paramsValue = entry.getValue();
                stringBuffer.append("&");
                stringBuffer.append(paramsKey);
                stringBuffer.append("=");
                stringBuffer.append(Uri.encode(paramsValue));
            }
        }
        if (!TextUtils.isEmpty(stringBuffer.toString())) {
            uri += stringBuffer.toString();
        }
        MLog.d(TAG, "generateUri uri:" + uri);
        return uri;
    }
}
