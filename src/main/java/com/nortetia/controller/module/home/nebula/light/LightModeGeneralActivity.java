/*
 * Shows a device's five light modes, first waiting for the device to report its current mode and
 * then letting the user pick one. On start it asks the presenter for the mode and arms a
 * one-second retry message on the handler. A report arriving through showCurrentMode, or any mode
 * tap, does three things: it hides the loading bar, reveals the mode panel with one button
 * selected, and cancels the pending retry. After the third unanswered query the screen shows a
 * Bluetooth hint and closes. Each mode tap logs a statistics event and sends the new mode to the
 * device through the presenter.
 */
package com.nortetia.controller.module.home.nebula.light;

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
import com.nortetia.statistics.StatisticsManager;

import java.util.ArrayList;
import java.util.List;

public class LightModeGeneralActivity extends BaseActivity<LightModeGeneralContract.Presenter>
        implements LightModeGeneralContract.View,
        Handler.Callback{


    private static final String TAG = LightModeGeneralActivity.class.getSimpleName();

    // 重试发送查询灯光模式命令次数
    private static final int TOTAL_TRY_COUNT = 3;

    @BindView(R.id.iv_light_mode_back)
    ImageView mIvBack;

    /**
     * 光效模式
     */
    @BindView(R.id.lmb_home)
    LightModeButton mLmbHome;

    @BindView(R.id.lmb_theater)
    LightModeButton mLmbTheater;

    @BindView(R.id.lmb_soft)
    LightModeButton mLmbSoft;

    @BindView(R.id.lmb_off)
    LightModeButton mLmbOff;

    @BindView(R.id.lmb_custom)
    LightModeButton mLmbCustom;

    /** 灯效模式面板,选中当前模式后显示 */
    @BindView(R.id.ll_panel_mode)
    LinearLayout mLlPanelMode;

    @BindView(R.id.progress)
    ProgressBar mProgressBar;

    /*** 5个灯光模式按钮列表*/
    private List<LightModeButton> mLightModeButtonList;

    /*** 当前尝试次数*/
    private int mCurrTryCount;

    /**
     * What-code of the delayed retry message; getMode posts it, while setCurrLightMode and
     * handleMessage remove it.
     */
    private static final int MSG_NEXT_TRY = 1;

    /**
     * Created in initData, so setCurrLightMode and getMode rely on initData having run before any
     * mode report or tap reaches them.
     */
    private WeakHandler mHandler;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_light_mode_general;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected LightModeGeneralContract.Presenter initPresenter() {
        // The activity is passed both as the view that receives showCurrentMode and as the context
        // the presenter uses when sending commands.
        return new LightModeGeneralPresenter(this,
                this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The handler must exist before getMode, which posts the first retry message through it.
        mHandler = new WeakHandler(this);
        // Without a presenter no query is sent and no retry is armed, so the loading bar stays up.
        if (mPresenter != null) {
            // The device is read from the launch intent before the first query. Without a device
            // the presenter drops every command, so all queries go unanswered and the screen
            // closes after three tries.
            mPresenter.setInitArgument(getIntent());
            getMode();
        }
    }


    @Override
    protected void initView() {
        // Binds the annotated fields; the list below is built from them, so binding must come
        // first.
        ButterKnife.bind(this);
        //隐藏灯光模式面板
        mLlPanelMode.setVisibility(View.GONE);
        //显示loading进度条
        mProgressBar.setVisibility(View.VISIBLE);
        // The list must hold all five buttons so that selecting one clears the other four; their
        // order does not matter.
        mLightModeButtonList = new ArrayList<>();
        mLightModeButtonList.add(mLmbHome);
        mLightModeButtonList.add(mLmbTheater);
        mLightModeButtonList.add(mLmbSoft);
        mLightModeButtonList.add(mLmbOff);
        mLightModeButtonList.add(mLmbCustom);
    }

    /**
     * @param currBtn 当前选中按钮
     * 1.选中当前按钮
     * 2.其余按钮取消选中
     */
    private void setCurrLightMode(LightModeButton currBtn){
        //切换界面
        if (mProgressBar.getVisibility() == View.VISIBLE)
            mProgressBar.setVisibility(View.GONE);

        // Only the first selection switches from the loading bar to the panel; later calls find
        // both views already in their final state.
        if (mLlPanelMode.getVisibility() == View.GONE)
            mLlPanelMode.setVisibility(View.VISIBLE);
        //移除计时
        mHandler.removeMessages(MSG_NEXT_TRY);
        //遍历列表
        for (LightModeButton iBtn:mLightModeButtonList){
            // Exactly one button ends up selected, the one passed in, matched with equals; a
            // button not in the list would leave all five cleared.
            if (iBtn.equals(currBtn))
                iBtn.setIsSelected(true);
            else
                iBtn.setIsSelected(false);
        }
    }

    /**
     * Starts the screen for a given device; the extra key, trailing space included, must match the
     * one the presenter reads in setInitArgument.
     */
    public static void startActivity(Context context, SmartDeviceInfo deviceInfo){
        Intent intent = new Intent(context,LightModeGeneralActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("connected_device_info ",deviceInfo);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Starts the screen with no device; the presenter then has nothing to send to, so the mode
     * query is never answered and the screen closes after its retries.
     */
    public static void startActivity(Context context){
        Intent intent = new Intent(context,LightModeGeneralActivity.class);
        context.startActivity(intent);
    }


    /**
     * Sends one mode query, counts it and arms a one-second timeout. The device's answer comes
     * back later through showCurrentMode, not from getCurrentMode's return value.
     */
    public void getMode(){
        if (mPresenter != null) {
            mPresenter.getCurrentMode();
            mCurrTryCount += 1;
            //发送延时消息
            mHandler.sendEmptyMessageDelayed(MSG_NEXT_TRY,1000L);
        }

    }

    @Override
    public void showCurrentMode(int mode) {
        MLog.d(TAG,"showCurrentMode() "+mode);
        // Maps the reported mode code to its button; an unknown code matches no case, so nothing
        // is selected and the pending retry still fires.
        switch (mode){
            case LightModeGeneralContract.LIGHT_MODE_CUSTOM:
                setCurrLightMode(mLmbCustom);
                break;
            case LightModeGeneralContract.LIGHT_MODE_HOME:
                setCurrLightMode(mLmbHome);
                break;
            case LightModeGeneralContract.LIGHT_MODE_OFF:
                setCurrLightMode(mLmbOff);
                break;
            case LightModeGeneralContract.LIGHT_MODE_SOFT:
                setCurrLightMode(mLmbSoft);
                break;
            case LightModeGeneralContract.LIGHT_MODE_THEATER:
                setCurrLightMode(mLmbTheater);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        switch (msg.what){
            case MSG_NEXT_TRY:
                // Clears any other queued retry before deciding, so at most one is ever pending.
                mHandler.removeMessages(MSG_NEXT_TRY);
                MLog.d(TAG,"mCurrTryCount = "+mCurrTryCount);
                // The count reaches 1, 2 and 3 as getMode runs. After the first and second
                // timeouts it is below three and another query goes out. After the third timeout,
                // about three seconds in, it equals three and the screen closes.
                if (mCurrTryCount == TOTAL_TRY_COUNT){
                    ToastUtils.show(this,getString(R.string.bluetooth_problem_tips),Toast.LENGTH_LONG);
                    finish();
                }else {
                    getMode();
                }
                break;
            default:
                break;
        }


        return false;
    }

    /**
     * 关闭当前Activity
     */
    @OnClick(R.id.iv_light_mode_back)
    public void back() {
        onBack();
    }

    @OnClick(R.id.lmb_home)
    public void homeClick(){
        StatisticsManager.getInstance().logEvent("remote", "light_mode_home_click", 1, StatisticsManager.Priority.LEVEL_1);
        // The button is selected before the command is sent, so the display changes without
        // waiting for the device, and selecting also stops any retry still pending.
        setCurrLightMode(mLmbHome);
        // Command type 195 carries the chosen mode code as the first value and zero as the second;
        // the other mode buttons send the same shape.
        mPresenter.sendMCUEvent((short) 195, LightModeGeneralContract.LIGHT_MODE_HOME,(short)0);
    }

    @OnClick(R.id.lmb_theater)
    public void theaterClick(){
        StatisticsManager.getInstance().logEvent("remote", "light_mode_theater_click", 1, StatisticsManager.Priority.LEVEL_1);
        setCurrLightMode(mLmbTheater);

        mPresenter.sendMCUEvent((short) 195, LightModeGeneralContract.LIGHT_MODE_THEATER,(short)0);
    }

    @OnClick(R.id.lmb_soft)
    public void softClick(){
        StatisticsManager.getInstance().logEvent("remote", "light_mode_soft_click", 1, StatisticsManager.Priority.LEVEL_1);
        setCurrLightMode(mLmbSoft);
        mPresenter.sendMCUEvent((short) 195, LightModeGeneralContract.LIGHT_MODE_SOFT,(short)0);
    }

    @OnClick(R.id.lmb_off)
    public void offClick(){
        StatisticsManager.getInstance().logEvent("remote", "light_mode_off_click", 1, StatisticsManager.Priority.LEVEL_1);
        setCurrLightMode(mLmbOff);
        mPresenter.sendMCUEvent((short) 195, LightModeGeneralContract.LIGHT_MODE_OFF,(short)0);
    }

    @OnClick(R.id.lmb_custom)
    public void customClick(){
        StatisticsManager.getInstance().logEvent("remote", "light_mode_custom_click", 1, StatisticsManager.Priority.LEVEL_1);
        setCurrLightMode(mLmbCustom);
        // After sending the custom mode, the custom screen opens for the device the presenter
        // holds, which is null if the screen was started without one.
        mPresenter.sendMCUEvent((short) 195, LightModeGeneralContract.LIGHT_MODE_CUSTOM,(short)0);
        //进入自定义灯光页
        LightModeCustomActivity.startActivity(this,mPresenter.getCurrentConnectDevice());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending retry so handleMessage cannot call getMode or finish once the screen
        // is destroyed.
        mHandler.removeCallbacksAndMessages(null);
    }
}
