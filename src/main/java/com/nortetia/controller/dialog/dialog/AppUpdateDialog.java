/*
 * Builds the update prompt from a CheckUpdateResponse. "Yes" downloads the patch package through
 * DownloadUI when it has a file path, after recording its MD5 with UpgradeManager; otherwise it
 * sends the user to Google Play through UpgradeUI. "Cancel" closes the dialog and exits the
 * application for a forced update. A forced update cannot be closed with back, and touching
 * outside never closes the dialog.
 */
package com.nortetia.controller.dialog.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.nortetia.controller.ControllerApplication;
import com.nortetia.controller.R;
import com.nortetia.controller.upgrade.CheckUpdateResponse;
import com.nortetia.controller.upgrade.DownloadUI;
import com.nortetia.controller.upgrade.UpgradeManager;
import com.nortetia.controller.upgrade.UpgradeUI;

/**
 * Home's app-update prompt. "Update" downloads the APK the server offers (DownloadUI) or opens the
 * store; declining a forced update exits the app, as UpgradeUI does.
 */
public class AppUpdateDialog extends BaseDialog {

    public AppUpdateDialog(final Context context, final CheckUpdateResponse response) {
        super(context, R.style.Theme_dialogLayout);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_layout, null);
        view.findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The constructor's context must be a FragmentActivity, or this cast fails when
                // the button is pressed.
                FragmentActivity activity = (FragmentActivity) context;
                CheckUpdateResponse.VersionInfo info = response.patch_package;
                // A patch package with a missing or empty file path falls back to the store, the
                // same as having no patch package at all.
                if (info != null && !TextUtils.isEmpty(info.file_path)) {
                    UpgradeManager.setCurrentUpgradeFileMd5(info.file_md5);
                    DownloadUI downloadUI = DownloadUI.getInstance(activity);
                    downloadUI.setVersionInfo(info);
                    downloadUI.showDownloadDialog(response.is_forced);
                } else {
                    UpgradeUI.getInstance(activity).jumpGooglePlay();
                }
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (response.is_forced) {
                    ControllerApplication.getInstance().exit();
                }
            }
        });
        setContentView(view);
        setCancelable(!response.is_forced);
        setCanceledOnTouchOutside(false);
    }
}
