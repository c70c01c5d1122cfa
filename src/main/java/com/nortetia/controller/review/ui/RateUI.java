/*
 * Runs the in-app rating flow with three dialogs: a like prompt that leads either to a
 * store-rating prompt or to a feedback prompt. A single shared instance keeps the current activity
 * and inflater, which are refreshed on each getInstance call, and each dialog field holds the
 * latest Dialog built for it. The like answer is stored through Util.setRateAppFinish and sent
 * through ReviewManager.AppPushRecord, and each button reports a Stat event. The rating path tries
 * the store app, then the store web page, then a toast.
 */
package com.nortetia.controller.review.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.nortetia.controller.R;
import com.nortetia.controller.Stat;
import com.nortetia.controller.base.log.MLog;
import com.nortetia.controller.base.ui.Transactions;
import com.nortetia.controller.logic.Util;
import com.nortetia.controller.module.chat.ChatActivity;
import com.nortetia.controller.review.logic.ReviewManager;

public class RateUI {
    private String TAG = RateUI.class.getSimpleName();
    private static volatile RateUI instance;
    /**
     * Assigned only in getInstance, not in the constructor, so the show methods and jumpGooglePlay
     * need an instance obtained through getInstance.
     */
    private FragmentActivity context;
    private LayoutInflater layoutInflater;
    private ReviewManager reviewManager;
    /**
     * Each field points at the most recent dialog of its kind. A new show call replaces it, and
     * isShowing checks all three.
     */
    private Dialog rateDialog, feedbackDialog, likeDialog;
    private Transactions transactions;

    public RateUI(FragmentActivity context) {
        this.layoutInflater = LayoutInflater.from(context);
        reviewManager = ReviewManager.getInstance(context);
        // One Transactions object per instance supplies the transaction passed with each
        // AppPushRecord call.
        transactions = new Transactions();
    }

    /**
     * Double-checked locking on the volatile field creates one instance. The constructor takes the
     * ReviewManager from the first context only, and it is kept for later calls.
     */
    public static RateUI getInstance(FragmentActivity context) {
        if (instance == null) {
            synchronized (RateUI.class) {
                if (instance == null) {
                    instance = new RateUI(context);
                }
            }
        }
        // Refreshed on every call so that dialogs are built on the activity passed in most
        // recently.
        instance.context = context;
        instance.layoutInflater = LayoutInflater.from(context);
        // Only a showing like dialog is dismissed on each call; open feedback or rate dialogs are
        // left alone.
        if (instance.likeDialog != null && instance.likeDialog.isShowing()) {
            instance.likeDialog.dismiss();
        }

        return instance;
    }

    /**
     * Returns true when any one of the three dialogs is on screen, checked in the order like,
     * feedback, rate; a null field counts as not showing.
     */
    public boolean isShowing() {
        if (likeDialog != null && likeDialog.isShowing()) {
            return true;
        } else if (feedbackDialog != null && feedbackDialog.isShowing()) {
            return true;
        } else if (rateDialog != null && rateDialog.isShowing()) {
            return true;
        } else {
            return false;
        }
    }

    public void showLikeDialog() {
        // Guards against stacking a second like dialog; one that was dismissed is simply replaced
        // by a fresh Dialog below.
        if (likeDialog != null && likeDialog.isShowing()) {
            MLog.e(TAG, "showLikeDialog likeDialog has showed");
            return;
        }
        MLog.i(TAG, "showLikeDialog");
        likeDialog = new Dialog(context, R.style.Dialog);
        View layout = layoutInflater.inflate(R.layout.like_dialog, null);
        Button yes = (Button) layout.findViewById(R.id.yes);
        Button cancel = (Button) layout.findViewById(R.id.cancel);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MLog.i(TAG, "like app has clicked");
                // Both buttons mark rating as finished first, so the answer is stored whichever
                // path is taken.
                Util.setRateAppFinish(context, true);
                reviewManager.AppPushRecord(transactions.createTransaction(), true);
                likeDialog.dismiss();
                Stat.reportCommonEvent(Stat.LIKE_YES);
                Stat.reportCommonEvent(Stat.SHOW_RATE_APP_DIALOG);
                // Yes leads on to the rating dialog; the Stat event for showing it is reported
                // just before.
                showRateAppDialog();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MLog.i(TAG, "dislike app has clicked");
                Util.setRateAppFinish(context, true);
                reviewManager.AppPushRecord(transactions.createTransaction(), false);
                likeDialog.dismiss();
                // No leads to the feedback dialog instead.
                showFeedbackDialog();
                Stat.reportCommonEvent(Stat.LIKE_NO);
                Stat.reportCommonEvent(Stat.SHOW_FEEDBACK_DIALOG);
            }
        });
        likeDialog.setContentView(layout);
        // The back key closes the dialog without running either listener, so on that path no
        // record, Stat event or rate-finished flag is written; touches outside the dialog are
        // ignored.
        likeDialog.setCancelable(true);
        likeDialog.setCanceledOnTouchOutside(false);
        likeDialog.show();
    }

    public void showFeedbackDialog() {
        if (feedbackDialog != null && feedbackDialog.isShowing()) {
            MLog.e(TAG, "showFeedbackDialog feedbackDialog has showed");
            return;
        }
        MLog.i(TAG, "showFeedbackDialog");
        feedbackDialog = new Dialog(context, R.style.Dialog);
        View layout = layoutInflater.inflate(R.layout.feedback_app_dialog, null);
        Button yes = (Button) layout.findViewById(R.id.yes);
        Button cancel = (Button) layout.findViewById(R.id.cancel);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MLog.i(TAG, "go to chat for feedback");
                Intent intent = new Intent(context, ChatActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                feedbackDialog.dismiss();
                Stat.reportCommonEvent(Stat.FEEDBACK_YES);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MLog.i(TAG, "do not feedback");
                feedbackDialog.dismiss();
                Stat.reportCommonEvent(Stat.FEEDBACK_NO);
            }
        });
        feedbackDialog.setContentView(layout);
        feedbackDialog.setCancelable(true);
        feedbackDialog.setCanceledOnTouchOutside(false);
        feedbackDialog.show();
    }

    public void showRateAppDialog() {
        if (rateDialog != null && rateDialog.isShowing()) {
            MLog.e(TAG, "showRateAppDialog rateDialog has showed");
            return;
        }
        MLog.i(TAG, "showRateAppDialog");
        rateDialog = new Dialog(context, R.style.Dialog);
        View layout = layoutInflater.inflate(R.layout.rate_app_dialog, null);
        Button yes = (Button) layout.findViewById(R.id.yes);
        Button cancel = (Button) layout.findViewById(R.id.cancel);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MLog.i(TAG, "jumpGooglePlay");
                // The store is opened before the dialog is dismissed; if nothing can handle it,
                // jumpGooglePlay falls back to a toast.
                jumpGooglePlay();
                rateDialog.dismiss();
                Stat.reportCommonEvent(Stat.RATE_APP_YES);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MLog.i(TAG, "do not jumpGooglePlay");
                rateDialog.dismiss();
                Stat.reportCommonEvent(Stat.RATE_APP_NO);
            }
        });
        rateDialog.setContentView(layout);
        rateDialog.setCancelable(true);
        rateDialog.setCanceledOnTouchOutside(false);
        rateDialog.show();
    }

    public void jumpGooglePlay() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        MLog.i(TAG, "jumpGooglePlay "+context.getPackageName());
        intent.setData(Uri.parse("market://details?id="+context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // resolveActivity returns null when no installed app accepts the intent, so startActivity
        // is skipped to avoid an ActivityNotFoundException.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        } else {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()));
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                Toast.makeText(context, "Need download Google Play first", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
