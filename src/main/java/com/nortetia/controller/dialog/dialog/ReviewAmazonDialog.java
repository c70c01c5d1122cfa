/*
 * Asks the user to review through a campaign link and records the answer. setCampainPushCheckData
 * must come before init, which reads the description at once and reads the campaign name and URLs
 * at click time. The review button tries url_ex first and falls back to url. It then dismisses,
 * sets hasReviewClicked, stamps startReviewTime and records an accepted push. The other button
 * records a declined push. Both buttons report a statistic event, and the public fields let
 * outside code read the outcome after the dialog closes.
 */
package com.nortetia.controller.dialog.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nortetia.controller.R;
import com.nortetia.controller.Stat;
import com.nortetia.controller.base.log.MLog;
import com.nortetia.controller.base.open.JumpUtil;
import com.nortetia.controller.review.logic.ReviewManager;
import com.nortetia.controller.review.network.CampaignPushCheckData;
import com.nortetia.controller.upgrade.CheckUpdateResponse;

public class ReviewAmazonDialog extends BaseDialog
{
    private final static String TAG = ReviewAmazonDialog.class.getSimpleName();
    private Context mContext;
    private CheckUpdateResponse mUpdateInfo;

    //用户进入商店时间
    public long startReviewTime;
    //用户点击了评论
    public boolean hasReviewClicked;
    private CampaignPushCheckData mData;
    public ReviewAmazonDialog(Context context, int themeResId)
    {
        super(context, themeResId);
    }

    public ReviewAmazonDialog(Context context)
    {
        this(context, R.style.Theme_dialogLayout);
    }

    public interface OnDismissCallback {
        void onDialogDismiss(boolean isReviewed, long minute);
    }

        /*
     * 设置活动推送数据
     */
    public void setCampainPushCheckData(CampaignPushCheckData data) {
        // Kept as given; init dereferences it straight away, so it has to be non-null by then.
        mData = data;
    }

    public void init(Context context)
    {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.review_amazon_dialog, null);
        Button yes = (Button) view.findViewById(R.id.yes);
        Button cancel = (Button)view.findViewById(R.id.cancel);
        TextView descTv = (TextView) view.findViewById(R.id.title);
        // An empty or null description leaves the layout's own title text in place.
        if (!TextUtils.isEmpty(mData.getDescription())) {
            MLog.i(TAG, "desc: " + mData.getDescription());
            descTv.setText(mData.getDescription());
        }

        yes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MLog.i(TAG, "click review");


                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(mData.getUrl_ex()));
                // An activity is started only when JumpUtil.isIntentAvailable accepts the intent.
                // Otherwise the same intent is retried with the plain url, and if that is refused
                // too, nothing opens and only a log line is written.
                if (JumpUtil.isIntentAvailable(context, intent)) {
                    MLog.i(TAG, "Amazon mobile App has installed");
                    context.startActivity(intent);
                } else {
                    MLog.e(TAG, "Amazon mobile App not installed");
                    intent.setData(Uri.parse(mData.getUrl()));
                    if (JumpUtil.isIntentAvailable(context, intent)) {
                        context.startActivity(intent);
                    } else {
                        MLog.e(TAG, "Browser not exist!");
                    }
                }

                dismiss();
                // The flag and time are set whether or not any link opened, so they reflect the
                // tap, not a finished review.
                hasReviewClicked = true;
                //保存用户点击评论时间
                startReviewTime = System.currentTimeMillis();
                /*记录用户点击评论*/
                MLog.i(TAG, "Amazon Review start time:"+startReviewTime);
                // The record time comes from a second currentTimeMillis call, so it can differ
                // from startReviewTime by a few milliseconds; true marks the push as accepted.
                ReviewManager.getInstance(context)
                        .CampaignPushRecord(String.valueOf(System.currentTimeMillis()),
                                mData.getCampaign_name(),
                                true,0);
                Stat.reportCommonEvent(Stat.AMAZON_REVIEW_YES);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MLog.i(TAG, "click ignore review");
                /*记录用户忽略评论*/
                ReviewManager.getInstance(context)
                        .CampaignPushRecord(String.valueOf(System.currentTimeMillis()),
                                mData.getCampaign_name(),
                                false,0);

                // Explicitly reset, so a dialog reused after an earlier review tap reports false.
                hasReviewClicked = false;
                dismiss();
                Stat.reportCommonEvent(Stat.AMAZON_REVIEW_NO);
            }
        });

        setContentView(view);
        // The back key may close it, but that path runs neither handler, so nothing is recorded
        // and the flags keep their earlier values.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

}
