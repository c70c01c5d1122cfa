/*
 * Runs a short survey inside one dialog. The first panel asks whether the user likes the app, and
 * the answer swaps the root layout's content for either a rate-the-app panel or a feedback panel.
 * Either first answer marks the rating prompt as finished, records the answer with a timestamp in
 * ReviewManager and reports statistics events. The rate panel can open the app's store page and
 * the feedback panel can open ChatActivity; every final button dismisses the dialog and reports
 * its own event.
 */
package com.nortetia.controller.dialog.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nortetia.controller.R;
import com.nortetia.controller.Stat;
import com.nortetia.controller.base.log.MLog;
import com.nortetia.controller.logic.Util;
import com.nortetia.controller.module.chat.ChatActivity;
import com.nortetia.controller.review.logic.ReviewManager;

/**
 * @Description: 询问用户是否喜欢本APP，根据用户的选择对话框会动态显示不同的选项。
 */
public class EnjoyNebulaDialog extends BaseDialog {

    private static final String TAG = EnjoyNebulaDialog.class.getSimpleName();
    private Context mContext;

    public EnjoyNebulaDialog(Context context) {
        this(context, R.style.Theme_dialogLayout);
    }

    public EnjoyNebulaDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    private void init(final Context context) {
        mContext = context;
        // A RelativeLayout built in code is the dialog's only content view, so later panels are
        // swapped in by replacing its children rather than by calling setContentView again.
        final RelativeLayout rootView = new RelativeLayout(context);
        rootView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        // 需要先显示询问弹窗
        View dialog = LayoutInflater.from(context).inflate(R.layout.like_dialog, null);
        Button yes = dialog.findViewById(R.id.yes);
        Button cancel = dialog.findViewById(R.id.cancel);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MLog.i(TAG, "like app has clicked");
                // The prompt is marked finished on both answers, so it counts as done whichever
                // way the user chose.
                Util.setRateAppFinish(context, true);
                // Passes the current time in milliseconds as text along with the answer, true here
                // and false in the dislike branch.
                ReviewManager.getInstance(context).AppPushRecord(String.valueOf(System.currentTimeMillis()), true);
                Stat.reportCommonEvent(Stat.LIKE_YES);
                Stat.reportCommonEvent(Stat.SHOW_RATE_APP_DIALOG);
                showRateAppDialog(context, rootView);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MLog.i(TAG, "dislike app has clicked");
                Util.setRateAppFinish(context, true);
                ReviewManager.getInstance(context).AppPushRecord(String.valueOf(System.currentTimeMillis()), false);
                showFeedbackDialog(context, rootView);
                Stat.reportCommonEvent(Stat.LIKE_NO);
                Stat.reportCommonEvent(Stat.SHOW_FEEDBACK_DIALOG);
            }
        });
        // Each panel is centred at a fixed width taken from a dimension resource, with a height
        // that fits its content.
        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(getContext().getResources().getDimensionPixelOffset(R.dimen.qb_px_900), RelativeLayout.LayoutParams.WRAP_CONTENT);
        rootParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootView.addView(dialog, rootParams);
        setContentView(rootView);
        // The back key can close the dialog, but a touch outside it does not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    private void showFeedbackDialog(final Context context, final RelativeLayout rootView) {
        // Clearing the root removes the question panel so that only the feedback panel remains.
        rootView.removeAllViews();
        View dialog = LayoutInflater.from(context).inflate(R.layout.feedback_app_dialog, null);
        Button yes = dialog.findViewById(R.id.yes);
        Button cancel = dialog.findViewById(R.id.cancel);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MLog.i(TAG, "go to chat for feedback");
                Intent intent = new Intent(context, ChatActivity.class);
                // The new-task flag is needed when the context is not an activity, and this dialog
                // does not check which kind it holds.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                dismiss();
                Stat.reportCommonEvent(Stat.FEEDBACK_YES);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MLog.i(TAG, "do not feedback");
                dismiss();
                Stat.reportCommonEvent(Stat.FEEDBACK_NO);
            }
        });
        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(getContext().getResources().getDimensionPixelOffset(R.dimen.qb_px_900), RelativeLayout.LayoutParams.WRAP_CONTENT);
        rootParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootView.addView(dialog, rootParams);
    }

    private void showRateAppDialog(final Context context, final RelativeLayout rootView) {
        // Replaces the question panel with the rate panel, sized and centred the same way.
        rootView.removeAllViews();
        View dialog = LayoutInflater.from(context).inflate(R.layout.rate_app_dialog, null);
        Button yes = dialog.findViewById(R.id.yes);
        Button cancel = dialog.findViewById(R.id.cancel);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MLog.i(TAG, "jumpGooglePlay");
                jumpGooglePlay(context);
                dismiss();
                Stat.reportCommonEvent(Stat.RATE_APP_YES);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MLog.i(TAG, "do not jumpGooglePlay");
                dismiss();
                Stat.reportCommonEvent(Stat.RATE_APP_NO);
            }
        });
        RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(getContext().getResources().getDimensionPixelOffset(R.dimen.qb_px_900), RelativeLayout.LayoutParams.WRAP_CONTENT);
        rootParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        rootView.addView(dialog, rootParams);
    }

    /**
     * Tries the store app first, then the store's web page in any app that opens it, and shows a
     * toast when neither can be opened.
     */
    public void jumpGooglePlay(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        MLog.i(TAG, "jumpGooglePlay " + context.getPackageName());
        // The market scheme with the app's own package name opens its listing in a store app.
        intent.setData(Uri.parse("market://details?id=" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Two equal constants are compared, so the result is true and the intent is pinned to the
        // Google Play package.
        String packageName = "G".equals("G")
                ? "com.android.vending" : "com.tencent.android.qqdownloader";
        intent.setPackage(packageName);

        // Try Google play
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else if ("G".equals("G")) {
            //商店没有安装，尝试用浏览器
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
            // Clearing the package lets any app that handles the web link, usually a browser,
            // receive it.
            intent.setPackage(null);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                Toast.makeText(context, "Need download Google Play first", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "请先下载应用宝", Toast.LENGTH_SHORT).show();
        }
    }

}
