/*
 * Asks the user to review a product listing described by an AmazonPopupCheck. Neither constructor
 * builds the view, so the caller must pass the data through setAmazonPopupCheckData and then call
 * init, which reads the data once for the title. Yes opens the listing, first through the shopping
 * app's URL scheme and then through a plain view intent, and reports the click to the server; the
 * dialog closes only when that report answers. Cancel and the back key close it, but touches
 * outside do not.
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

import com.nortetia.controller.ControllerApplication;
import com.nortetia.controller.NetRequestManager;
import com.nortetia.controller.R;
import com.nortetia.controller.base.log.MLog;
import com.nortetia.controller.bean.AmazonPopupCheck;
import common.DeviceUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ReviewAmazonDialog2 extends BaseDialog {

    private static final String TAG = ReviewAmazonDialog2.class.getSimpleName();

    public interface OnDismissCallback {

        /**
         * 弹窗关闭时回调
         *
         * @param hasReviewClicked true 表示点击了 review
         * @param startReviewTime  开始 review 的时间
         */
        void onDialogDismiss(boolean hasReviewClicked, long startReviewTime);

    }

    private Context mContext;

    /*是否点击了 review*/
    public boolean hasReviewClicked;

    /*开始 review 的时间*/
    public long startReviewTime;
    private AmazonPopupCheck mData;

    public ReviewAmazonDialog2(Context context, int theme) {
        super(context, theme);
    }

    public void init(Context context) {
        mContext = context;
        View view = LayoutInflater.from(mContext).inflate(R.layout.review_amazon_dialog, null);
        Button yesBtn = view.findViewById(R.id.yes);
        Button cancelBtn = view.findViewById(R.id.cancel);
        TextView title = view.findViewById(R.id.title);

        // Without data, or with an empty note, the title keeps the text from the layout.
        if (mData != null && !TextUtils.isEmpty(mData.getNote())) {
            MLog.i(TAG, "desc: " + mData.getNote());
            title.setText(mData.getNote());
        }

        //  set yes button click listener
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MLog.i(TAG, "click review " + (mData == null));
                // With no data the press is ignored and the dialog stays open, since both
                // jumpToAmazon and reportStatistics read mData.
                if (mData == null) {
                    return;
                }
                // No dismiss here; reportStatistics closes the dialog from its network callback.
                jumpToAmazon();
                reportStatistics();
            }
        });

        //  set cancel button click listener
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MLog.i(TAG, "click ignore review");
                dismiss();
            }
        });

        setContentView(view);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }


    private void jumpToAmazon() {
        MLog.d(TAG, "jumpToAmazon " + (mData == null));
        if (mData == null) {
            return;
        }

        String webUrl = mData.getListing_url();
        try {
            MLog.i(TAG, "Amazon mobile App has installed");
            String realUrl = webUrl.substring(webUrl.indexOf("//www."), webUrl.length());
            MLog.d(TAG, "realUrl:" + realUrl);
            // amazon mobile app with full web url
            String amazonWebAppUrl = "com.amazon.mobile.shopping.web" + ":" + realUrl;
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(amazonWebAppUrl));
            // Throws when no activity handles the app scheme, which sends control to the fallback
            // below.
            mContext.startActivity(i);// start amazon mobile app with full web url
        } catch (Exception e) {
            e.printStackTrace();
            MLog.e(TAG, "jumpToAmazon " + e.getMessage());
            MLog.e(TAG, "Amazon mobile App not installed " + webUrl);
            Uri uri = Uri.parse(webUrl);
            final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // A second failure is only printed, and the dialog stays open until the statistics
            // call ends.
            try {
                mContext.startActivity(intent);// load web url with local detail browser of your device
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }


    private void reportStatistics() {
        MLog.d(TAG, "reportStatistics");
        // Country and language come from the default locale at call time, and the device id comes
        // from DeviceUtil.
        Map<String, String> headMap = new HashMap<>();
        headMap.put("App-name", "nebula");
        headMap.put("Model-type", "WEB");
        headMap.put("Country", Locale.getDefault().getCountry());
        headMap.put("Language", Locale.getDefault().getLanguage());
        headMap.put("Openudid", DeviceUtil.getDeviceId());
        headMap.put("Content-Type", "application/json");

        // mData is non-null here because the only caller, the yes handler, returns early
        // otherwise.
        NetRequestManager.amazonPopupStatistics(headMap, mData.getUuid(), new NetRequestManager.NetCallback() {
            @Override
            public void failure(String message) {
                MLog.i(TAG, "reportStatistics failure " + message);
                // Failure dismisses just as success does, so a failed report does not keep the
                // dialog on screen.
                dismiss();
            }

            @Override
            public void success(Object message) {
                MLog.i(TAG, "reportStatistics success " + message);
                dismiss();
            }
        });
    }

    /**
     * Does not call init, so the view is built only when the caller invokes init after setting the
     * data.
     */
    public ReviewAmazonDialog2(Context context) {
        this(context, R.style.Theme_dialogLayout);
    }

    public void setAmazonPopupCheckData(AmazonPopupCheck data) {
        this.mData = data;
    }

}
