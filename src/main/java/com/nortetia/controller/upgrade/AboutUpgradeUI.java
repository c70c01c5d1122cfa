/*
 * Shows the upgrade prompt dialog and acts on the user's choice. The yes button either passes the
 * stored version info to DownloadUI and opens its download dialog, or opens the app's store page
 * when there is no file path to download. A forced upgrade hides the cancel button and stops the
 * dialog from being cancelled. One shared instance is used, and getInstance rebinds it to the
 * calling activity each time. The version info is read when yes is tapped, so setVersionInfo must
 * be called before that tap.
 */
package com.nortetia.controller.upgrade;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.nortetia.controller.R;
import com.nortetia.controller.base.log.MLog;
import com.nortetia.controller.logic.Util;

public class AboutUpgradeUI {
    private String TAG = "UpgradeUI";
    private Object synObject = new Object();
    private FragmentActivity context;
    private LayoutInflater layoutInflater;

    private Dialog dialog;
    private View dialogView;
    private Button yesBtn;
    private Button noBtn;
    private CheckUpdateResponse.VersionInfo versionInfo;
    /**
     * Created lazily by the double-checked locking in getInstance; volatile makes sure other
     * threads see a fully built instance.
     */
    private static volatile AboutUpgradeUI instance;

    /**
     * Only the inflater is taken here; getInstance rebinds it to each caller's activity. The
     * context field is set by getInstance.
     */
    public AboutUpgradeUI(FragmentActivity context) {
        this.layoutInflater= LayoutInflater.from(context);
    }

    public static AboutUpgradeUI getInstance(FragmentActivity context) {
        if (instance == null) {
            synchronized (AboutUpgradeUI.class) {
                if (instance == null) {
                    instance = new AboutUpgradeUI(context);
                }
            }
        }
        // This runs on every call, not only the first, so dialogs and store intents always attach
        // to the activity that asked most recently.
        instance.context = context;
        instance.layoutInflater = LayoutInflater.from(context);
        return instance;
    }

    public CheckUpdateResponse.VersionInfo getVersionInfo() {
        return versionInfo;
    }

    /**
     * Only the field is stored here; the yes button reads it at click time, so a later call
     * changes what an open dialog does.
     */
    public void setVersionInfo(CheckUpdateResponse.VersionInfo versionInfo) {
        this.versionInfo = versionInfo;
    }

    public void showUpgradeDialog(final boolean isForceUpgrade) {
        // A dialog that is already showing is left alone, so repeated calls never stack up; a
        // dismissed dialog is rebuilt from scratch.
        if(dialog != null && dialog.isShowing()) {
            return;
        }

        dialog = new Dialog(context, R.style.Dialog);
        dialogView = layoutInflater.inflate(R.layout.dialog_layout, null);

        yesBtn =  (Button)dialogView.findViewById(R.id.yes);
        noBtn =  (Button)dialogView.findViewById(R.id.cancel);
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An APK offered by the server is downloaded and MD5-checked here; otherwise the
                // store page opens.
                if (versionInfo != null && !TextUtils.isEmpty(versionInfo.file_path)) {
                    // The expected MD5 is recorded in UpgradeManager before DownloadUI starts
                    // fetching the file.
                    UpgradeManager.setCurrentUpgradeFileMd5(versionInfo.file_md5);
                    // DownloadUI.getInstance dismisses any showing download dialog, so
                    // showDownloadDialog below builds a fresh one.
                    DownloadUI downloadUI = DownloadUI.getInstance(context);
                    downloadUI.setVersionInfo(versionInfo);
                    downloadUI.showDownloadDialog(isForceUpgrade);
                } else {
                    MLog.i(TAG, "跳转到GooglePlay");
                    jumpGooglePlay();
                }

                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    MLog.e(TAG, "yesBtn dismiss dialog exception:" + e.toString());
                }
            }
        });

        // With a forced upgrade, yes is the only button, so the user cannot decline.
        noBtn.setVisibility(isForceUpgrade?View.GONE:View.VISIBLE);
        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The content view gets a fixed size: 270 by 380, passed through Util.dip2px.
        dialog.setContentView(dialogView, new ViewGroup.LayoutParams(Util.dip2px(context, 270), Util.dip2px(context, 380)));

        // Forced upgrade: neither the back key nor an outside tap closes the dialog. Otherwise the
        // back key closes it, but an outside tap still does not.
        if (isForceUpgrade) {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        } else {
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.show();
    }

    public void closeUpgradeDialog() {
        if(dialog != null && dialog.isShowing()) {
            try {
                // The download dialog is closed as well, so no part of the upgrade flow stays on
                // screen. A failing dismiss is logged rather than thrown.
                DownloadUI.getInstance(context).closeDownloadDialog();
                dialog.dismiss();
            } catch (Exception e) {
                MLog.e(TAG, "dismiss dialog exception:" + e.toString());
            }
        }
    }

    /**
     * Tries the market: scheme first, then the web store URL, and shows a toast if no app can
     * handle either one.
     */
    public void jumpGooglePlay(){
        Intent gpIntent = new Intent(Intent.ACTION_VIEW);
        MLog.i(TAG, "jumpGooglePlay " + context.getPackageName());
        gpIntent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
        gpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // resolveActivity returns null when no installed app handles the intent; checking it first
        // avoids the exception startActivity would throw.
        if (gpIntent.resolveActivity(context.getPackageManager()) != null){
            context.startActivity(gpIntent);
        } else {
            gpIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
            if (gpIntent.resolveActivity(context.getPackageManager()) != null){
                context.startActivity(gpIntent);
            } else {
                Toast.makeText(context, "Need download Google Play first", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
