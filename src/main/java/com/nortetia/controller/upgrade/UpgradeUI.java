/*
 * Shows the app-update dialog and sends the user to the store listing for this package. One
 * process-wide instance is reused, but every getInstance call rebinds it to the given activity and
 * its inflater, so dialogs and intents use the activity passed last. In a forced upgrade the
 * dialog cannot be cancelled and its cancel button exits the app; otherwise Back can dismiss it,
 * and in both modes the confirm button opens the store.
 */
package com.nortetia.controller.upgrade;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.nortetia.controller.ControllerApplication;
import com.nortetia.controller.R;
import com.nortetia.controller.base.log.MLog;
import com.nortetia.controller.logic.Util;

public class UpgradeUI {
    private String TAG = "UpgradeUI";
    private volatile static UpgradeUI instance;

    private Object synObject = new Object();
    private Dialog dialog;
    private LayoutInflater layoutInflater;
    private View dialogView;
    private Button yesBtn;
    private Button noBtn;
    private CheckUpdateResponse.VersionInfo versionInfo;
    private FragmentActivity context;

    public UpgradeUI(FragmentActivity context) {
        layoutInflater = LayoutInflater.from(context);
    }


    public static UpgradeUI getInstance(FragmentActivity context) {
        if (instance == null) {
            synchronized (UpgradeUI.class) {
                if (instance == null) {
                    instance = new UpgradeUI(context);
                }
            }
        }
        // Rebound on every call, not only on creation, so the dialog attaches to the current
        // activity rather than an earlier one.
        instance.context = context;
        instance.layoutInflater = LayoutInflater.from(context);
        return instance;
    }


    public CheckUpdateResponse.VersionInfo getVersionInfo() {
        return versionInfo;
    }

    public void setVersionInfo(CheckUpdateResponse.VersionInfo versionInfo) {
        this.versionInfo = versionInfo;
    }

    /**
     * A dialog already showing is kept and the call returns, even if isForceUpgrade differs;
     * otherwise a new dialog and view are built each time.
     */
    public void showUpgradeDialog(boolean isForceUpgrade) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }

        dialog = new Dialog(context, R.style.Dialog);
        dialogView = layoutInflater.inflate(R.layout.dialog_layout, null);
        yesBtn = (Button) dialogView.findViewById(R.id.yes);
        noBtn = (Button) dialogView.findViewById(R.id.cancel);
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MLog.i(TAG, "跳转到GooglePlay");
                jumpGooglePlay();

                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    MLog.e(TAG, "yesBtn dismiss dialog exception:" + e.toString());
                }
            }
        });

        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Declining a forced upgrade closes the dialog and exits the whole app through
                    // ControllerApplication.
                    if (isForceUpgrade) {
                        dialog.dismiss();
                        ControllerApplication.getInstance().exit();
                    } else {
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    MLog.e(TAG, "noBtn dismiss dialog exception:" + e.toString());
                }
            }
        });
        // Fixed 270 by 380 dp size, converted to pixels for this screen's density.
        dialog.setContentView(dialogView, new ViewGroup.LayoutParams(Util.dip2px(context, 270), Util.dip2px(context, 380)));

        if (isForceUpgrade) {
            // Back cannot close a forced dialog; in both modes a tap outside does not close it.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        } else {
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
        }
        dialog.show();
    }


    public void closeUpgradeDialog() {
        if (dialog != null && dialog.isShowing()) {
            try {
                // Also closes the download dialog for the same context before dismissing this one;
                // both happen only while the upgrade dialog is showing.
                DownloadUI.getInstance(context).closeDownloadDialog();
                dialog.dismiss();
            } catch (Exception e) {
                MLog.e(TAG, "dismiss dialog exception:" + e.toString());
            }

        }
    }

    public void jumpGooglePlay() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        MLog.i(TAG, "jumpGooglePlay " + context.getPackageName());
        intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // resolveActivity checks that some app handles the intent, since startActivity with no
        // handler throws ActivityNotFoundException.
        if (intent.resolveActivity(context.getPackageManager()) != null) {//可以接收
            context.startActivity(intent);
        } else {//没有应用市场，我们通过浏览器跳转到Google Play
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
            //这里存在一个极端情况就是有些用户浏览器也没有，再判断一次
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                Toast.makeText(context, "Need download Google Play first", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
