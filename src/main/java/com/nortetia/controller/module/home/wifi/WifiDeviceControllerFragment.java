/*
 * Runs a remote-control screen that turns touches, taps, typed text and volume gestures into key,
 * mouse, text and volume commands, all sent through the presenter. Device connection is driven
 * from here: startConnectWifiDevice asks the presenter to connect, and the presenter later calls
 * back notifyControllerDeviceConnected or notifyControllerDeviceDisconnected. Those callbacks
 * enable or disable every control through setMenuEnable. Volume has two forms: hold-to-repeat
 * buttons, timed by a Handler whose state lives in the press flags, counters and delay offsets, or
 * a seek bar. The seek bar's tag holds the last value sent or applied, so changes made from code
 * are not sent back. A bottom-sheet dialog carries keyboard text, with time windows that keep
 * echoed or self-made text changes from being sent.
 */
package com.nortetia.controller.module.home.wifi;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding.view.RxView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.nortetia.controller.R;
import com.nortetia.controller.base.log.MLog;
import com.nortetia.controller.base.news.BaseFragment;
import com.nortetia.controller.base.util.ToastUtils;
import com.nortetia.controller.callback.OptionSelectedCallback;
import com.nortetia.controller.dialog.base.DialogClickType;
import com.nortetia.controller.dialog.callback.IDialogClickListener;
import com.nortetia.controller.dialog.dialogfragment.bottom.BottomDialogFragment;
import com.nortetia.controller.event.DeviceConfigEvent;
import com.nortetia.controller.logic.SingleTapListener;
import com.nortetia.controller.module.about.AboutActivity;
import com.nortetia.controller.module.controller.DeviceControllerManager;
import com.nortetia.controller.module.forum.ForumActivity;
import com.nortetia.controller.module.home.HomeActivity;
import com.nortetia.controller.module.manager.DeviceManageActivity;
import com.nortetia.controller.module.search.SmartDeviceInfo;
import com.nortetia.controller.ui.ControllerView;
import com.nortetia.controller.utils.CustomDialogHelper;
import com.nortetia.controller.utils.PopupWindowHelper;
import com.nortetia.controller.widget.ConnectingView;
import com.nortetia.controller.widget.MaskFrameLayout;
import com.nortetia.controller.widget.MaskView;
import com.nortetia.controller.widget.toolbar.HomeToolbar;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import jp.wasabeef.glide.transformations.BlurTransformation;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * View side of the WifiDeviceControllerContract; mPresenter comes from BaseFragment and is built
 * by initPresenter, and most callbacks here check it for null before sending anything.
 */
public class WifiDeviceControllerFragment extends BaseFragment<WifiDeviceControllerContract.Presetner> implements WifiDeviceControllerContract.View {

    private static final String TAG = WifiDeviceControllerFragment.class.getSimpleName();
    @BindView(R.id.ht_wifi_toolbar)
    HomeToolbar htNebulaToolbar;
    @BindView(R.id.rl_home_wifi_device_controller_connect)
    RelativeLayout mRlDeviceConnect;
    @BindView(R.id.mf_wifi_control_mode_switch)
    MaskFrameLayout mFlWitchMode;
    @BindView(R.id.iv_wifi_device_mode_icon)
    ImageView mIvTouchModeIcon;
    @BindView(R.id.mv_wifi_controller_mode_switch)
    MaskView mMaskView;
    @BindView(R.id.ll_home_wifi_device_volume_btn)
    LinearLayout mLlVolumeContainer;
    @BindView(R.id.iv_home_wifi_device_volume_plus)
    ImageView mIvAddMinusAdd;
    @BindView(R.id.iv_home_wifi_device_volume_reduction)
    ImageView mIvMinusVolume;
    @BindView(R.id.ll_home_wifi_device_controller_top_menu)
    LinearLayout mLlMenuLayout;
    @BindView(R.id.iv_home_wifi_device_controller_netflix)
    ImageView mIvNetflix;
    @BindView(R.id.iv_home_wifi_device_controller_keyboard)
    ImageView mIvKeyboard;
    @BindView(R.id.iv_home_wifi_device_controller_home)
    ImageView mIvHome;
    @BindView(R.id.iv_home_wifi_device_controller_back)
    ImageView mIvBack;
    @BindView(R.id.tab_wifi_control_mode_switch)
    TabLayout mTabControlModeSwitch;
    @BindView(R.id.bsb_home_wifi_device_controller_volume)
    SeekBar mBsbVolume;
    @BindView(R.id.cv_wifi_device_controller_panel)
    ControllerView mCvControllerPanel;
    @BindView(R.id.cv_connecting_device)
    ConnectingView mConnectingView;
    /**
     * Set in initView by ButterKnife.bind and released in onDestroyView; the bound views above are
     * usable only between those two calls.
     */
    private Unbinder mUnbinder;
    /**
     * Created lazily by showEditView and set back to null by its dismiss listener, so each time
     * the keyboard is shown after a dismiss it gets a fresh dialog; afterTextChanged also reads
     * its show time.
     */
    private BottomDialogFragment mInputBottomDialog;
    /**
     * Time the text field was last cleared by onSendClick; afterTextChanged skips sending a clear
     * command for 300 ms after it, so a send is not followed by an extra clear.
     */
    private long mLastDoneClick;
    /**
     * Created in initData and dropped in onDestroy; it drives the repeated volume key events while
     * a volume button is held.
     */
    private Handler mHandler;
    /**
     * Message codes for the two repeat loops; each touch handler removes its own code before
     * posting, so at most one loop per direction is queued.
     */
    public final int KEY_INCREASE_VOLUME = 100;
    public final int KEY_DECREASE_VOLUME = 101;
    /**
     * Time the user last let go of the volume seek bar; 0 means never, and notifyDeviceConfig uses
     * it to ignore device volume reports for 3 seconds after a drag.
     */
    private long mLastOnBsbVolumeActionUp;
    /**
     * Action value passed with setVolumeValue while the seek bar is moving; the next field is
     * passed once the drag ends.
     */
    private short mKeyActionSettingVolume = 150;
    private short mKeyActionSetVolumeCompleted = 0x97;
    /**
     * Repeat counters and growing delay offsets, reset on each press and release; the press flags
     * are read by the Handler to decide whether to keep repeating.
     */
    private int volumeDownCount = 0;
    private int volumeUpCount = 0;
    private int increaseDelta = 0;
    private int decreaseDelta = 0;
    private boolean isVolumeDownPress = false;
    private boolean isVolumeUpPress = false;

    /**
     * The returned fragment carries no arguments, so getArguments() in onViewCreated is null for
     * instances made here.
     */
    public static BaseFragment getInstance() {
        BaseFragment homeFragment = new WifiDeviceControllerFragment();
        return homeFragment;
    }

    @Override
    protected WifiDeviceControllerContract.Presetner initPresenter() {
        return new WifiDeviceControllerPresenter(this, mContext);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wifi_device_controller;
    }


    @Override
    protected void initView(View mRootView) {
        // Must run before any bound view is touched; everything below in this method and in
        // initEvent depends on it.
        mUnbinder = ButterKnife.bind(this,mRootView);
        // Loads the panel background through Glide with a blur transformation, drawn into the
        // ControllerView itself.
        Glide.with(this).load(R.mipmap.ic_touch_panel_bg1).fitCenter().transform(new BlurTransformation(25, 14)).into(mCvControllerPanel);
        // Starts in mouse mode with icon level 1, matching the mouse tab that initControlModeTab
        // selects first.
        mCvControllerPanel.setMouseMode(true);
        mIvTouchModeIcon.setImageLevel(1);
    }

    @Override
    protected void initData(Bundle data) {

        // Repeats the volume key while the button is held, shortening the delay on each step
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case KEY_INCREASE_VOLUME:
                        // Counting includes the send made on ACTION_DOWN, so a held button sends
                        // 30 key-downs at most: one on touch plus 29 repeats as the count climbs
                        // from 1 to 30.
                        if (isVolumeUpPress && volumeUpCount < 30) {
                            MLog.i(TAG, "KEY_INCREASE_VOLUME");
                            volumeUpCount++;
                            if (mPresenter != null) {
                                mPresenter.sendKeyEvent((short) KeyEvent.KEYCODE_VOLUME_UP, (short) 1);
                            }
                            Message message = mHandler.obtainMessage(KEY_INCREASE_VOLUME);
                            // The delay is 120 ms minus 15 ms per repeat, with a floor of 30 ms:
                            // with increaseDelta at 0, 15, 30, 45, 60, 75, 90 the waits are 120,
                            // 105, 90, 75, 60, 45, 30 ms, and every later wait stays 30.
                            int delta = 120 - increaseDelta > 30 ? 120 - increaseDelta : 30;
                            increaseDelta = increaseDelta + 15;
                            mHandler.sendMessageDelayed(message, delta);
                        } else {
                            // Reached after release or after the 30-send cap, so the next press
                            // starts again from a 120 ms step.
                            increaseDelta = 0;
                            volumeUpCount = 0;
                            mHandler.removeMessages(KEY_INCREASE_VOLUME);
                        }
                        break;
                    case KEY_DECREASE_VOLUME:
                        // Same repeat scheme as the up key, driven by isVolumeDownPress and its
                        // own counter and offset.
                        if (isVolumeDownPress && volumeDownCount < 30) {
                            MLog.i(TAG, "KEY_DECREASE_VOLUME");
                            volumeDownCount++;
                            if (mPresenter != null) {
                                mPresenter.sendKeyEvent((short) KeyEvent.KEYCODE_VOLUME_DOWN, (short) 1);
                            }

                            Message message = mHandler.obtainMessage(KEY_DECREASE_VOLUME);
                            int delta = 120 - decreaseDelta > 30 ? 120 - decreaseDelta : 30;
                            decreaseDelta = decreaseDelta + 15;
                            mHandler.sendMessageDelayed(message, delta);
                        } else {
                            decreaseDelta = 0;
                            volumeDownCount = 0;
                            mHandler.removeMessages(KEY_DECREASE_VOLUME);
                        }
                        break;
                }
                // Returning false just reports the message as not handled; the loop keeps going
                // only through the sendMessageDelayed calls above.
                return false;
            }
        });
    }

    private void initControlModeTab() {
        // Tab 0 is mouse and tab 1 is controller; switchTouchMode and
        // notifyControllerDeviceConnected pick tabs by these indexes.
        mTabControlModeSwitch.addTab(mTabControlModeSwitch.newTab().setText(R.string.mouse), true);
        mTabControlModeSwitch.addTab(mTabControlModeSwitch.newTab().setText(R.string.controller));
        // The first child of a TabLayout is its tab strip, a LinearLayout, so the cast allows
        // setting a divider between the two tabs.
        LinearLayout linearLayout = (LinearLayout) mTabControlModeSwitch.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(mContext, R.drawable.layout_divider_vertical));
    }

    @Override
    protected void initEvent() {
        // throttleFirst passes the first click and drops any others within one second, so quick
        // double taps do not start two connection attempts.
        RxView.clicks(mRlDeviceConnect).throttleFirst(1, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                MLog.d(TAG, "Action：Connect device");
                startConnectWifiDevice();
            }
        });

        //设置右上角“更多”菜单
        htNebulaToolbar.setRightTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is anchored to the toolbar's right icon, with its width taken from a
                // dimension resource.
                PopupWindowHelper.showMoreOptionPopup(mContext, htNebulaToolbar.getIvRightTitle(),
                        (int) getResources().getDimension(R.dimen.qb_px_350), new OptionSelectedCallback() {
                            @Override
                            public void onOptionSelected(int position, final PopupWindow popupWindow) {
                                // Only positions 0, 1, 3 and 4 have actions here; any other
                                // position just closes the popup.
                                switch (position) {
                                    case 0:
                                        DeviceManageActivity.startActivity(mContext);
                                        break;
                                    case 1:
                                        AboutActivity.startActivity(mContext);
                                        break;
                                    case 3:
                                        ForumActivity.startActivity(mContext);
                                        break;
                                    case 4:
                                        // Position 4 opens a web address through ACTION_VIEW; if
                                        // no app can handle it, the exception is logged and the
                                        // popup still closes.
                                        try {
                                            Uri uri = Uri.parse("https://www.remote-app.example/referral");
                                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                            mContext.startActivity(intent);
                                        } catch (Exception e) {
                                            MLog.d(TAG, "open referral url throw Exception:" + e.toString());
                                        }
                                        break;
                                }
                                popupWindow.dismiss();
                            }
                        });
            }
        });

        mTabControlModeSwitch.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs are told apart by their text, compared with the same string resources
                // initControlModeTab used to label them.
                String modelName = tab.getText().toString();
                if (getResources().getString(R.string.controller).equals(modelName)) {
                    mIvTouchModeIcon.setImageLevel(0);
                    mCvControllerPanel.setMouseMode(false);
                    if (mPresenter != null) {
                        // Switches the panel out of mouse mode, then tells the device about the
                        // new mode with a mouse event carrying code 14 and two zeros; the mouse
                        // branch below does the same with code 13.
                        mPresenter.sendMouseEvent((short) 14, (short) 0, (short) 0);
                    }
                } else if (getResources().getString(R.string.mouse).equals(modelName)) {
                    mIvTouchModeIcon.setImageLevel(1);
                    mCvControllerPanel.setMouseMode(true);
                    if (mPresenter != null) {
                        mPresenter.sendMouseEvent((short) 13, (short) 0, (short) 0);
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Throttled to one click per second; the command is built and sent by the presenter.
        RxView.clicks(mIvNetflix).throttleFirst(1, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                if (mPresenter != null) {
                    mPresenter.commandOpenTheNetflix();
                }
            }
        });

        mIvMinusVolume.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                MLog.d(TAG, "mIvPower onTouch:" + motionEvent.getAction());
                // A press sends one volume-down key-down at once, then starts the repeat loop
                // after 300 ms; the volume-up button waits 200 ms instead.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    isVolumeDownPress = true;
                    decreaseDelta = 0;
                    volumeDownCount = 0;
                    volumeDownCount++;
                    if (mPresenter != null) {
                        mPresenter.sendKeyEvent((short) KeyEvent.KEYCODE_VOLUME_DOWN, (short) 1);
                    }
                    mHandler.removeMessages(KEY_DECREASE_VOLUME);
                    Message message = mHandler.obtainMessage(KEY_DECREASE_VOLUME);
                    mHandler.sendMessageDelayed(message, 300);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    isVolumeDownPress = false;
                    decreaseDelta = 0;
                    volumeDownCount = 0;
                    if (mPresenter != null) {
                        mPresenter.sendKeyEvent((short) KeyEvent.KEYCODE_VOLUME_DOWN, (short) 2);
                    }

                    mHandler.removeMessages(KEY_DECREASE_VOLUME);
                }
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs after this listener.
                return false;
            }
        });

        // Mirror of the volume-down handler, with a shorter 200 ms wait before repeats begin.
        mIvAddMinusAdd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                MLog.d(TAG, "mIvPower onTouch:" + motionEvent.getAction());
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    isVolumeUpPress = true;
                    increaseDelta = 0;
                    volumeUpCount = 0;
                    volumeUpCount++;
                    if (mPresenter != null) {
                        mPresenter.sendKeyEvent((short) KeyEvent.KEYCODE_VOLUME_UP, (short) 1);
                    }
                    mHandler.removeMessages(KEY_INCREASE_VOLUME);
                    Message message = mHandler.obtainMessage(KEY_INCREASE_VOLUME);
                    mHandler.sendMessageDelayed(message, 200);
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    isVolumeUpPress = false;
                    increaseDelta = 0;
                    volumeUpCount = 0;
                    if (mPresenter != null) {
                        mPresenter.sendKeyEvent((short) KeyEvent.KEYCODE_VOLUME_UP, (short) 2);
                    }
                    mHandler.removeMessages(KEY_INCREASE_VOLUME);
                }
                return false;
            }
        });
        mBsbVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Last progress seen by this listener; onStopTrackingTouch refreshes it from the bar
            // before sending the final value.
            int mCurrentVolumeValue;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                MLog.d(TAG, "onProgressChanged:" + progress);
                Object tag = mBsbVolume.getTag();
                // The tag holds the last value sent or set from code, so a progress equal to it is
                // an echo (as from notifyDeviceConfig or setVolumeUI) and is not sent again.
                if (tag != null && (int) tag == progress) {
                    return;
                }

                mBsbVolume.setTag(progress);
                mCurrentVolumeValue = progress;
                // Each distinct value during a drag is sent with mKeyActionSettingVolume; the
                // final value is sent again on release with the completion action.
                mPresenter.setVolumeValue((short) progress, mKeyActionSettingVolume);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mCurrentVolumeValue = seekBar.getProgress();
                MLog.d(TAG, "getProgressOnActionUp:" + mCurrentVolumeValue);
                // Starts the 3 second window during which notifyDeviceConfig will not move the
                // bar, so a stale device report cannot snap it back.
                mLastOnBsbVolumeActionUp = System.currentTimeMillis();
                mBsbVolume.setTag(mCurrentVolumeValue);
                mPresenter.setVolumeValue((short) mCurrentVolumeValue, mKeyActionSetVolumeCompleted);

            }
        });

        mCvControllerPanel.setListener(new SingleTapListener() {

            @Override
            public boolean onKeyEnter() {
                // A tap becomes a press and release pair: keycode 272 in mouse mode, or
                // DPAD_CENTER in controller mode, with the release posted 30 ms after the press.
                if (mCvControllerPanel.isMouseMode()) {
                    if (mPresenter != null) {
                        mPresenter.sendKeyEvent((short) 272, (short) 1);
                    }

                    mCvControllerPanel.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mPresenter != null) {
                                mPresenter.sendKeyEvent((short) 272, (short) 2);
                            }
                        }
                    }, 30);
                } else {
                    if (mPresenter != null) {
                        mPresenter.sendKeyEvent((short) KeyEvent.KEYCODE_DPAD_CENTER, (short) 1);
                    }

                    mCvControllerPanel.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mPresenter != null) {
                                mPresenter.sendKeyEvent((short) KeyEvent.KEYCODE_DPAD_CENTER, (short) 2);
                            }
                        }
                    }, 30);

                }
                // Returns false for every tap, in both modes.
                return false;
            }
        });

        // Moves and keys generated by the panel itself are passed straight to the presenter,
        // dropped only when it is null.
        mCvControllerPanel.setOnMouseEventListener(new ControllerView.OnMouseEventListener() {
            @Override
            public void sendMouseEvent(short value1, short value2, short value3) {
                if (mPresenter != null) {
                    mPresenter.sendMouseEvent(value1, value2, value3);
                }
            }
        });

        mCvControllerPanel.setOnKeyEventListener(new ControllerView.OnKeyEventListener() {
            @Override
            public void sendKeyEvent(short keyCode, short keyAction) {

                if (mPresenter != null) {
                    mPresenter.sendKeyEvent(keyCode, keyAction);
                }
            }
        });

        // Opens the text input sheet, throttled to once per second.
        RxView.clicks(mIvKeyboard).throttleFirst(1, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                showEditView();
            }
        });
        // Home and Back follow the touch directly: action 1 on ACTION_DOWN and action 2 on
        // ACTION_UP or ACTION_CANCEL, with no repeat.
        mIvHome.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                MLog.d(TAG, "mIvPower onTouch:" + motionEvent.getAction());
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if (mPresenter != null) {
                        mPresenter.sendKeyEvent((short) KeyEvent.KEYCODE_HOME, (short) 1);
                    }
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    if (mPresenter != null) {
                        mPresenter.sendKeyEvent((short) KeyEvent.KEYCODE_HOME, (short) 2);
                    }
                }
                return false;
            }
        });

        mIvBack.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                MLog.d(TAG, "mIvPower onTouch:" + motionEvent.getAction());
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if (mPresenter != null) {
                        mPresenter.sendKeyEvent((short) KeyEvent.KEYCODE_BACK, (short) 1);
                    }
                } else if (motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                    if (mPresenter != null) {
                        mPresenter.sendKeyEvent((short) KeyEvent.KEYCODE_BACK, (short) 2);
                    }
                }
                return false;
            }
        });

        // Runs after the tab listener is registered, so selecting the first tab here goes through
        // onTabSelected's mouse branch.
        initControlModeTab();
        // All controls start disabled and are enabled only by notifyControllerDeviceConnected.
        setMenuEnable(false);
    }

    @Override
    public void startConnectWifiDevice() {
        SmartDeviceInfo currentConnectDevice = mPresenter.getCurrentConnectDevice();
        // With no chosen device, or one whose full name is empty, the user is sent to device
        // management instead of connecting.
        if (currentConnectDevice == null || TextUtils.isEmpty(currentConnectDevice.getDeviceFullName())) {
            DeviceManageActivity.startActivity(mContext);
            return;
        }

        //判断wifi是否连接开启
        if (DeviceControllerManager.getInstance().isEnable(mPresenter.getCurrentConnectDevice().getDeviceTypeInfo(), mContext)) {
            // Connection is requested whenever the transport is enabled; the connecting animation
            // below is shown only if the connect prompt is showing and the fragment is visible.
            mPresenter.connectSmartDevice();
            if (mRlDeviceConnect.getVisibility() == View.VISIBLE && isVisible()) {
                mRlDeviceConnect.setVisibility(View.GONE);
                mConnectingView.startLoading(currentConnectDevice.getDeviceTypeInfo().getConnectionType());
                // On failure the prompt comes back and the help dialog check runs; on success
                // nothing is done here, since notifyControllerDeviceConnected updates the screen.
                mConnectingView.setOnResultCallback(new ConnectingView.OnResultCallback() {
                    @Override
                    public void onResult(boolean isConnected, SmartDeviceInfo smartDeviceInfo) {
                        if (!isConnected) {
                            mRlDeviceConnect.setVisibility(View.VISIBLE);
                            verifyNeedHelpDialog();
                        }
                    }
                });
            }
            return;
        }

        // Reached only when the transport for the device type is off; choosing OK asks
        // DeviceControllerManager to enable it, and the user has to start the connection again.
        CustomDialogHelper.showNormalMessageDialog(mContext,
                getResources().getString(R.string.turn_on_wifi),
                getResources().getString(R.string.open_network_setting),
                getResources().getString(R.string.cancel),
                getResources().getString(R.string.go_to_settings),
                new IDialogClickListener() {
                    @Override
                    public void onClick(DialogClickType type) {
                        if (type == DialogClickType.OK) {
                            DeviceControllerManager.getInstance().enable(mPresenter.getCurrentConnectDevice().getDeviceTypeInfo(), mContext);
                        }
                    }
                });
    }

    @Override
    public boolean isTopFragment() {
        // Assumes mContext is a HomeActivity; any other context makes this cast throw.
        return ((HomeActivity) mContext).wifiDeviceIsTopFragment();
    }

    @Override
    public void notifyDeviceConfig(DeviceConfigEvent deviceConfigEvent) {
        // Device volume reports apply when the bar was never dragged or was last let go more than
        // 3000 ms ago; for example a report 2000 ms after release is ignored and one at 3500 ms is
        // applied.
        if(mLastOnBsbVolumeActionUp==0||(System.currentTimeMillis()-mLastOnBsbVolumeActionUp)>3*1000){
            if(mBsbVolume.getProgress()!=deviceConfigEvent.vol){
                // The tag is set before the progress, so the onProgressChanged that follows sees
                // an equal tag and does not send the value back to the device.
                mBsbVolume.setTag(deviceConfigEvent.vol);
                mBsbVolume.setProgress(deviceConfigEvent.vol);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //请求权限动态授权
        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions emits true only when both Bluetooth permissions are granted; otherwise
        // setInitArgument is never called for this view.
        rxPermissions
                .request(Manifest.permission.BLUETOOTH,
                        Manifest.permission.BLUETOOTH_ADMIN)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isGranted) throws Exception {
                        if (isGranted) {
                            mPresenter.setInitArgument(getArguments());
                        }
                    }
                });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    private void showEditView() {
        try {
            // The sheet is opened only while the fragment is visible, and any exception while
            // building or showing it is printed and swallowed.
            if (isVisible()) {
                if (mInputBottomDialog == null) {
                    mInputBottomDialog = BottomDialogFragment.create(getFragmentManager())
                            .setLayoutRes(R.layout.dialog_message_input)
                            .setViewListener(new BottomDialogFragment.ViewListener() {
                                @Override
                                public void bindView(View v) {
                                    initMessageInputView(v);
                                }
                            })
                            .setDimAmount(0.5f)
                            .setCancelOutside(true);
                    // Under protocol B, closing the sheet sends key 1 with value 156, the
                    // counterpart of the 155 sent before showing; the reference is then cleared so
                    // the next open builds a new sheet.
                    mInputBottomDialog.setOnDisMissListener(new BottomDialogFragment.OnDisMissListener() {
                        @Override
                        public void dismiss() {
                            if (mPresenter.isProtocolB()) {
                                mPresenter.sendKeyEvent((short) 1, (short) 156);
                            }

                            if (mInputBottomDialog != null) {
                                mInputBottomDialog = null;
                            }
                        }
                    });
                }

                // Sent on every open, including reopening an existing sheet, before it is shown.
                if (mPresenter.isProtocolB()) {
                    mPresenter.sendKeyEvent((short) 1, (short) 155);
                }

                // Records the show time that afterTextChanged uses to ignore changes in the first
                // 300 ms.
                mInputBottomDialog.setShowTime();
                mInputBottomDialog.show();

                // Without protocol B the sheet still opens, and a long toast asks for a firmware
                // upgrade.
                if (!mPresenter.isProtocolB()) {
                    ToastUtils.show(mContext, R.string.need_upgrade_firmware, Toast.LENGTH_LONG);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean dismissEditView() {
        // Returns true only if a visible sheet was dismissed; notifyControllerDeviceDisconnected
        // calls it to close the keyboard when the link drops.
        if (mInputBottomDialog != null && mInputBottomDialog.isVisible()) {
            mInputBottomDialog.dismiss();
            return true;
        }
        return false;
    }

    private void initMessageInputView(final View v) {
        final EditText etMessageInput = (EditText) v.findViewById(R.id.et_comment);
        TextView btnSend = (TextView) v.findViewById(R.id.btn_send);
        final ImageButton btnDelete = (ImageButton) v.findViewById(R.id.btn_delete);
        // Showing the soft keyboard is posted so it runs after the sheet's views have been set up
        // rather than during bindView.
        etMessageInput.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(etMessageInput, 0);
            }
        });

        //Enter的监听
        etMessageInput.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int eventId, KeyEvent event) {
                // Send, Next and Done editor actions and a hardware Enter all run the same send
                // path and consume the event.
                if (eventId == EditorInfo.IME_ACTION_SEND
                        || eventId == EditorInfo.IME_ACTION_NEXT
                        || eventId == EditorInfo.IME_ACTION_DONE) {
                    onSendClick(etMessageInput);
                    MLog.e(TAG, "onEditorAction eventId=" + eventId);
                    return true;
                } else if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    MLog.e(TAG, "onEditorAction event:" + event.getKeyCode());
                    onSendClick(etMessageInput);
                    return true;
                }
                return false;
            }
        });

        //键盘监听
        etMessageInput.setOnKeyListener(new View.OnKeyListener() {
            // Time of the last delete key-down allowed through while the field has text.
            private long mLastClickDeleteTime;
            // True when the last key-down was let through, in which case its ACTION_UP is
            // consumed.
            private boolean mIntercept = false;

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    if (!TextUtils.isEmpty(etMessageInput.getText())) {
                        long current = System.currentTimeMillis();
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            // While text is present, delete key-downs closer than 200 ms to the
                            // last allowed one are swallowed; for downs at 0, 150 and 250 ms the
                            // first and third pass and the second is consumed.
                            if (current - mLastClickDeleteTime > 200) {
                                mLastClickDeleteTime = System.currentTimeMillis();
                                mIntercept = true;
                                return false;
                            } else {
                                mIntercept = false;
                                return true;
                            }
                        } else if (event.getAction() == KeyEvent.ACTION_UP && mIntercept) {
                            return true;
                        }

                    } else {
                        // With an empty field the delete key is forwarded to the device instead:
                        // as a raw key down/up under protocol B, or else as the "delete-action"
                        // text on key-down only.
                        if (mPresenter.isProtocolB()) {
                            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                mPresenter.sendKeyEvent((short) keyCode, (short) 1);
                            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                                mPresenter.sendKeyEvent((short) keyCode, (short) 2);
                            }
                        } else if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            // 输入框为空时 按下删除键 输入模式下强制删除一次
                            mPresenter.sendText("delete-action");
                        }
                    }
                }
                // The listener never consumes deletes on an empty field, so the field's own
                // handling still runs.
                return false;
            }
        });

        //edit文字改变监听
        etMessageInput.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // With no sheet the interval is Long.MAX_VALUE, so the 300 ms guard below never
                // applies.
                long interval = mInputBottomDialog == null ? Long.MAX_VALUE : System.currentTimeMillis() - mInputBottomDialog.getShowTime();
                // Changes within 300 ms of showing the sheet only update the delete button and
                // send nothing to the device.
                if (interval < 300) {
                    btnDelete.setVisibility(!TextUtils.isEmpty(s.toString()) ? View.VISIBLE : View.INVISIBLE);
                    return;
                }
                if (mPresenter == null) {
                    return;
                }
                String input = s.toString();
                // An empty field means the text was cleared; the clear is sent unless the field
                // was just emptied by onSendClick, which set mLastDoneClick right before clearing
                // it.
                if (TextUtils.isEmpty(input)) {
                    // 隐藏删除按钮
                    btnDelete.setVisibility(View.INVISIBLE);
                    long now = System.currentTimeMillis();
                    long interv = now - mLastDoneClick;
                    if (interv < 300) {
                        return;
                    }
                    // Under protocol B a clear is sent as key 0 with value 17; otherwise the
                    // "clear-action" text is sent.
                    if (mPresenter.isProtocolB()) {
                        mPresenter.sendKeyEvent((short) 0, (short) 17);
                    } else {
                        mPresenter.sendText("clear-action");
                    }
                } else {
                    //显示删除按钮
                    btnDelete.setVisibility(View.VISIBLE);
                    // The whole current field text is sent on every change, not only the added
                    // characters.
                    mPresenter.sendText(input);
                }
            }

        });

        RxView.clicks(btnSend).throttleFirst(300, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                onSendClick(etMessageInput);
            }
        });

        // Clearing the field here goes through afterTextChanged, which hides the button and sends
        // a clear command.
        RxView.clicks(btnDelete).throttleFirst(300, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {
                etMessageInput.setText("");
            }
        });
    }


    /**
     * Sends the done marker (key 0 with value 157 under protocol B, else the "done-action" text)
     * and does nothing if there is no presenter.
     */
    private void onSendClick(final EditText etMessageInput) {
        if (mPresenter != null) {
            if (mPresenter.isProtocolB()) {
                mPresenter.sendKeyEvent((short) 0, (short) 157);
            } else {
                mPresenter.sendText("done-action");
            }
            // Clears the field 100 ms later and stamps mLastDoneClick just before, so the empty
            // text that follows is not also sent as a clear.
            etMessageInput.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mLastDoneClick = System.currentTimeMillis();
                    etMessageInput.setText("");
                }
            }, 100);
        }
    }

    @Override
    public void switchTouchMode(int current) {
        // current is a tab index: 0 selects mouse and 1 selects controller, and selecting a new
        // tab runs onTabSelected.
        mTabControlModeSwitch.getTabAt(current).select();
    }

    @Override
    public void showNetflixButton(boolean isShow) {
        // Moves the visibility change to the main thread, so this can be called from any thread.
        Observable.just(isShow)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        mIvNetflix.setVisibility(aBoolean ? View.VISIBLE : View.GONE);
                    }
                });
    }

    @Override
    public void notifyControllerDeviceStartConnected() {
        MLog.d(TAG, "notifyControllerDeviceStartConnected");
    }

    @Override
    public void notifyControllerDeviceConnected(SmartDeviceInfo smartDeviceInfo) {
        MLog.d(TAG, "notifyControllerDeviceConnected");
        setMenuEnable(true);
        // The seek bar's range is set from the connected device type's maximum volume.
        mBsbVolume.setMax(smartDeviceInfo.getDeviceTypeInfo().getMaxVolume());
        mRlDeviceConnect.setVisibility(View.GONE);
        // Switches to the controller tab; if it is already selected, TabLayout reports a reselect,
        // and no mode event is sent.
        mTabControlModeSwitch.getTabAt(1).select();
        // A running connect animation is told of the success; otherwise the prompt is simply
        // hidden.
        if (mConnectingView != null && mConnectingView.isShowing()) {
            mConnectingView.showResult(true, smartDeviceInfo);
        }
    }

    @Override
    public void notifyControllerDeviceDisconnected() {
        MLog.d(TAG, "notifyControllerDeviceDisconnected");
        setMenuEnable(false);
        // If the connect animation is showing, it gets the failure and its callback from
        // startConnectWifiDevice shows the prompt and help check; otherwise both are done here.
        if (mConnectingView != null && mConnectingView.isShowing()) {
            mConnectingView.showResult(false, null);
        } else {
            mRlDeviceConnect.setVisibility(View.VISIBLE);
            verifyNeedHelpDialog();
        }
        // Any open text sheet is closed, so typing cannot go on without a device.
        dismissEditView();

    }

    private void verifyNeedHelpDialog() {
        // The help dialog check runs only when hosted by HomeActivity.
        if (mContext != null && mContext instanceof HomeActivity) {
            ((HomeActivity) mContext).verifyShowNeedHelpDialog();
        }
    }

    @Override
    public void setVolumeUI(boolean isShowSeekBar, Integer volume) {
        if (isShowSeekBar) {
            mLlVolumeContainer.setVisibility(View.GONE);
            mBsbVolume.setVisibility(View.VISIBLE);
            // The tag is set before the progress so onProgressChanged treats the change as an echo
            // and does not send it.
            mBsbVolume.setTag(volume);
            mBsbVolume.setProgress(volume);
        } else {
            mLlVolumeContainer.setVisibility(View.VISIBLE);
            mBsbVolume.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases ButterKnife bindings; bound views must not be used after this point.
        mUnbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Drops every queued volume-repeat message so none fire after the fragment is
            // destroyed.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    /**
     * Sets the enabled state of every input control at once; the connect prompt and the toolbar
     * menu are not affected.
     */
    private void setMenuEnable(boolean enable) {
        mIvMinusVolume.setEnabled(enable);
        mIvAddMinusAdd.setEnabled(enable);
        mFlWitchMode.setEnabled(enable);
        mMaskView.setEnabled(enable);
        mBsbVolume.setEnabled(enable);
        mIvNetflix.setEnabled(enable);
        mIvKeyboard.setEnabled(enable);
        mIvHome.setEnabled(enable);
        mIvBack.setEnabled(enable);
    }
}
