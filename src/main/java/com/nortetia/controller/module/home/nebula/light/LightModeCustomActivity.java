/*
 * Lets the user set a connected light's brightness and colour temperature with two sliders, 0 to
 * 100, and keeps them in step with the device through the presenter. On start it asks the device
 * for its current values via getCustomData and checks again once a second through the handler. The
 * first reply reaches showBrightnessProgress or showColorTempProgress, which cancels the retry,
 * hides the spinner and shows the panel. Releasing either slider sends both values and sets
 * mNeedUploadData; leaving by the back arrow, the back key or the home broadcast then sends one
 * final 0xCA packet with both values. On Android 8.1 and lower the brightness bar keeps a minimum
 * of 0, so 0 and 1 are both shown as 0 and sent as 1.
 */
package com.nortetia.controller.module.home.nebula.light;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nortetia.controller.R;
import com.nortetia.controller.base.log.MLog;
import com.nortetia.controller.base.news.BaseActivity;
import com.nortetia.controller.base.ui.WeakHandler;
import com.nortetia.controller.base.util.ToastUtils;
import com.nortetia.controller.module.search.SmartDeviceInfo;

public class LightModeCustomActivity extends BaseActivity<LightModeCustomContract.Presenter> implements LightModeCustomContract.View, Handler.Callback {
    private final static String TAG = "LightModeCustomActivity";
    @BindView(R.id.iv_light_mode_back)
    ImageView mIvBack;
    @BindView(R.id.sb_bright)
    SeekBar mSbBright;
    @BindView(R.id.sb_colorTemp)
    SeekBar mSbColorTemp;
    @BindView(R.id.progress)
    ProgressBar mProgressBar;
    @BindView(R.id.ll_panel)
    LinearLayout mLlPanel;
    /**
     * Retry message posted by getCustomData and removed by either show method once the device
     * answers.
     */
    private static final int MSG_NEXT_TRY = 1;
    /**
     * Number of requests sent before giving up; with the 1000 ms delay the screen closes about
     * three seconds after opening if no reply comes.
     */
    private static final int TOTAL_TRY_COUNT = 3;
    private int mCurrTryCount; // 获取蓝牙数据时当前重试次数

    private WeakHandler mHandler;
    /**
     * Set when the user releases either slider; while false, leaving the screen sends no final
     * packet.
     */
    private boolean mNeedUploadData;
    /**
     * Registered in onCreate and unregistered in onDestroy; null means not registered, so neither
     * call acts twice.
     */
    private HomeKeyReceiver mHomeKeyReceiver;


    @Override
    protected LightModeCustomContract.Presenter initPresenter() {
        return new LightModeCustomPresenter(this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_light_mode_custom;
    }


    @Override
    protected void initEvent() {
        mSbBright.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int sdk = Build.VERSION.SDK_INT;
                MLog.d(TAG, "onProgressChanged() "  + "sdk : " + sdk );

                // Only on 8.1 and lower, where initView sets no minimum of 1: a position of 1 is
                // snapped back to 0 so the bar shows as empty, and the sends later map that 0 up
                // to 1. The reassigned progress is only logged.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
                    MLog.d(TAG, "onProgressChanged() "  + "before : " + progress );
                    if (progress <= 1) {
                        mSbBright.setProgress(0);
                        progress = 1;
                    }
                }
                MLog.d(TAG, "onProgressChanged() "  + "after : " + progress );

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = mSbBright.getProgress();
                MLog.d(TAG, "onStopTrackingTouch() " + progress + " , " + mSbBright.getMax());

                // The flag is set even when the presenter is null, so a later exit still tries to
                // send the final packet.
                mNeedUploadData = true;
                if (mPresenter != null) {
                    // On 8.1 and lower a released position of 0 is sent as 1, e.g. 0 becomes 1
                    // while 37 stays 37.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1 && progress <= 1) {
                        progress = 1;
                    }
                    // Both values go out on each release, so moving one slider also resends the
                    // other's current value.
                    mPresenter.setBrightness(progress);
                    mPresenter.setColorTemp(mSbColorTemp.getProgress());
                }

            }
        });

        mSbColorTemp.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Mirrors the brightness listener: releasing the colour slider also resends
                // brightness, floored at 1 on 8.1 and lower.
                mNeedUploadData = true;
                if (mPresenter != null) {
                    int progress = mSbBright.getProgress();
                    MLog.d(TAG, "onStopTrackingTouch222() " + progress + " , " + mSbBright.getMax());
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1 && progress <= 1) {
                        progress = 1;

                    }
                    mPresenter.setBrightness(progress);
                    mPresenter.setColorTemp(mSbColorTemp.getProgress());
                }
            }
        });

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The handler must exist before getCustomData, which posts the first retry on it.
        mHandler = new WeakHandler(this);
        if (mPresenter != null) {
            // The device comes from the intent extras; when startActivity(Context) is used, none
            // is given, so the presenter skips every send and the retry loop ends by closing the
            // screen.
            mPresenter.setInitArgument(getIntent());
            getCustomData();
        }
    }

    /**
     * Sends one request, counts it and schedules a check a second later; handleMessage then either
     * retries or gives up.
     */
    private void getCustomData() {
        if (mPresenter != null) {
            mPresenter.getCustomData();
            mCurrTryCount++;
            mHandler.sendEmptyMessageDelayed(MSG_NEXT_TRY, 1000);
        }
    }

    @Override
    protected void initView() {
        // Views must be bound before any field below is used; the spinner stays visible and the
        // panel hidden until the first reply.
        ButterKnife.bind(this);
        mProgressBar.setVisibility(View.VISIBLE);
        mLlPanel.setVisibility(View.GONE);
        // setMin is called only above 8.1; lower versions keep the default minimum of 0 and rely
        // on the floor applied when sending.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
            mSbBright.setMin(1);
        }
        mSbBright.setMax(100);
        mSbColorTemp.setMax(100);
    }

    @OnClick(R.id.iv_light_mode_back)
    public void back() {
        Log.d(TAG, "back " + mNeedUploadData);
        // Sends only if a slider was released since opening; the packet is 0xCA, brightness
        // floored at 1 on 8.1 and lower, then colour temperature, both within 0 to 100, so the
        // short casts keep their values.
        if (mNeedUploadData) {
            if (mPresenter != null) {
                int progress = mSbBright.getProgress();
                MLog.d(TAG, "back() " + progress + " , " + mSbBright.getMax());
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1 && progress <= 1) {
                    progress = 1;
                }
                mPresenter.sendMCUEvent((short)0xCA, (short)progress, (short) (mSbColorTemp.getProgress()));
            }
        }

        onBack();
    }

    @Override
    public void onBackPressed() {
        Log.d(TAG, "onBackPressed " + mNeedUploadData);
        // Same final packet as back(), sent before the activity finishes.
        if (mNeedUploadData) {
            if (mPresenter != null) {
                int progress = mSbBright.getProgress();
                MLog.d(TAG, "onBackPressed() " + progress + " , " + mSbBright.getMax());
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1 && progress <= 1) {
                    progress = 1;
                }
                mPresenter.sendMCUEvent((short)0xCA, (short)progress, (short) (mSbColorTemp.getProgress()));
            }
        }
        super.onBackPressed();
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, LightModeCustomActivity.class);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, SmartDeviceInfo deviceInfo) {
        Intent intent = new Intent(context, LightModeCustomActivity.class);
        Bundle bundle = new Bundle();
        // The key, trailing space included, must match the one setInitArgument reads, or the
        // presenter finds no device.
        bundle.putParcelable("connected_device_info ", deviceInfo);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public boolean handleMessage(@NonNull Message msg) {
        // Trace: the first request sets the count to 1, the check retries (2), retries again (3),
        // and the next check sees 3, shows the Bluetooth tip and finishes. A reply in between
        // removes the pending message and stops the loop.
        if (msg.what == MSG_NEXT_TRY) {
            // Drops any other pending check before deciding, so only one is queued at a time.
            mHandler.removeMessages(MSG_NEXT_TRY);
            MLog.d(TAG, "mCurrTryCount = " + mCurrTryCount);
            if (mCurrTryCount == TOTAL_TRY_COUNT) {
                ToastUtils.show(this, getString(R.string.bluetooth_problem_tips), Toast.LENGTH_LONG);
                finish();
            } else {
                getCustomData();
            }
        }
        return false;
    }

    @Override
    public void showBrightnessProgress(int progress) {
        // Any reply from the device ends the retry loop.
        mHandler.removeMessages(MSG_NEXT_TRY);
        if (mProgressBar.getVisibility() == View.VISIBLE) {
            mProgressBar.setVisibility(View.GONE);
        }
        if (mLlPanel.getVisibility() == View.GONE) {
            mLlPanel.setVisibility(View.VISIBLE);
        }
        MLog.d(TAG, "showBrightnessProgress() progress : " + progress);
        // Mirrors the send floor: on 8.1 and lower a device value of 0 or 1 shows an empty bar.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1 && progress <= 1) {
            progress = 0;
        }
        mSbBright.setProgress(progress);
    }

    @Override
    public void showColorTempProgress(int progress) {
        mHandler.removeMessages(MSG_NEXT_TRY);
        if (mProgressBar.getVisibility() == View.VISIBLE) {
            mProgressBar.setVisibility(View.GONE);
        }
        if (mLlPanel.getVisibility() == View.GONE) {
            mLlPanel.setVisibility(View.VISIBLE);
        }
        mSbColorTemp.setProgress(progress);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and released in onDestroy, so home presses are caught for the screen's
        // whole lifetime.
        registerHomeKeyReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterHomeKeyReceiver();
        // Clears the pending retry so it cannot call finish or the presenter after destruction.
        mHandler.removeCallbacksAndMessages(null);
    }

    private void registerHomeKeyReceiver() {
        if (mHomeKeyReceiver == null) {
            mHomeKeyReceiver = new HomeKeyReceiver();
            IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            this.registerReceiver(mHomeKeyReceiver, homeFilter);
        }
    }

    private void unRegisterHomeKeyReceiver() {
        if (mHomeKeyReceiver != null) {
            this.unregisterReceiver(mHomeKeyReceiver);
            mHomeKeyReceiver = null;
        }
    }

    /**
     * Listens for the close-system-dialogs broadcast; when its reason extra is "homekey" or
     * "fs_gesture" it sends the same final 0xCA packet as the back paths, without finishing the
     * screen.
     */
    class HomeKeyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(TAG, "home action == " + action);
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                Log.d(TAG, "reason:" + reason);
                // A missing or empty reason is ignored, as is any other reason.
                if(!TextUtils.isEmpty(reason)){
                    if (reason.equals("homekey") || "fs_gesture".equals(reason)) {
                        Log.d(TAG, "HomeKeyReceiver " + mNeedUploadData);
                        if (mNeedUploadData) {
                            if (mPresenter != null) {
                                int progress = mSbBright.getProgress();
                                MLog.d(TAG, "HomeKeyReceiver() " + progress + " , " + mSbBright.getMax());
                                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1 && progress <= 1) {
                                    progress = 1;
                                }
                                mPresenter.sendMCUEvent((short)0xCA, (short)progress, (short) (mSbColorTemp.getProgress()));
                            }
                        }
                    }
                }
            }
        }
    }

}
