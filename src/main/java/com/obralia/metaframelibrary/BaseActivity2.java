/*
 * Base for the photo-frame screens: onCreate marks the screen as current in the shared AppConfig
 * and then runs the subclass's initView and initData in that order. It keeps one reusable custom
 * dialog and one lazily built loading dialog, and onDestroy dismisses both. The remaining helpers
 * read the frame connection state from ZeroconfDiscovery and pass event ids to MetaSDKInit.
 */
package com.obralia.metaframelibrary;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.obralia.metaframelibrary.databinding.DialogBottomLoadingBinding;
import com.obralia.metaframelibrary.databinding.DialogCustomBinding;
import com.obralia.metaframelibrary.dialog.DialogListeners;

import zeroconf.ZeroconfDiscovery;

/**
 * Base of the photo-frame screens: builds the view (initView) and then its data (initData), and
 * offers the SDK's dialogs, the loading dialog and the event log (MetaSDKInit).
 */
public abstract class BaseActivity2 extends AppCompatActivity {
    /**
     * Taken from the runtime class, so every subclass logs under its own name.
     */
    protected String TAG = getClass().getSimpleName();
    protected AppConfig appManager = AppConfig.getInstance();
    /**
     * From Android 13 (API 33), READ_EXTERNAL_STORAGE gives way to per-media-type permissions, so
     * the array is chosen by the running SDK level; ACCESS_MEDIA_LOCATION is in both.
     */
    protected String[] mMeidaLocationPerms = Build.VERSION.SDK_INT >= 33
            ? new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.ACCESS_MEDIA_LOCATION}
            : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_MEDIA_LOCATION};
    protected String[] locationFine = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * One dialog field shared by every showCustomDialog variant, so at most one custom dialog is
     * tracked at a time.
     */
    protected Dialog customDialogAB;
    private Dialog loadingDialog;

    public abstract void initView();

    public abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen is made current before initView so subclass setup already sees it. initView
        // runs before initData so the data has views to fill.
        appManager.setCurrentActivity(this);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from another screen registers this one as current again, because the other
        // screen replaced it.
        appManager.setCurrentActivity(this);
    }

    public int getWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    private DialogCustomBinding customDialog(Activity activity, String title, String msg, boolean cancelable) {
        // A dialog still showing is dismissed before the field is overwritten; once replaced it
        // could no longer be reached to close it.
        if (customDialogAB != null && customDialogAB.isShowing()) {
            customDialogAB.dismiss();
        }
        DialogCustomBinding b = DialogCustomBinding.inflate(activity.getLayoutInflater());
        b.tvTitle.setText(title);
        b.tvContent.setText(msg);
        customDialogAB = new Dialog(activity);
        customDialogAB.setContentView(b.getRoot());
        customDialogAB.setCancelable(cancelable);
        return b;
    }

    public void showCustomDialog(Activity activity, String title, String msg, String cancel, String ok, DialogListeners.CancelOkCallback callback) {
        DialogCustomBinding b = customDialog(activity, title, msg, true);
        b.tvCancel.setText(cancel);
        b.tvOk.setText(ok);
        // The dialog is dismissed before the callback runs, so a callback that opens a new custom
        // dialog does not have it closed straight away.
        b.tvCancel.setOnClickListener(v -> {
            customDialogAB.dismiss();
            callback.onCancel();
        });
        b.tvOk.setOnClickListener(v -> {
            customDialogAB.dismiss();
            callback.onOk();
        });
        customDialogAB.show();
    }

    public void showCustomDialog(Activity activity, String title, String msg, String ok, DialogListeners.OkListener listener) {
        showCustomDialog(activity, title, msg, ok, true, listener);
    }

    public void showCustomDialog(Activity activity, String title, String msg, String ok, boolean cancelable, DialogListeners.OkListener listener) {
        DialogCustomBinding b = customDialog(activity, title, msg, cancelable);
        // The one-button variant hides Cancel and leaves only Ok.
        b.tvCancel.setVisibility(View.GONE);
        b.tvOk.setText(ok);
        b.tvOk.setOnClickListener(v -> {
            customDialogAB.dismiss();
            listener.onOk();
        });
        customDialogAB.show();
    }

    public void showCustomDialogPlayNew(Activity activity, String title, String msg, String cancel, String ok, DialogListeners.CancelOkCallback callback) {
        showCustomDialog(activity, title, msg, cancel, ok, callback);
    }

    public void showPromptDialog(Context context, String msg) {
        // Always shows on this activity, with the notification title, an Ok button and a listener
        // that does nothing.
        showCustomDialog(this, getString(R.string.notification), msg, getString(R.string.Ok), () -> {
        });
    }

    public void showLoadingDlg() {
        // Built once and then reused for every later call.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this);
            loadingDialog.setContentView(DialogBottomLoadingBinding.inflate(getLayoutInflater()).getRoot());
            loadingDialog.setCancelable(false);
        }
        // Showing a dialog on an activity that is finishing can fail on its dead window, so the
        // call is skipped then.
        if (!isFinishing()) loadingDialog.show();
    }

    public void hideLoadingDlg() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /** Shows the "disconnected" bar while the frame link is down. */
    public void isShowSocketBrokenPipe(View banner) {
        // The bar is visible exactly while ZeroconfDiscovery's reconnectRequired flag is true, and
        // hidden otherwise.
        boolean down = ZeroconfDiscovery.getInstance(this).reconnectRequired;
        banner.setVisibility(down ? View.VISIBLE : View.GONE);
    }

    public void setDataBuriedEventId(String eventId) {
        MetaSDKInit.getInstance().setDataBuriedEventId(eventId);
    }

    public void setDataBuriedEventIdAndData(String eventId, Object... data) {
        MetaSDKInit.getInstance().setDataBuriedEventIdAndData(eventId, data);
    }

    @Override
    protected void onDestroy() {
        // Both dialogs are closed before the activity goes away, so no window stays attached to a
        // destroyed screen.
        hideLoadingDlg();
        if (customDialogAB != null && customDialogAB.isShowing()) customDialogAB.dismiss();
        super.onDestroy();
    }
}
