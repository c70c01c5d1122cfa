/*
 * Fetches an ad image in the background, announces it with an EventBus event, and shows it in a
 * dialog on request. requestAdInfo starts a thread that posts the stored ROM version to the
 * upgrade endpoint. Only when the reply has res_code 1 and a higher rom_version does it download
 * and decode the picture, then post a NewAdEvent on the UI thread carrying version, link and
 * bitmap. realShowAd shows those values, and closing or tapping the dialog saves them to the
 * prefer_ad preferences, where load_ad_info reads them back as the baseline for later requests.
 */
package com.nortetia.controller.ad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.nortetia.controller.R;
import com.nortetia.controller.base.log.MLog;
import com.nortetia.controller.base.network.Network;
import com.nortetia.controller.config.AnkerAction;
import com.nortetia.controller.event.NewAdEvent;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AdUtil {
    String TAG = AdUtil.class.getSimpleName();
    Activity activity;
    SharedPreferences sharedPreferences;
    /**
     * Name of the preferences file and the key of a boolean that load_ad_info reads into
     * is_test_mode.
     */
    public static final String prefer_ad = "prefer_ad";
    public static final String prefer_is_test_mode = "is_test_mode";
    String prefer_rom_version = "rom_version";
    String prefer_pic_url = "pic_url";
    String prefer_ad_url = "ad_url";

    /**
     * In-memory copies of the saved ad values, 0 and "" when nothing has been stored.
     */
    int old_rom_version = 0;
    String old_pic_url = "";
    String old_ad_url = "";
    boolean is_test_mode = false;

    /**
     * Computed when the object is created, so it reflects Network's base URL at that moment.
     */
    String requestUrl = Network.getRetrofit().baseUrl() + "v1/display/upgrade/rom/fetch-rom-upgrade";

    Dialog dialog;
    Thread requestThread;
    /**
     * Fallback image used by realShowAd when it is passed a null bitmap.
     */
    Bitmap mBitmap;

    /**
     * Values of the ad being offered. The dialog's click handlers save these fields, not their own
     * arguments.
     */
    int updateVersion;
    String updateAdUrl;
    String updatePicUrl;

    public AdUtil(Activity activity) {
        this.activity = activity;
        sharedPreferences = activity.getSharedPreferences(prefer_ad, Context.MODE_PRIVATE);
        load_ad_info();
        MLog.d(TAG, "old_rom_version=" + old_rom_version + "  old_add_url=" + old_ad_url + "  old_pic_url=" + old_pic_url);
    }


    public boolean isAdShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * Stores the values before choosing the image. With a null bitmap and no mBitmap it returns
     * without showing anything.
     */
    public void realShowAd(int romVersion, String adUrl, String picUrl, Bitmap bitmap) {
        updateVersion = romVersion;
        updateAdUrl = adUrl;
        updatePicUrl = picUrl;
        //bitmap为空时使用缓存的图片
        if (bitmap != null) {
        } else if(mBitmap != null) {
            bitmap = mBitmap;
        } else return;
        showAdDialog(adUrl, bitmap);
    }

    private void showAdDialog(final String url, Bitmap bitmap) {
        // Only one ad dialog is shown at a time. A repeated call is ignored, but realShowAd has
        // already replaced the update fields, so dismissing saves the newest values.
        if (dialog != null && dialog.isShowing())
            return;
        dialog = new Dialog(activity, R.style.Dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_ad_layout, null);
        ImageView imgAd = view.findViewById(R.id.iv_ad_show);
        Button btn_close = view.findViewById(R.id.btn_ad_close);

        imgAd.setImageBitmap(bitmap);

        imgAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Saves before dismissing and opening the link, so the ad counts as seen even
                    // if no browser can start. That failure is caught and logged here.
                    update_ad_info(updateVersion, updateAdUrl, updatePicUrl);
                    dialog.dismiss();
                    openBrowser(url);
                } catch (Exception ex) {
                    MLog.d(TAG, "open ad url failed: " + url + " " + ex);
                    ex.printStackTrace();
                }
            }
        });
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    update_ad_info(updateVersion, updateAdUrl, updatePicUrl);
                    dialog.dismiss();
                } catch (Exception ex) {

                }

            }
        });
        dialog.setContentView(view);
        // Not cancelable, so the back key cannot close it. Only the image and the close button
        // dismiss it, and both save the ad info.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Starts an ACTION_VIEW intent for the URL. If no app handles it, startActivity throws, which
     * the image click handler catches.
     */
    void openBrowser(String url) {
        Intent intent = new Intent();

        Uri uri = Uri.parse(url);

        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(uri);
        activity.startActivity(intent);
    }

    public void requestAdInfo() {
        // Each call starts a new thread, comparing against the version last loaded from
        // preferences.
        requestThread = new fetch_ad_upgrade(old_rom_version);
        requestThread.start();
    }

    private class fetch_ad_upgrade extends Thread {
        int rom_version = 0;

        fetch_ad_upgrade(int version) {
            rom_version = version;
        }

        @Override
        public void run() {
            try {


                String responData = "";


                int tmp_old_rom_version = rom_version;

                String adDescUrl = "";
                String picURL = "";

                String url = requestUrl;

                JSONObject obj = new JSONObject();
                obj.put("display_sn", "NEBULA_D2311_D2312");

                // rom_name comes from the default locale's country in upper case, for example
                // country DE gives NBUI_AD_DE. With IS_AD_DEBUG set it gets a _TEST suffix.
                Locale locale = Locale.getDefault();
                String country = locale.getCountry();
                country = country.toUpperCase();
                if (AnkerAction.IS_AD_DEBUG) {
                    obj.put("rom_name", "NBUI_AD_" + country + "_TEST");
                } else {
                    obj.put("rom_name", "NBUI_AD_" + country);
                }
                obj.put("rom_version", rom_version);
                String jsonString = obj.toString();

                MLog.d(TAG, "request AD Info = " + obj.toString());

                responData = Utils.postDownloadJson(url, jsonString);

                MLog.d(TAG, "response AD Info = " + responData);

                // postDownloadJson returns the literal string "null" on any failure, so this stops
                // before JSON parsing.
                if (responData.equals("null"))
                    return;

                JSONObject jsonObject = new JSONObject(responData);
                // getInt throws JSONException when the key is missing, and the outer catch ends
                // the thread.
                int resCode = jsonObject.getInt("res_code");

                if (1 == resCode) {
                    int romVersion = jsonObject.getInt("rom_version");

                    // Example: stored version 3 with a server version of 4 continues, while a
                    // server version of 3 stops here.
                    if (romVersion > tmp_old_rom_version) {
                        // Overwritten so the posted event carries the new version.
                        rom_version = romVersion;
                        adDescUrl = jsonObject.getString("version_desc");
                        JSONObject picPackageObj = jsonObject.getJSONObject("patch_package");
                        picURL = picPackageObj.getString("file_path");
                    } else {
                        return;
                    }
                }

                try {
                    // The download runs on this background thread and returns null on any failure.
                    byte[] pic_content = Utils.downloadPicture(picURL);
                    if (pic_content == null) {
                        MLog.d("ccc", "picStream error");
                        return;
                    }

                    final Bitmap bitmap = BitmapFactory.decodeByteArray(pic_content, 0, pic_content.length);
                    if (bitmap == null) {
                        MLog.d("ccc", "decode error");
                        return;
                    }

                    if (activity != null) {
                        final String real_adURL = adDescUrl;
                        final String real_picURL = picURL;
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Refreshes the cached old_* fields from preferences before
                                // announcing the ad. The event is posted from the main thread.
                                load_ad_info();
                                NewAdEvent event = new NewAdEvent();
                                event.update_version = rom_version;
                                event.update_ad_url = real_adURL;
                                event.update_pic_url = real_picURL;
                                event.bitmap = bitmap;
                                EventBus.getDefault().post(event);
                            }
                        });
                    } else {
                        return;
                    }
                } catch (Exception error) {
                    error.printStackTrace();
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * commit writes synchronously on the calling thread, here the UI thread from the click
     * handlers.
     */
    void update_ad_info(int romVersion, String adUrl, String picUrl) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt(prefer_rom_version, romVersion);
        edit.putString(prefer_ad_url, adUrl);
        edit.putString(prefer_pic_url, picUrl);

        edit.commit();
    }

    /**
     * Each getter falls back to 0, "" or false when its key has never been saved.
     */
    void load_ad_info() {
        old_rom_version = sharedPreferences.getInt(prefer_rom_version, 0);
        old_pic_url = sharedPreferences.getString(prefer_pic_url, "");
        old_ad_url = sharedPreferences.getString(prefer_ad_url, "");
        is_test_mode = sharedPreferences.getBoolean(prefer_is_test_mode, false);
    }
}
