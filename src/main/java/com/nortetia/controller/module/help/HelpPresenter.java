/*
 * Drives the help web screen: it answers the page's native-info request with a hand-built JSON
 * string, routes URLs the view reports, and applies toolbar settings the page sends as JSON.
 * intercepUrl decides, URL by URL, whether the view reloads its own page, the system browser opens
 * it, or WebViewActivity shows it on a new screen. Every method reaches Android through mView and
 * its context, so the view must be attached.
 */
package com.nortetia.controller.module.help;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.nortetia.controller.utils.SystemUtils;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class HelpPresenter extends HelpContract.Presenter {
    private static final String TAG = HelpContract.class.getSimpleName();

    public HelpPresenter(HelpContract.View view) {
        super(view);
    }

    @Override
    public void onStart() {

    }

    @Override
    public String getNativeInfo() {
        // gtoken and token hold the quoted text "null" rather than JSON null, and country is the
        // default locale's region code, which is empty when the locale has none.
        return "{\n" +
                "\t\"gtoken\": \"null\",\n" +
                "\t\"appVersion\": \"" + getAppVersion() + "\",\n" +
                "\t\"token\": \"null\",\n" +
                "\t\"appName\": \"nebula connect\",\n" +
                "\t\"country\": \"" + Locale.getDefault().getCountry() + "\",\n" +
                "\t\"domain\":\"https://help.vendor.example/products\"\n" +
                "}";
    }

    private String getAppVersion() {
        try {
            // Reads this app's own versionName; if the lookup fails, the JSON gets an empty
            // string.
            return mView.getContext().getPackageManager()
                    .getPackageInfo(mView.getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public void openUrlBySystemExploer(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        mView.getContext().startActivity(intent);
    }

    private void openUrlByNewActivity(String url) {
        WebViewActivity.startActivity(mView.getContext(), url);
    }


    /**
     * Handles app deep links and https URLs that carry a "jump" parameter.
     */
    @Override
    public void intercepUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // 33 is the length of this prefix, so newUrl is the part after '#'. Because there is no
        // return here, the URL still goes on to the https check below.
        if (url.startsWith("nebulaconnect://eufy/explore/web#")) {
            String newUrl = url.substring(33);
            Log.d(TAG, "intercepUrl() newUrl : " + newUrl);
            mView.loadNewUrl(newUrl);
        }

        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (scheme.equals("https")) {
            String jump = uri.getQueryParameter("jump");
            if (TextUtils.isEmpty(jump)) {
                return;
            }

            int jumpNew = -1;
            try {
                jumpNew = Integer.parseInt(jump);
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.d(TAG, "intercepUrl() jump : " + jumpNew);

            int i = url.indexOf("?jump");
            if (i < 0) {
                return;
            }
            // Everything from "?jump" on is dropped, along with a slash just before it, so a URL
            // ending in "/faq/?jump=3" becomes one ending in "/faq". A jump parameter that follows
            // '&' is not found and returns at the check above.
            String newUrl = url.substring(0, i > 0 && url.charAt(i - 1) == '/' ? i - 1 : i);
            Log.d(TAG, "intercepUrl() newUrl ---  " + newUrl);

            // 0 reloads in place, 2 opens the system browser and 3 opens WebViewActivity. A
            // non-numeric value stays -1 and, like any other number, does nothing.
            switch (jumpNew) {
                case 0:
                    mView.loadNewUrl(newUrl);
                    break;
                case 2:
                    openUrlBySystemExploer(newUrl);
                    break;
                case 3:
                    openUrlByNewActivity(newUrl);
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public void handleToolBarStatusChange(String params) {
        try {
            // All three keys are read before any view call, so a missing key or wrong type throws
            // JSONException and changes nothing; hideNavbar is negated to get visibility.
            JSONObject json = new JSONObject(params);
            boolean visibility = !json.getBoolean("hideNavbar");
            String toolbarTitle = json.getString("navTitle");
            int operation = json.getInt("backOperation");

            Log.d(TAG, "handleToolBarStatusChange() visibility : " + visibility + " , toolbarTitle : " + toolbarTitle + " , operation : " + operation);
            mView.setToolBarVisibility(visibility);
            mView.setToolBarTitle(toolbarTitle);
            mView.toolBarBackOperation(operation);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
