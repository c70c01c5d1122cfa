/*
 * Builds the app's dialogs and dialog fragments through static calls, so each caller gets a preset
 * cancel policy and listener wiring. Methods named show... display the dialog before returning it,
 * or return nothing for fragments, while create... methods only build and return it and leave the
 * call to show() to the caller. Every create... method attaches a dismiss listener that sends
 * HomeDialogManager's singleton a dismiss event, so the home screen learns whenever such a dialog
 * closes. Button wrappers pass only NO and OK on to the caller's listener, so any other click type
 * is dropped. The timed loading overload reuses the plain one and schedules the dismiss on the
 * main looper.
 */
package com.nortetia.controller.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import androidx.appcompat.app.AppCompatActivity;

import com.nortetia.controller.dialog.base.DialogClickType;
import com.nortetia.controller.dialog.callback.DialogStateCallback;
import com.nortetia.controller.dialog.callback.IDialogClickListener;
import com.nortetia.controller.dialog.callback.IDialogFragmentClickListener;
import com.nortetia.controller.dialog.dialog.AppUpdateDialog;
import com.nortetia.controller.dialog.dialog.BaseDialog;
import com.nortetia.controller.dialog.dialog.ConfirmDialog;
import com.nortetia.controller.dialog.dialog.DeviceConnectingDialog;
import com.nortetia.controller.dialog.dialog.EnjoyNebulaDialog;
import com.nortetia.controller.dialog.dialog.FirmwareUpdateDialog;
import com.nortetia.controller.dialog.dialog.LoadingDialog;
import com.nortetia.controller.dialog.dialog.NeedHelpDialog;
import com.nortetia.controller.dialog.dialog.NewAdvertisementDialog;
import com.nortetia.controller.dialog.dialog.NormalMessageDialog;
import com.nortetia.controller.dialog.dialog.ReviewAmazonDialog;
import com.nortetia.controller.dialog.dialog.UserVisitAtionDialog;
import com.nortetia.controller.dialog.dialog.netflix.NetflixGuideDialog;
import com.nortetia.controller.dialog.dialogfragment.ConfirmDialogFragment;
import com.nortetia.controller.dialog.dialogfragment.NormalMessageDialogFragment;
import com.nortetia.controller.dialog.dialogfragment.debugOption.DebugOptionDialogFragment;
import com.nortetia.controller.module.home.manager.HomeDialogManager;
import com.nortetia.controller.module.search.SmartDeviceTypeInfo;
import com.nortetia.controller.review.network.CampaignPushCheckData;
import com.nortetia.controller.upgrade.CheckUpdateResponse;

public final class CustomDialogHelper {
    /**
     * Private so the class is only ever used through its static methods.
     */
    private CustomDialogHelper() {
    }

    /**
     * 一般信息弹窗
     *
     * @param activity   当前Activity
     * @param title      标题
     * @param content    内容
     * @param cancelStr  取消按钮文本
     * @param confirmStr 确认按钮文本
     * @param clickEvent 弹窗按钮点击事件监听
     */
    public static void showNormalMessageDialogFragment(AppCompatActivity activity, String title
            , CharSequence content, String cancelStr, String confirmStr
            , IDialogFragmentClickListener clickEvent) {
        // Title, content and both button labels go into the fragment's factory rather than
        // setters, so they are fixed at creation time.
        NormalMessageDialogFragment normalDlg = NormalMessageDialogFragment.getInstance(title, content, cancelStr, confirmStr);
        // With cancel turned off, neither the back key nor an outside touch closes the fragment,
        // so the user has to answer with one of the buttons that reach clickEvent.
        normalDlg.setCancelable(false);
        normalDlg.setBtnClickListener(clickEvent);
        // The class simple name is the fragment tag, which lets the fragment manager find this
        // dialog later by that name.
        normalDlg.show(activity.getSupportFragmentManager(), NormalMessageDialogFragment.class.getSimpleName());
    }

    /**
     * debug类信息弹窗
     *
     * @param activity 当前Activity
     */
    public static void showDebugOptionDialogFragment(AppCompatActivity activity) {
        // Unlike the message fragment above, this one keeps its default cancelable state, so back
        // or an outside touch can close it.
        DebugOptionDialogFragment debug = DebugOptionDialogFragment.getInstance();
        debug.show(activity.getSupportFragmentManager(), DebugOptionDialogFragment.class.getSimpleName());
    }

    /**
     * 单纯的提示弹窗，只有一个确认按钮
     *
     * @param activity   当前Activity
     * @param title      标题
     * @param content    内容
     * @param confirmStr 确认按钮文本
     */
    public static void showConfirmDialogFragment(AppCompatActivity activity, String title,
                                                 String content, String confirmStr) {
        // No click listener is attached, so the confirm button only does what the fragment does on
        // its own.
        ConfirmDialogFragment.getInstance(title, content, confirmStr)
                .show(activity.getSupportFragmentManager(), ConfirmDialogFragment.class.getSimpleName());
    }

    /**
     * 是否更新固件弹窗，也是一般提示弹窗
     *
     * @param context   上下文
     * @param title     标题
     * @param cancelStr 取消按钮文本
     */
    public static FirmwareUpdateDialog createFirmwareUpdateDialog(Context context, String title,
                                                                  String downloadDesc, CharSequence content, String cancelStr, String confirmStr,
                                                                  final IDialogClickListener listener) {
        // Each setter returns the dialog, which allows the chain; downloadDesc goes to the
        // subtitle, and content is a CharSequence so styled text can be passed.
        FirmwareUpdateDialog firmware = new FirmwareUpdateDialog(context)
                .setCannelText(cancelStr)
                .setConfirmText(confirmStr)
                .setTileText(title)
                .setSubTitleText(downloadDesc)
                .setmContent(content);
        // listener is called without a null check, so callers must pass one; only NO and OK reach
        // it.
        firmware.setNormalDialogListenner(new IDialogClickListener() {
            @Override
            public void onClick(DialogClickType type) {
                if (type == DialogClickType.NO) { // 取消
                    listener.onClick(DialogClickType.NO);
                } else if (type == DialogClickType.OK) { //确认
                    listener.onClick(DialogClickType.OK);
                }
            }
        });
        // Only outside touches are blocked here; setCancelable is not called, so the back key can
        // still close the dialog.
        firmware.setCanceledOnTouchOutside(false);
        // Fires on every dismissal, whether from a button, the back key or code, so the home
        // manager is told exactly once per close.
        firmware.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                HomeDialogManager.getInstance().sendDialogDismissEvent();
            }
        });
        // Returned unshown; the caller decides when to call show().
        return firmware;
    }

    /**
     * 普通信息弹窗，有title等
     *
     * @param context   上下文
     * @param title     标题
     * @param cancelStr 取消按钮文本
     */
    public static NormalMessageDialog showNormalMessageDialog(Context context, String title,
                                                              CharSequence content, String cancelStr, String confirmStr,
                                                              final IDialogClickListener listener) {
        // Same chain as the firmware dialog without the subtitle; this one is shown before it is
        // returned.
        NormalMessageDialog normalDlg = new NormalMessageDialog(context)
                .setCannelText(cancelStr)
                .setConfirmText(confirmStr)
                .setTileText(title)
                .setmContent(content);
        // NO and OK are forwarded to listener, which must not be null; other types are ignored.
        normalDlg.setNormalDialogListenner(new IDialogClickListener() {
            @Override
            public void onClick(DialogClickType type) {
                if (type == DialogClickType.NO) { // 取消
                    listener.onClick(DialogClickType.NO);
                } else if (type == DialogClickType.OK) { //确认
                    listener.onClick(DialogClickType.OK);
                }
            }
        });
        normalDlg.setCanceledOnTouchOutside(false);
        // Unlike the create... methods, no dismiss listener is set, so the home manager gets no
        // dismiss event for this dialog.
        normalDlg.show();
        return normalDlg;
    }

    /**
     * 单纯的提示弹窗，只有一个确认按钮
     *
     * @param context    上下文
     * @param title      标题
     * @param confirmStr 确认按钮文本
     */
    public static ConfirmDialog showConfirmDialog(Context context, String title,
                                                  CharSequence content, String confirmStr,
                                                  final IDialogClickListener listener) {
        ConfirmDialog confirmDialog = new ConfirmDialog(context)
                .setConfirmText(confirmStr)
                .setTileText(title)
                .setmContent(content);
        // The dialog has a single button, so only OK is forwarded; any other click type never
        // reaches listener.
        confirmDialog.setNormalDialogListenner(new IDialogClickListener() {
            @Override
            public void onClick(DialogClickType type) {
                if (type == DialogClickType.OK) { //确认
                    listener.onClick(DialogClickType.OK);
                }
            }
        });
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.show();
        return confirmDialog;
    }

    /**
     * 设备连接中弹窗
     *
     * @param context 上下文
     * @param tag     设备类型
     */
    public static DeviceConnectingDialog showDeviceConnectingDialog(Context context, int tag, DeviceConnectingDialog.OnResultCallback onResultCallback) {
        // startLoading(tag) returns the dialog itself, and tag selects the device type the
        // connecting view shows.
        DeviceConnectingDialog deviceLoadingDialog = new DeviceConnectingDialog(context)
                .startLoading(tag);
        // Both cancel paths are disabled, so the dialog closes only through code, such as the
        // dismiss that follows the result callback.
        deviceLoadingDialog.setCancelable(false);
        deviceLoadingDialog.setCanceledOnTouchOutside(false);
        // The callback is attached before show() so that no result from the running dialog is
        // missed.
        deviceLoadingDialog.setOnResultCallback(onResultCallback);
        deviceLoadingDialog.show();
        return deviceLoadingDialog;
    }

    /**
     * 展示全局loading弹窗
     */
    public static LoadingDialog showLoadingDialog(Context context) {
        // Not cancelable by back or outside touch; the caller must keep the returned reference and
        // dismiss it.
        LoadingDialog loadingDlg = new LoadingDialog(context)
                .startLoading();
        loadingDlg.setCancelable(false);
        loadingDlg.setCanceledOnTouchOutside(false);
        loadingDlg.show();
        return loadingDlg;
    }


    /**
     * 展示全局loading弹窗, timeout 毫秒后关闭; 关闭时通知 callback
     */
    public static LoadingDialog showLoadingDialog(Context context, long timeout, DialogStateCallback callback) {
        // The plain overload has already shown the dialog, so the state callback is attached to a
        // dialog that is already showing.
        final LoadingDialog loadingDlg = showLoadingDialog(context);
        loadingDlg.setDialogStateCallback(callback);
        // timeout is in milliseconds: 3000 closes the dialog three seconds after this call, on the
        // main thread. The Handler is not kept, so the scheduled dismiss cannot be withdrawn from
        // here and still runs if the dialog was closed earlier.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                loadingDlg.dismiss();
            }
        }, timeout);
        return loadingDlg;
    }

    /**
     * 创建 AppUpdateDialog
     */
    public static BaseDialog createAppUpdateDialog(Context context, CheckUpdateResponse mCurrentCheckUpdateResponse) {
        // Declared as BaseDialog, so callers see only the base type; the update response is handed
        // to the dialog's constructor.
        BaseDialog appUpdateDialog = new AppUpdateDialog(context, mCurrentCheckUpdateResponse);
        appUpdateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                HomeDialogManager.getInstance().sendDialogDismissEvent();
            }
        });
        return appUpdateDialog;
    }

    /**
     * 创建 EnjoyNebulaDialog
     */
    public static BaseDialog createEnjoyNebulaDialog(Context context) {
        // Built and returned without show(); the only extra wiring is the dismiss event for the
        // home manager.
        BaseDialog enjoyNebulaDialog = new EnjoyNebulaDialog(context);
        enjoyNebulaDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                HomeDialogManager.getInstance().sendDialogDismissEvent();
            }
        });
        return enjoyNebulaDialog;
    }

    /**
     * 创建 netflix 引导弹窗
     *
     * @param answer true 表示yes， false 表示no
     */
    public static BaseDialog createNetflixGuideDialog(Context context, SmartDeviceTypeInfo smartDeviceTypeInfo, boolean answer) {
        // answer and device info are set before init(context); keep this order when adding values
        // that the setup may read.
        NetflixGuideDialog netflixGuideDialog = new NetflixGuideDialog(context);
        netflixGuideDialog.setAnswer(answer);
        netflixGuideDialog.setDeviceTypeInfo(smartDeviceTypeInfo);
        netflixGuideDialog.init(context);
        netflixGuideDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                HomeDialogManager.getInstance().sendDialogDismissEvent();
            }
        });
        return netflixGuideDialog;
    }

    /**
     * 创建评价弹窗
     */
    public static BaseDialog createReviewAmazonDialog(Context context
            , CampaignPushCheckData data
            , ReviewAmazonDialog.OnDismissCallback onDismissCallback) {
        // The campaign data is set before init(context), following the same order as the other
        // create... methods.
        ReviewAmazonDialog reviewAmazonDialog = new ReviewAmazonDialog(context);
        reviewAmazonDialog.setCampainPushCheckData(data);
        reviewAmazonDialog.init(context);
        reviewAmazonDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                HomeDialogManager.getInstance().sendDialogDismissEvent();
                // The callback is optional; hasReviewClicked and startReviewTime are read at
                // dismiss time, so they reflect what the user did while the dialog was open.
                if (onDismissCallback != null) {
                    onDismissCallback.onDialogDismiss(reviewAmazonDialog.hasReviewClicked, reviewAmazonDialog.startReviewTime);
                }
            }
        });
        return reviewAmazonDialog;
    }

    /**
     * Advertisement dialog: type, title, subtitle and bitmap are handed to setParams before init,
     * then the usual dismiss event is wired.
     */
    public static BaseDialog createNewAdvertisementDialog(Context context
            , int type, String title, String subtitle, Bitmap bitmap) {
        NewAdvertisementDialog newAdvertisementDialog = new NewAdvertisementDialog(context);
        newAdvertisementDialog.setParams(type, title, subtitle, bitmap);
        newAdvertisementDialog.init(context);
        newAdvertisementDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                HomeDialogManager.getInstance().sendDialogDismissEvent();
            }
        });
        return newAdvertisementDialog;
    }

    public static BaseDialog createVisitAtionDialog(Context context
            , Bitmap bitmap, String link, int type) {
        // visitation dialog
        UserVisitAtionDialog userVisitAtionDialog = new UserVisitAtionDialog(context);
        // setParams takes link, bitmap, type, which is not the order of this method's parameters.
        userVisitAtionDialog.setParams(link, bitmap, type);
        userVisitAtionDialog.init(context);
        userVisitAtionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                HomeDialogManager.getInstance().sendDialogDismissEvent();
            }
        });
        return userVisitAtionDialog;
    }

    /**
     * 顯示需要幫助的弹窗
     *
     * @param context 上下文
     */
    public static BaseDialog showNeedHelpDialog(Context context) {
        // Fully non-cancelable and sends no dismiss event; the returned reference is the only way
        // to close it.
        NeedHelpDialog deviceNeedHelpDialog = new NeedHelpDialog(context);
        deviceNeedHelpDialog.setCancelable(false);
        deviceNeedHelpDialog.setCanceledOnTouchOutside(false);
        deviceNeedHelpDialog.show();
        return deviceNeedHelpDialog;
    }
}
