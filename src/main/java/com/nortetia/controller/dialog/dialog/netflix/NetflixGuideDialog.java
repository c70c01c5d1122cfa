/*
 * Shows a two-stage dialog for answering a device's install question. The first stage is a confirm
 * view with three buttons. Each button sends a type-22 Protocol carrying a DownloadProtocol answer
 * to the device set through setDeviceTypeInfo. The yes button then swaps in a paged guide inside
 * the same container. init must run to give the dialog its content. The dot row is measured once
 * after layout into mSpace, which the pager listener uses to slide the selected point as pages
 * scroll.
 */
package com.nortetia.controller.dialog.dialog.netflix;

import android.content.Context;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nortetia.controller.R;
import com.nortetia.controller.base.log.MLog;
import com.nortetia.controller.dialog.dialog.BaseDialog;
import com.nortetia.controller.logic.Protocol;
import com.nortetia.controller.module.controller.DeviceControllerManager;
import com.nortetia.controller.module.search.SmartDeviceTypeInfo;
import com.nortetia.controller.netflix.download.DownloadProtocol;

import java.util.ArrayList;

public class NetflixGuideDialog extends BaseDialog {

    /**
     * Layouts for the guide pages, in order. The array's length sets the number of dots, the pages
     * handed to the adapter, and which page index shows the start button.
     */
    private static final int[] GUIDES = {R.layout.dialog_netflix_guide_1,
            R.layout.dialog_netflix_guide_2,
            R.layout.dialog_netflix_guide_3
    };

    private boolean isAnswer;
    private static final String TAG = NetflixGuideDialog.class.getSimpleName();
    private SmartDeviceTypeInfo smartDeviceTypeInfo;
    private Context mContext;
    /**
     * Pixel distance between the left edges of the first two dots. The global layout listener
     * writes it once and every scroll reads it. It stays 0 until that first layout, so the
     * selected point does not move before then.
     */
    int mSpace;


    public NetflixGuideDialog(Context context) {
        this(context, R.style.Theme_dialogLayout);

    }

    public NetflixGuideDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void setAnswer(boolean flag) {
        isAnswer = flag;
    }


    /**
     * Builds the full-screen RelativeLayout that holds whichever stage is showing and makes it the
     * content view. The container is passed to showGuideDialog so the guide can replace the
     * confirm view in place rather than opening a new dialog.
     */
    public void init(final Context context) {
        mContext = context;
        final RelativeLayout rl_contain = new RelativeLayout(context);
        rl_contain.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Inflated with a null parent, so the root layout's own params are dropped; the centered
        // params added below give it its width instead.
        View descConfirmView = LayoutInflater.from(context).inflate(R.layout.dialog_netflix, null);

        Button yesBtn = descConfirmView.findViewById(R.id.yes);
        Button cancelBtn = descConfirmView.findViewById(R.id.cancel);
        TextView alwaysNo = descConfirmView.findViewById(R.id.netflix_always_no);
        // Answers yes to the device, then keeps the dialog open and switches to the guide stage
        // instead of dismissing.
        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Protocol protocol = new Protocol();
                protocol.type = 22;

                DownloadProtocol downloadProtocol = new DownloadProtocol();
                downloadProtocol.setTips(DownloadProtocol.TIPS_YES);
                downloadProtocol.setType(DownloadProtocol.TYPE_ANSWER_USER_INSTALL);
                downloadProtocol.setUrl("");
                protocol.downloadProtocol = downloadProtocol;
                // smartDeviceTypeInfo comes from setDeviceTypeInfo, so that setter needs to be
                // called before the user can tap any answer button.
                DeviceControllerManager.getInstance()
                        .sendCustomCommand(context, smartDeviceTypeInfo, protocol);
                MLog.d("downloadUI", "click ok on download ui");
                NetflixGuideDialog.this.showGuideDialog(context, rl_contain);

            }
        });

        // Sends TIPS_NO in the same message shape as the yes button, then closes the dialog.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MLog.d("downloadUI", "click ok on download ui");
                Protocol protocol = new Protocol();
                protocol.type = 22;
                DownloadProtocol downloadProtocol = new DownloadProtocol();
                downloadProtocol.setTips(DownloadProtocol.TIPS_NO);
                downloadProtocol.setType(DownloadProtocol.TYPE_ANSWER_USER_INSTALL);
                downloadProtocol.setUrl("");
                protocol.downloadProtocol = downloadProtocol;
                DeviceControllerManager.getInstance()
                        .sendCustomCommand(context, smartDeviceTypeInfo, protocol);
                dismiss();
            }
        });


        // Sends TIPS_NO_ALWAYS, the only button that gives this answer, then closes the dialog.
        alwaysNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MLog.d("downloadUI", "click ok on download ui");
                Protocol protocol = new Protocol();
                protocol.type = 22;
                DownloadProtocol downloadProtocol = new DownloadProtocol();
                downloadProtocol.setTips(DownloadProtocol.TIPS_NO_ALWAYS);
                downloadProtocol.setType(DownloadProtocol.TYPE_ANSWER_USER_INSTALL);
                downloadProtocol.setUrl("");
                protocol.downloadProtocol = downloadProtocol;
                DeviceControllerManager.getInstance()
                        .sendCustomCommand(context, smartDeviceTypeInfo, protocol);
                dismiss();
            }
        });

        // Fixed width from the qb_px_810 dimension, content height, centered. The guide stage
        // reuses the same sizing, so both stages occupy the same area.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                getContext().getResources().getDimensionPixelOffset(R.dimen.qb_px_810),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        rl_contain.addView(descConfirmView, lp);
        setContentView(rl_contain);
        // Back cancels the dialog, but touches outside it do not, so a stray tap cannot close it.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    private void showGuideDialog(final Context context, final RelativeLayout rl_contain) {
        // Drops the confirm view so only the guide remains in the container.
        rl_contain.removeAllViews();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_netflix_guide, null);
        final View mSelectedPoint = view.findViewById(R.id.tv_guide_selected_point);
        final ViewPager mGuidePager = view.findViewById(R.id.vp_guide_pager);
        final LinearLayout mDotContainer = view.findViewById(R.id.ll_guide_dot_container);
        final Button mBtnStart = view.findViewById(R.id.btn_guide_start);

        // Adds one dot per guide page, three with the current GUIDES. Every dot after the first
        // gets a left margin of the same qb_px_20 size as its width, and the layout listener later
        // measures that gap as mSpace.
        for (int i = 0; i < getGuidePage(context).size(); i++) {
            View view1 = new View(context);
            view1.setBackgroundResource(R.drawable.shape_point_normal);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    context.getResources().getDimensionPixelOffset(R.dimen.qb_px_20),
                    context.getResources().getDimensionPixelOffset(R.dimen.qb_px_20)
            );
            if (i != 0) {
                layoutParams.leftMargin = context.getResources().getDimensionPixelOffset(R.dimen.qb_px_20);
            }
            mDotContainer.addView(view1, layoutParams);
        }

        // Sends the same TIPS_YES answer as the confirm stage's yes button, then closes the
        // dialog.
        mBtnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Protocol protocol = new Protocol();
                protocol.type = 22;
                DownloadProtocol downloadProtocol = new DownloadProtocol();
                downloadProtocol.setTips(DownloadProtocol.TIPS_YES);
                downloadProtocol.setType(DownloadProtocol.TYPE_ANSWER_USER_INSTALL);
                downloadProtocol.setUrl("");
                protocol.downloadProtocol = downloadProtocol;
                DeviceControllerManager.getInstance()
                        .sendCustomCommand(context, smartDeviceTypeInfo, protocol);
                dismiss();

            }
        });

        // Runs after the dots are laid out, so getLeft returns real positions. It needs at least
        // two dots, and it removes itself so mSpace is computed only once.
        mDotContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mSpace = mDotContainer.getChildAt(1).getLeft() - mDotContainer.getChildAt(0).getLeft();
                MLog.d(TAG, "mSpace==" + mSpace);
                mDotContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        mGuidePager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mSelectedPoint.getLayoutParams();
                // Adds the fraction of the current swipe so the point tracks the finger. With
                // mSpace 40, position 1 and offset 0.25 this gives 40 + 10 + 0.5, cast down to 50;
                // the 0.5 rounds to the nearest pixel.
                layoutParams.leftMargin = (int) (mSpace * position + mSpace * positionOffset + 0.5f);
                mSelectedPoint.setLayoutParams(layoutParams);
            }

            @Override
            public void onPageSelected(int position) {
                // The start button is visible only on the last page (index 2 with three pages) and
                // gone on every other selected page.
                mBtnStart.setVisibility(position == getGuidePage(context).size() - 1 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Set after the listeners are attached; the adapter gets its own freshly inflated page
        // views.
        mGuidePager.setAdapter(new NetflixGuideAdapter(getGuidePage(context)));

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                getContext().getResources().getDimensionPixelOffset(R.dimen.qb_px_810),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        rl_contain.addView(view, lp);

    }


    /**
     * Inflates a new view for each GUIDES layout on every call, so each call returns a distinct
     * list of GUIDES.length views in GUIDES order.
     */
    public ArrayList<View> getGuidePage(final Context context) {
        ArrayList<View> mViews = new ArrayList<>();
        for (int i = 0; i < GUIDES.length; i++) {
            mViews.add(getLayoutInflater().inflate(GUIDES[i], null));
        }
        return mViews;
    }


    /**
     * Target device for every answer that the confirm and start buttons send.
     */
    public void setDeviceTypeInfo(SmartDeviceTypeInfo smartDeviceTypeInfo) {
        this.smartDeviceTypeInfo = smartDeviceTypeInfo;
    }
}
