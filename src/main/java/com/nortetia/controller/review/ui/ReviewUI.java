/*
 * Shows one campaign dialog built from a CampaignPushCheckData and records the user's choice. A
 * single shared instance keeps the current activity, refreshed on each getInstance call, plus a
 * clicked flag and a click time that other code can read or reset through the getters and setters.
 * Yes opens the campaign link, trying url_ex and then url, and records a positive
 * CampaignPushRecord; cancel records a negative one.
 */
package com.nortetia.controller.review.ui;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nortetia.controller.R;
import com.nortetia.controller.Stat;
import com.nortetia.controller.base.log.MLog;
import com.nortetia.controller.base.ui.Transactions;
import com.nortetia.controller.base.open.JumpUtil;
import com.nortetia.controller.review.logic.ReviewManager;
import com.nortetia.controller.review.network.CampaignPushCheckData;

/**
 * 广告UI
 */
public class ReviewUI {

    private String TAG = ReviewUI.class.getSimpleName();
    private static volatile ReviewUI instance;
    /**
     * As in RateUI, this is set only in getInstance, so showReviewAppDialog needs an instance
     * obtained through it.
     */
    private FragmentActivity context;
    private LayoutInflater layoutInflater;
    private ReviewManager reviewManager;
    private Dialog reviewDialog;
    private Transactions transactions;
    private boolean hasReviewClicked = false;//review button click flag
    /**
     * Milliseconds since the epoch, taken from System.currentTimeMillis at the last yes click; it
     * stays 0 until then.
     */
    private long startReviewTime = 0;//review button click time

    /**
     * 构造方法
     */
    public ReviewUI(FragmentActivity context) {
        this.layoutInflater = LayoutInflater.from(context);
        this.reviewManager = ReviewManager.getInstance(context);
        this.transactions = new Transactions();
    }

    /**
     * 单例实例
     */
    public static ReviewUI getInstance(FragmentActivity context) {
        if (instance == null) {
            synchronized (ReviewUI.class) {
                if (instance == null) {
                    instance = new ReviewUI(context);
                }
            }
        }
        // Refreshed on each call so the dialog uses the latest activity; unlike RateUI, no open
        // dialog is dismissed here.
        instance.context = context;
        instance.layoutInflater = LayoutInflater.from(context);
        return instance;
    }

    /**
     * 比较当前dialog是否处于显示状态
     */
    public boolean isShowing() {
        if (reviewDialog != null && reviewDialog.isShowing()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 显示广告对话框
     */
    public void showReviewAppDialog(final CampaignPushCheckData data) {
        // Only one review dialog is shown at a time; a second call while it is showing is ignored,
        // including the data passed with it.
        if (reviewDialog != null && reviewDialog.isShowing()) {
            MLog.e(TAG, "showReviewAppDialog reviewDialog has showed");
            return;
        }
        MLog.i(TAG, "showReviewAppDialog");
        reviewDialog = new Dialog(context, R.style.Dialog);
        View layout = layoutInflater.inflate(R.layout.review_amazon_dialog, null);
        Button yes = (Button) layout.findViewById(R.id.yes);
        Button cancel = (Button) layout.findViewById(R.id.cancel);
        TextView text = (TextView) layout.findViewById(R.id.title);
        // A null or empty description keeps the title text from the layout.
        if (!TextUtils.isEmpty(data.getDescription())) {
            MLog.i(TAG, "desc: " + data.getDescription());
            text.setText(data.getDescription());
        }

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MLog.i(TAG, "click review");
                //Use ex_url for market deep link
                Intent it = new Intent(Intent.ACTION_VIEW);
                // url_ex is tried first as a deep link. If no activity can handle it, the same
                // intent is reused with url, and if that also fails only an error is logged.
                it.setData(Uri.parse(data.getUrl_ex()));
                if (JumpUtil.isIntentAvailable(context, it)) {
                    MLog.i(TAG, "Amazon mobile App has installed");
                    //valid deep link url, open market
                    context.startActivity(it);
                } else {
                    MLog.e(TAG, "Amazon mobile App not installed");
                    //invalid deep link url, open https in browser
                    it.setData(Uri.parse(data.getUrl()));
                    if (JumpUtil.isIntentAvailable(context, it)) {
                        context.startActivity(it);
                    } else {
                        MLog.e(TAG, "Browser not exist!");
                    }
                }

                // These steps run whether or not any activity was started, so a yes is recorded
                // even when neither link opened.
                reviewDialog.dismiss();
                hasReviewClicked = true;
                startReviewTime = System.currentTimeMillis();
                MLog.i(TAG, "Amazon Review start time:" + startReviewTime);
                // Passes true and 0 as the last two arguments; the start time just stored is not
                // part of this call.
                reviewManager.CampaignPushRecord(transactions.createTransaction(), data.getCampaign_name(), true, 0);
                Stat.reportCommonEvent(Stat.AMAZON_REVIEW_YES);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MLog.i(TAG, "click ignore review");
                // Cancel sends false and 0 and clears hasReviewClicked, but it leaves
                // startReviewTime from any earlier yes.
                reviewManager.CampaignPushRecord(transactions.createTransaction(), data.getCampaign_name(), false, 0);
                hasReviewClicked = false;
                reviewDialog.dismiss();
                Stat.reportCommonEvent(Stat.AMAZON_REVIEW_NO);
            }
        });
        reviewDialog.setContentView(layout);
        // The back key closes the dialog without running either listener, so nothing is recorded
        // and hasReviewClicked keeps its previous value.
        reviewDialog.setCancelable(true);
        reviewDialog.setCanceledOnTouchOutside(false);
        reviewDialog.show();
    }

    public long getStartReviewTime() {
        return startReviewTime;
    }

    public void setStartReviewTime(long startReviewTime) {
        this.startReviewTime = startReviewTime;
    }

    public boolean isHasReviewClicked() {
        return hasReviewClicked;
    }

    public void setHasReviewClicked(boolean hasReviewClicked) {
        this.hasReviewClicked = hasReviewClicked;
    }
}
