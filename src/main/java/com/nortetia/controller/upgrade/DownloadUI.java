/*
 * Runs and displays the APK download. showDownloadDialog builds the dialog and asks UpgradeManager
 * to download versionInfo.file_path. EventBus events then drive the same dialog on the main
 * thread: progress moves the bar, success installs the APK and relabels the cancel button, and
 * each failure shows an error with a retry link. The cancel button switches between cancelling and
 * installing based on its current text. setVersionInfo must be called before showDownloadDialog,
 * because without a file path nothing is shown or downloaded.
 */
package com.nortetia.controller.upgrade;

import android.app.Dialog;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.arasthel.asyncjob.AsyncJob;
import com.daimajia.numberprogressbar.NumberProgressBar;
import com.nortetia.controller.ControllerApplication;
import com.nortetia.controller.R;
import com.nortetia.controller.base.log.MLog;
import com.nortetia.controller.event.ApkDownloadFailEvent;
import com.nortetia.controller.event.ApkDownloadSuccessEvent;
import com.nortetia.controller.event.ApkProgressUpdateEvent;
import com.nortetia.controller.event.ApkWriteFailEvent;
import com.nortetia.controller.event.Md5CheckFailEvent;
import com.nortetia.controller.logic.Util;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadUI {
    private String TAG = "AskInstallUI";
    private Object synObject = new Object();
    private FragmentActivity context;
    private LayoutInflater layoutInflater;
    private UpgradeManager upgradeManager;

    private Dialog downloadDialog;
    private View downloadView;

    private TextView retryTextView;
    private TextView errorTip;
    private Button cancelBtn;
    private NumberProgressBar downloadProgress;

    /**
     * Lazily created through double-checked locking; volatile publishes the finished instance
     * safely to other threads.
     */
    private static volatile DownloadUI instance;
    private CheckUpdateResponse.VersionInfo versionInfo;

    public DownloadUI(FragmentActivity context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.upgradeManager = UpgradeManager.getInstance(context);
        // Registration happens once, when the single instance is built. From then on it receives
        // every download event and applies it to whichever dialog is current.
        EventBus.getDefault().register(this);
    }

    public static DownloadUI getInstance(FragmentActivity context) {
        if (instance == null) {
            synchronized (DownloadUI.class) {
                if (instance == null) {
                    instance = new DownloadUI(context);
                }
            }
        }
        // The activity and inflater are rebound on each call, but upgradeManager keeps the context
        // it got at construction.
        instance.context = context;
        instance.layoutInflater = LayoutInflater.from(context);
        // Any showing dialog is closed here, so the caller always starts from a dismissed state
        // and showDownloadDialog can build a new one.
        if (instance.downloadDialog != null && instance.downloadDialog.isShowing()) {
            instance.downloadDialog.dismiss();
        }
        return instance;
    }

    public CheckUpdateResponse.VersionInfo getVersionInfo() {
        return versionInfo;
    }

    public void setVersionInfo(CheckUpdateResponse.VersionInfo versionInfo) {
        this.versionInfo = versionInfo;
    }

    public void showDownloadDialog(final boolean isForceUpgrade) {
        // Returns early while a dialog is showing, so two downloads are never started from here.
        if(downloadDialog != null && downloadDialog.isShowing()) {
            return;
        }
        downloadDialog = new Dialog(context, R.style.Dialog);
        downloadView = layoutInflater.inflate(R.layout.upgrade_layout, null);
        retryTextView = (TextView)downloadView.findViewById(R.id.retry);
        errorTip = (TextView)downloadView.findViewById(R.id.errorTip);
        cancelBtn = (Button)downloadView.findViewById(R.id.cancel);
        downloadProgress = (NumberProgressBar) downloadView.findViewById(R.id.downloadProgress);
        retryTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the error views, shows the progress bar again, and requests the same file
                // path a second time.
                errorTip.setVisibility(View.INVISIBLE);
                retryTextView.setVisibility(View.INVISIBLE);
                downloadProgress.setVisibility(View.VISIBLE);
                upgradeManager.downloadApkFile(versionInfo.file_path);
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onDownloadSuccess changes the label to the install string, so after a successful
                // download this button installs instead of cancelling.
                if (TextUtils.equals(cancelBtn.getText(), context.getResources().getString(R.string.install))) {
                    upgradeManager.installApk(context);
                } else {
                    try {
                        // Cancelling a forced upgrade dismisses the dialog and then exits the
                        // whole application.
                        if (isForceUpgrade) {
                            downloadDialog.dismiss();
                            ControllerApplication.getInstance().exit();
                        } else {
                            downloadDialog.dismiss();
                            // In the non-forced case, the download is stopped on a background
                            // thread through AsyncJob, so the click returns without waiting. The
                            // null check skips stopping when no version info was set.
                            AsyncJob.doInBackground(new AsyncJob.OnBackgroundJob() {
                                @Override
                                public void doOnBackground() {
                                    if (versionInfo != null) {
                                        upgradeManager.rxStopDownload(versionInfo.file_path);
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        MLog.e(TAG, "yesBtn dismiss dialog exception:" + e.toString());
                    }
                }
            }
        });
        downloadDialog.setContentView(downloadView, new ViewGroup.LayoutParams(Util.dip2px(context, 270), Util.dip2px(context, 260)));

        // Same cancel rules as the upgrade prompt: forced ignores the back key and outside taps;
        // otherwise only the back key closes the dialog.
        if (isForceUpgrade) {
            downloadDialog.setCancelable(false);
            downloadDialog.setCanceledOnTouchOutside(false);
        } else {
            downloadDialog.setCancelable(true);
            downloadDialog.setCanceledOnTouchOutside(false);
        }

        // With null version info or an empty path, the dialog is built but never shown, and no
        // download starts.
        if (versionInfo != null && !TextUtils.isEmpty(versionInfo.file_path)) {
            downloadDialog.show();
            upgradeManager.downloadApkFile(versionInfo.file_path);
        }
    }

    public void closeDownloadDialog() {
        if(downloadDialog != null && downloadDialog.isShowing()) {
            try {
                downloadDialog.dismiss();
            } catch (Exception e) {
                MLog.e(TAG, "dismiss dialog exception:" + e.toString());
            }
        }
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread whatever thread posted it, so the
     * views can be changed directly. The isShowing check ignores events that arrive after the
     * dialog is dismissed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMd5CheckFailEvent(Md5CheckFailEvent event) {
        MLog.e(TAG, "onMd5CheckFailEvent fail");
        if(downloadDialog.isShowing() && errorTip != null) {
            errorTip.setVisibility(View.VISIBLE);
            errorTip.setText(context.getResources().getString(R.string.md5_check_fail));
            retryTextView.setVisibility(View.VISIBLE);
            downloadProgress.setVisibility(View.INVISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadProgressUpdate(ApkProgressUpdateEvent event) {
        MLog.d(TAG, "onDownloadProgressUpdate progress:" + event.progress);
        // event.progress is passed to the bar unchanged.
        if(downloadDialog.isShowing() && downloadProgress != null) {
            downloadProgress.setProgress(event.progress);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadSuccess(ApkDownloadSuccessEvent event) {
        if(downloadDialog.isShowing() && cancelBtn != null) {
            // Installation starts as soon as the download succeeds. The relabel lets later taps
            // start the install again, and the bar is set to 100 even if the last progress event
            // reported less.
            upgradeManager.installApk(context);
            cancelBtn.setText(context.getResources().getString(R.string.install));
            if (downloadProgress != null) {
                downloadProgress.setProgress(100);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadFail(ApkDownloadFailEvent event) {
        // A download failure and an APK write failure (below) show the same download_fail text and
        // the same retry link.
        if(downloadDialog.isShowing() && errorTip != null) {
            errorTip.setVisibility(View.VISIBLE);
            errorTip.setText(context.getResources().getString(R.string.download_fail));
            retryTextView.setVisibility(View.VISIBLE);
            downloadProgress.setVisibility(View.INVISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApkWriteFail(ApkWriteFailEvent event) {
        if(downloadDialog.isShowing() && errorTip != null) {
            errorTip.setVisibility(View.VISIBLE);
            errorTip.setText(context.getResources().getString(R.string.download_fail));
            retryTextView.setVisibility(View.VISIBLE);
            downloadProgress.setVisibility(View.INVISIBLE);
        }
    }
}
