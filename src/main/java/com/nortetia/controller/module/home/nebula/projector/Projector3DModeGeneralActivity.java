/*
 * Shows a three-button panel for choosing a projector's 3D mode and keeps it in step with the
 * connected device. On start it asks the presenter for the current mode. It retries once a second
 * and, after three unanswered sends, shows a toast and finishes. A reply arriving through
 * showCurrent3DMode selects the matching button and stops the retries. A button press selects that
 * button at once, hides the panel behind a progress bar and sends a fixed key code, and a
 * seven-second timer brings the panel back if no reply restores it sooner. Both timers run on one
 * WeakHandler whose messages this class handles.
 */
package com.nortetia.controller.module.home.nebula.projector;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortetia.controller.R;
import com.nortetia.controller.base.log.MLog;
import com.nortetia.controller.base.news.BaseActivity;
import com.nortetia.controller.base.ui.WeakHandler;
import com.nortetia.controller.base.util.ToastUtils;
import com.nortetia.controller.module.search.SmartDeviceInfo;
import com.nortetia.controller.widget.LightModeButton;

import java.util.ArrayList;
import java.util.List;

public class Projector3DModeGeneralActivity extends BaseActivity<Projector3DModeGeneralContract.Presenter> implements Projector3DModeGeneralContract.View, Handler.Callback {
    /**
     * Message that sends the next mode query or, after the last one, gives up on the screen.
     */
    private static final int MSG_NEXT_TRY = 1;
    /**
     * Message that ends the loading state shown after a button press.
     */
    private static final int MSG_LOADING = 2;
    /**
     * Number of queries sent before giving up; mCurrTryCount counts sends, so the check after the
     * third unanswered send closes the screen.
     */
    private static final int TOTAL_TRY_COUNT = 3;
    private static final String TAG = Projector3DModeGeneralActivity.class.getSimpleName();
    @BindView(R.id.iv_light_mode_back)
    ImageView mIvBack;
    @BindView(R.id.lmb_2d)
    LightModeButton mLmb2D;
    @BindView(R.id.lmb_sbs)
    LightModeButton mLmbSbs;
    @BindView(R.id.lmb_over_under)
    LightModeButton mLmbOverUnder;
    @BindView(R.id.ll_panel_mode)
    LinearLayout mLlPanelMode;
    @BindView(R.id.progress)
    ProgressBar mProgressBar;
    /**
     * The three mode buttons, walked by setCurr3DModeForUI to keep exactly one of them selected.
     */
    private List<LightModeButton> mLightModeButtonList;
    private int mCurrTryCount;
    
    private WeakHandler mHandler;

    private void hideClickedLoading() {
        mLlPanelMode.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * Selects the given button and clears the other two. Every call cancels the pending retry, so
     * both a device reply and a press stop the query loop. A press hides the panel and restarts
     * the seven-second loading timer; a reply shows the panel again, which cuts that wait short.
     */
    private void setCurr3DModeForUI(LightModeButton lightModeButton, boolean formManualClicked) {
        MLog.d(TAG, "setCurr3DModeForUI() formManualClicked : " + formManualClicked);
        mHandler.removeMessages(MSG_NEXT_TRY);
        if (formManualClicked) {
            mLlPanelMode.setVisibility(View.GONE);
            mProgressBar.setVisibility(View.VISIBLE);
            mHandler.removeMessages(MSG_LOADING);
            mHandler.sendEmptyMessageDelayed(MSG_LOADING, 7000);
        } else {
            if (mProgressBar.getVisibility() == View.VISIBLE) {
                mProgressBar.setVisibility(View.GONE);
            }
            if (mLlPanelMode.getVisibility() == View.GONE) {
                mLlPanelMode.setVisibility(View.VISIBLE);
            }
        }
        for (LightModeButton lmb : mLightModeButtonList) {
            if (lmb.equals(lightModeButton)) {
                lmb.setIsSelected(true);
            } else {
                lmb.setIsSelected(false);
            }
        }
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, Projector3DModeGeneralActivity.class));
    }

    public static void startActivity(Context context, SmartDeviceInfo info) {
        Intent intent = new Intent(context, Projector3DModeGeneralActivity.class);
        Bundle bundle = new Bundle();
        // This key, trailing space included, must match the one the presenter reads in
        // setInitArgument; otherwise no device is set and no key is ever sent.
        bundle.putParcelable("connected_device_info ", info);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_3d_mode_general;
    }
    
    @Override
    protected void initData(Bundle savedInstanceState) {
        // Created here because getMode schedules its retry on it right away, and onDestroy uses it
        // as well.
        mHandler = new WeakHandler(this);
        // Without a presenter no query is made, and the progress bar shown in initView stays up.
        if (mPresenter != null) {
            mPresenter.setInitArgument(getIntent());
            getMode();
        }
    }
    
    @Override
    protected Projector3DModeGeneralContract.Presenter initPresenter() {
        return new Projector3DModeGeneralPresenter(this, this);
    }
    
    @Override
    protected void initView() {
        ButterKnife.bind(this);

        // The panel stays hidden until the first mode reply arrives.
        mLlPanelMode.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);

        mLightModeButtonList = new ArrayList<>();
        mLightModeButtonList.add(mLmb2D);
        mLightModeButtonList.add(mLmbSbs);
        mLightModeButtonList.add(mLmbOverUnder);
    }
    
    @Override
    protected void initEvent() {
        
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending retries and loading timeouts so that none fire after the screen is gone.
        mHandler.removeCallbacksAndMessages(null);
    }

    @OnClick(R.id.lmb_2d)
    public void projector2dClick() {
        // The UI is updated before sending. The value passed is a raw key code handed to the
        // presenter, not one of the contract's mode constants.
        setCurr3DModeForUI(mLmb2D, true);
        mPresenter.setCurrent3DMode(173);
    }

    @OnClick(R.id.lmb_over_under)
    public void projectorOverUnderClick() {
        setCurr3DModeForUI(mLmbOverUnder, true);
        mPresenter.setCurrent3DMode(175);
    }

    @OnClick(R.id.lmb_sbs)
    public void projectorSBSClick() {
        setCurr3DModeForUI(mLmbSbs, true);
        mPresenter.setCurrent3DMode(174);
    }

    @Override
    public void showCurrent3DMode(int mode) {
        MLog.d(TAG, "showCurrentMode() " + mode);
        // Maps the contract's mode values to buttons. Any unknown value falls back to the 2D
        // button, so a reply always reveals the panel.
        switch (mode) {
            case Projector3DModeGeneralContract.PROJECTOR_3D_MODE_2D:
                setCurr3DModeForUI(mLmb2D, false);
                break;
            case Projector3DModeGeneralContract.PROJECTOR_3D_MODE_OVER_UNDER:
                setCurr3DModeForUI(mLmbOverUnder, false);
                break;
            case Projector3DModeGeneralContract.PROJECTOR_3D_MODE_SBS:
                setCurr3DModeForUI(mLmbSbs, false);
                break;
            default:
                setCurr3DModeForUI(mLmb2D, false);
                break;
        }
    }

    /**
     * Sends one query, counts it and arms the one-second retry. The presenter's return value is
     * ignored, because the answer comes back later through showCurrent3DMode.
     */
    public void getMode() {
        if (mPresenter != null) {
            mPresenter.getCurrent3DMode();
            mCurrTryCount++;
            mHandler.sendEmptyMessageDelayed(MSG_NEXT_TRY, 1000);
        }
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        switch (msg.what) {
            case MSG_NEXT_TRY:
                mHandler.removeMessages(MSG_NEXT_TRY);
                MLog.d(TAG, "Projector3DModeGeneralActivity mCurrTryCount = " + mCurrTryCount);
                // Trace: sends at about 0 s, 1 s and 2 s raise the count to 3, so the check at
                // about 3 s closes the screen when no reply has arrived.
                if (mCurrTryCount == TOTAL_TRY_COUNT) {
                    ToastUtils.show(this, getString(R.string.bluetooth_problem_tips), Toast.LENGTH_LONG);
                    finish();
                } else {
                    getMode();
                }
                break;
            case MSG_LOADING:
                MLog.d(TAG, "hideLoading");
                hideClickedLoading();
                break;
            default:
                break;
        }
        return false;
    }

    @OnClick(R.id.iv_light_mode_back)
    public void back() {
        onBack();
    }
}
