/*
 * Object a WebView exposes to page JavaScript. Its @JavascriptInterface methods answer account and
 * app queries, pass the page's UI requests to a Listener on the main thread, and can close the
 * hosting activity or every task of the app. callMethod offers a second route, dispatching a name
 * to a reflected method of this class that takes one String. Account data is read from the account
 * manager on each call, so the page sees the current sign-in state.
 */
package com.nortetia.nebula.commercialize.web;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import com.weldelia.security.network.ServerConfig;
import com.nortetia.nebula.account.manager.AnkerAccountManager;
import com.nortetia.nebula.base.AppContextHolder;
import com.nortetia.nebula.base.log.AppLog;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class WebBridge {
    @Keep
    private final static String TAG = "WebAppInterface";
    private Context context;
    HashMap<String, Method> methodMap;
    private final Listener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Callbacks of the page's navigation-bar and pull-to-refresh requests.
     */
    public interface Listener {
        void onRefreshToggled(boolean enabled);

        void onBridgeEvent(String json);
    }

    public WebBridge(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
        // callMethod(name, params) reaches the bridge's own one-String-argument methods by name.
        methodMap = new HashMap<>();
        for (Method m : WebBridge.class.getDeclaredMethods()) {
            if (m.getParameterTypes().length == 1 && m.getParameterTypes()[0] == String.class) {
                methodMap.put(m.getName(), m);
            }
        }
    }

    @JavascriptInterface
    public void callMethod(String name, String params){
        // An unknown name is ignored and nothing is logged.
        Method m = methodMap.get(name);
        if(m != null){
            try {
                m.invoke(this, params);
            } catch (Exception e) {
                // An exception thrown by the target arrives wrapped in InvocationTargetException,
                // whose message is often null, so the log may read "callMethod: null".
                AppLog.error(TAG, "callMethod: " + e.getMessage());
            }
        }
    }

    @JavascriptInterface
    public String getUserId() {
        // Returns the account's auth token.
        return AnkerAccountManager.INSTANCE.getAuthToken();
    }

    /**
     * Returns true only when it finished the activity. A non-Activity context, or the activity
     * named CamMainActivity, is left open and the call returns false.
     */
    @JavascriptInterface
    public boolean backToNative() {
        // 如果是 WebView 的 Activity，则关闭该 Activity
        if (context instanceof Activity && !TextUtils.equals(((Activity) context).getClass().getSimpleName(), "CamMainActivity")) {
            ((Activity) context).finish();
            return true;
        } else {
            return false;
        }
    }

    @JavascriptInterface
    public void togglePullToRefresh(boolean isRefreshable) {
        AppLog.debug(TAG, "togglePullToRefresh---isRefreshable: ".concat(String.valueOf(isRefreshable)));
        // JavaScript calls arrive on the WebView's own thread; the listener changes views.
        mainHandler.post(() -> listener.onRefreshToggled(isRefreshable));
    }

    @JavascriptInterface
    public void navBarStatusChange(String navJson) {
        AppLog.log("navBarStatusChange: " + navJson);
        mainHandler.post(() -> listener.onBridgeEvent(navJson));
    }

    /**
     * When the account has no region code, the device locale's country is used instead, for
     * example DE for a German locale. This may be empty if the locale has no country.
     */
    private String getAbCode() {
        String code = AnkerAccountManager.INSTANCE.getAbCode();
        if (TextUtils.isEmpty(code)) {
            AppLog.error(TAG, "getAbCode server code is null");
            code = Locale.getDefault().getCountry();
        }
        return code;
    }

    private String getCurrentDomain() {
        String currentDomain = ServerConfig.getBaseUrl(context);
        AppLog.debug(TAG, "currentDomain: " + currentDomain);
        if (!TextUtils.isEmpty(currentDomain)) {
            if (currentDomain.endsWith("/v1/")) {
                currentDomain = currentDomain.replace("/v1/", "");
            }
            if (currentDomain.startsWith("https://")) {
                currentDomain = currentDomain.replace("https://", "");
            }
        }
        return currentDomain;
    }

    /**
     * Returns empty text when the package lookup fails.
     */
    private String getAppVersion(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            //获得当前版本名称
            return info.versionName;
        } catch (Exception e) {
            AppLog.log("HeaderInterceptor: <add head error> " + e.getMessage());
        }
        return "";
    }

    @JavascriptInterface
    public String getNativeInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so a missing account value leaves
            // that key out of the JSON.
            jsonObject.put("gtoken", AnkerAccountManager.INSTANCE.getUserIdMd5());
            jsonObject.put("appVersion", getAppVersion(AppContextHolder.Companion.getAppContext()));
            jsonObject.put("token", AnkerAccountManager.INSTANCE.getAuthToken());
            jsonObject.put("appName", "Nebula Connect");
            jsonObject.put("country", getAbCode());
            jsonObject.put("domain", getCurrentDomain());
            jsonObject.put("email", AnkerAccountManager.INSTANCE.getEmail());
        } catch (JSONException e) {
            // A failed put skips the keys after it, and the object built so far is still returned.
            e.printStackTrace();
        }
        // tokens and email are not written to the log
        AppLog.info(TAG, "getNativeInfo");
        return jsonObject.toString();
    }

    @JavascriptInterface
    public void exitApp() {
        // Finishes and removes every task of the app from recents, so the whole app closes, not
        // only the web page.
        ActivityManager activityManager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.AppTask> appTasks = activityManager.getAppTasks();
        for (ActivityManager.AppTask appTask : appTasks) {
            appTask.finishAndRemoveTask();
        }
    }

}
