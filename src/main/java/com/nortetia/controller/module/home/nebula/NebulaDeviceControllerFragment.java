/*
 * Turns this screen into a remote control for a connected smart device. Touches on the power,
 * menu, home, back and volume buttons, taps and motion on the ControllerView touchpad, and text
 * typed into a bottom input dialog all go to the presenter as key, mouse, text or volume commands.
 * The presenter calls back through the View methods to enable or disable the controls, pick the
 * mouse or controller tab and sync the volume seek bar. Held volume buttons repeat through a
 * Handler loop driven by shared counter and flag fields. The seek bar's tag holds the last agreed
 * volume, so values that came from the device are not sent back to it.
 */
package com.nortetia.controller.module.home.nebula;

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
import android.util.Log;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.jakewharton.rxbinding.view.RxView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.nortetia.controller.R;
import com.nortetia.controller.base.log.MLog;
import com.nortetia.controller.base.news.BaseFragment;
import com.nortetia.controller.callback.OptionSelectedCallback;
import com.nortetia.controller.dialog.base.DialogClickType;
import com.nortetia.controller.dialog.callback.IDialogClickListener;
import com.nortetia.controller.dialog.dialog.NormalMessageDialog;
import com.nortetia.controller.dialog.dialogfragment.bottom.BottomDialogFragment;
import com.nortetia.controller.event.DeviceConfigEvent;
import com.nortetia.controller.logic.SingleTapListener;
import com.nortetia.controller.module.about.AboutActivity;
import com.nortetia.controller.module.controller.DeviceControllerManager;
import com.nortetia.controller.module.forum.ForumActivity;
import com.nortetia.controller.module.home.HomeActivity;
import com.nortetia.controller.module.manager.DeviceManageActivity;
import com.nortetia.controller.module.search.SmartDeviceInfo;
import com.nortetia.controller.module.search.SmartDeviceTypeInfo;
import com.nortetia.controller.ui.ControllerView;
import com.nortetia.controller.utils.LocationUtils;
import com.nortetia.controller.utils.PopupWindowHelper;
import com.nortetia.controller.utils.SystemUtils;
import com.nortetia.controller.widget.ConnectingView;
import com.nortetia.controller.widget.MaskFrameLayout;
import com.nortetia.controller.widget.MaskView;
import com.nortetia.controller.widget.toolbar.HomeToolbar;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import jp.wasabeef.glide.transformations.BlurTransformation;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * View side of the contract. Most listeners check mPresenter for null before sending, because they
 * can fire at any point in the lifecycle.
 */
public class NebulaDeviceControllerFragment extends BaseFragment<NebulaDeviceControllerContract.Presetner>
        implements NebulaDeviceControllerContract.View {

    /**
     * Log tag shared by the MLog and Log calls in this class.
     */
    private static final String TAG = "NebulaDeviceControllerFragment";
    /**
     * Its right title opens the options popup set up in initEvent.
     */
    @BindView(R.id.ht_nebula_toolbar)
    HomeToolbar htNebulaToolbar;//ToolBar
    /**
     * initControlModeTab adds the mouse tab at index 0 and the controller tab at index 1;
     * notifyControllerDeviceConnected and switchTouchMode select tabs by these indexes.
     */
    @BindView(R.id.tab_nebula_control_mode_switch)
    TabLayout mTabControlModeSwitch;

    /**
     * Enabled only while a device is connected, through setMenuEnable.
     */
    @BindView(R.id.mf_nebula_control_mode_switch)
    MaskFrameLayout mFlWitchMode;

    /**
     * Shows the loading state started in reconnectDevice, then the success or failure passed in by
     * the connect and disconnect callbacks.
     */
    @BindView(R.id.cv_connecting_device)
    ConnectingView mConnectingView;

    /**
     * Connect prompt: shown while no device is connected, hidden on connect or while connecting; a
     * tap calls startConnectBluetoothDevice.
     */
    @BindView(R.id.rl_home_capsule_device_controller_connect)
    RelativeLayout mRlDeviceConnect;

    /**
     * Enabled and disabled together with the other controls in setMenuEnable.
     */
    @BindView(R.id.mv_nebula_controller_mode_switch)
    MaskView mMaskView;

    /**
     * Image level 1 shows the mouse icon and level 0 the controller icon, matching the selected
     * tab.
     */
    @BindView(R.id.iv_nebula_device_mode_icon)
    ImageView mIvTouchModeIcon;

    /**
     * Touchpad whose mouse-mode flag decides whether a single tap sends key 272 or DPAD_CENTER.
     */
    @BindView(R.id.cv_capsule_device_controller_panel)
    ControllerView mCvControllerPanel;

    /**
     * Opens the bottom text-input dialog through showEditView.
     */
    @BindView(R.id.iv_home_nebula_device_controller_keyboard)
    ImageView mIvKeyboard;

    // 底部Tab，supply interface to open/home/back
    @BindView(R.id.iv_home_nebula_device_controller_power)
    ImageView mIvPower;
    /**
     * Sends a menu key down on press and a key up on release.
     */
    @BindView(R.id.iv_home_nebula_device_controller_menu)
    ImageView mIvMenu;
    /**
     * Sends a home key down on press and a key up on release.
     */
    @BindView(R.id.iv_home_nebula_device_controller_home)
    ImageView mIvHome;
    /**
     * Sends a back key down on press and a key up on release.
     */
    @BindView(R.id.iv_home_nebula_device_controller_back)
    ImageView mIvBack;
    //底部音量+- 按钮
    @BindView(R.id.iv_home_nebula_device_volume_plus)
    ImageView mIvAddMinusAdd;
    /**
     * Volume-down button; holding it starts the repeat loop in mHandler.
     */
    @BindView(R.id.iv_home_nebula_device_volume_reduction)
    ImageView mIvMinusVolume;
    @BindView(R.id.ll_home_capsule_device_controller_top_menu)
    LinearLayout mLlMenuLayout;
    /**
     * Holds the volume plus and minus buttons; setVolumeUI shows either this container or the seek
     * bar, not both.
     */
    @BindView(R.id.ll_home_nebula_device_volume_btn)
    LinearLayout mLlVolumeContainer;

    /**
     * Volume slider. Its tag stores the last volume known to both sides, and a null tag means no
     * volume has arrived from the device yet.
     */
    @BindView(R.id.bsb_home_nebula_device_controller_volume)
    SeekBar mBsbVolume;

    /**
     * Created lazily in showEditView and set back to null when dismissed, so a fresh dialog is
     * built on the next open.
     */
    private BottomDialogFragment mInputBottomDialog;
    /**
     * Set in initView and released in onDestroyView.
     */
    private Unbinder mUnbinder;
    /**
     * Message code for the repeating volume-up step in mHandler.
     */
    public final int KEY_INCREASE_VOLUME = 100;//长按音量增加处理
    /**
     * Message code for the repeating volume-down step in mHandler.
     */
    public final int KEY_DECREASE_VOLUME = 101;//长按音量调小处理
    /**
     * Created in initData and cleared in onDestroy; the volume touch listeners post to it.
     */
    private Handler mHandler;                  //长按音量+-处理类
    /**
     * Action passed to setVolumeValue for each intermediate value while the slider is dragged.
     */
    private short mKeyActionSettingVolume = 150;
    /**
     * Action passed to setVolumeValue with the final value when the drag ends.
     */
    private short mKeyActionSetVolumeCompleted = 151;

    /**
     * Time of the last slider release; notifyDeviceConfig ignores device volume for 3000 ms after
     * it, so a late value from the device cannot pull the thumb back.
     */
    private long mLastOnBsbVolumeActionUp = 0L;//设置B让其在拖动进度条三秒内不接收服务器当前值回调问题

    /**
     * Time the input field was cleared after a send; afterTextChanged skips the clear command for
     * 300 ms after it.
     */
    private long mLastDoneClick;                           //按done键时间


    @Override
    protected int getLayoutId() {
        // Layout inflated by the base fragment and passed to initView.
        return R.layout.fragment_nebula_device_controller;
    }


    /**
     * Each call returns a new fragment with no arguments set.
     */
    public static BaseFragment getInstance() {
        return new NebulaDeviceControllerFragment();
    }

    @Override
    protected NebulaDeviceControllerContract.Presetner initPresenter() {
        // Gives the presenter this view and the context so it can call back into the methods
        // below.
        return new NebulaDeviceControllerPresenter(this, mContext);
    }

    @Override
    protected void initView(View inflate) {
        mUnbinder = ButterKnife.bind(this, inflate);
        // 初始化触控板
        Glide.with(this).load(R.mipmap.ic_touch_panel_bg1).fitCenter()
                .transform(new BlurTransformation(25, 14)).into(mCvControllerPanel);
        mCvControllerPanel.setMouseMode(true);
        mIvTouchModeIcon.setImageLevel(1);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Repeat loop for held volume buttons. A message of one kind re-posts itself while the
        // button's press flag stays set and fewer than 30 presses have gone out. The wait starts
        // at 120 ms and drops by 15 each step to a floor of 30: 120, 105, 90, 75, 60, 45, 30, 30
        // and so on.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case KEY_INCREASE_VOLUME:  //调大
                        // The ACTION_DOWN handler already counted the first press as 1, so this
                        // branch runs at most 29 times, for 30 volume-up key downs per hold. Each
                        // repeat sends only action 1.
                        if (isVolumeUpPress && volumeUpCount < 30) {
                            MLog.i(TAG, "KEY_INCREASE_VOLUME");
                            volumeUpCount++;
                            if (mPresenter != null) {
                                mPresenter.sendKeyEvent((short) KeyEvent.KEYCODE_VOLUME_UP, (short) 1);
                            }
                            Message message = mHandler.obtainMessage(KEY_INCREASE_VOLUME);
                            int delay = 120 - increaseDelta;
                            if (delay <= 30) {
                                delay = 30;
                            }
                            increaseDelta += 15;

                            mHandler.sendMessageDelayed(message, delay);
                        } else {
                            increaseDelta = 0;
                            volumeUpCount = 0;
                            mHandler.removeMessages(KEY_INCREASE_VOLUME);
                        }
                        break;
                    case KEY_DECREASE_VOLUME :  //调小
                        // Same loop as volume up, using the down flag, counter and delta.
                        if (isVolumeDownPress && volumeDownCount < 30) {
                            MLog.i(TAG, "KEY_DECREASE_VOLUME");
                            volumeDownCount++;
                            if (mPresenter != null) {
                                mPresenter.sendKeyEvent((short) KeyEvent.KEYCODE_VOLUME_DOWN, (short) 1);
                            }
                            Message message = mHandler.obtainMessage(KEY_DECREASE_VOLUME);
                            int delay = 120 - decreaseDelta;
                            if (delay <= 30) {
                                delay = 30;
                            }
                            decreaseDelta += 15;

                            mHandler.sendMessageDelayed(message, delay);
                        } else {
                            decreaseDelta = 0;
                            volumeDownCount = 0;
                            mHandler.removeMessages(KEY_DECREASE_VOLUME);
                        }
                        break;
                    default:
                        break;
                }
                // Returning false lets the Handler's own handleMessage run as well, which does
                // nothing for a plain Handler.
                return false;
            }
        });
    }


    @Override
    protected void initEvent() {
        // throttleFirst keeps only the first tap in each one-second window, so quick repeated taps
        // cannot start several connection attempts.
        RxView.clicks(mRlDeviceConnect).throttleFirst(1, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        MLog.d(TAG, "Action：Connect device");
                        startConnectBluetoothDevice();
                    }
                });
        // Each popup row opens a screen by its index: 0 opens device management, 1 About, 3 the
        // forum, and 4 a web page through ACTION_VIEW. The popup is dismissed after any choice,
        // including indexes with no case.
        htNebulaToolbar.setRightTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupWindowHelper.showMoreOptionPopup(mContext, htNebulaToolbar.getIvRightTitle(), (int)getResources().getDimension(R.dimen.qb_px_350), new OptionSelectedCallback() {
                    @Override
                    public void onOptionSelected(int position, PopupWindow popupWindow) {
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
                                // Wrapped in try so that a failure such as no app able to handle
                                // the URL is only logged and does not crash the screen.
                                try {
                                    String url = "https://www.vendor.example/referral";
                                    Uri uri = Uri.parse(url);
                                    Intent intent = new Intent( Intent.ACTION_VIEW , uri);
                                    mContext.startActivity(intent);
                                }catch (Exception e) {
                                    MLog.d(TAG,"open referral url throw Exception:" + e.toString());
                                }
                                break;
                            default:
                                break;
                        }
                        popupWindow.dismiss();
                    }
                });
            }
        });
        // Listening to the mode of switching to mouse/controller
        mTabControlModeSwitch.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // Picks the mode by comparing the tab text with the string resources. Controller sets
            // icon level 0, turns off mouse mode and sends mouse event 14; mouse does the reverse
            // and sends 13. This listener is added before initControlModeTab adds the tabs, so
            // adding the preselected mouse tab runs it as well.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                String select = tab.getText().toString();
                if (getResources().getString(R.string.controller).equals(select)) {
                    mIvTouchModeIcon.setImageLevel(0);
                    mCvControllerPanel.setMouseMode(false);
                    if (mPresenter != null) {
                        mPresenter.sendMouseEvent((short) 14, (short) 0, (short) 0);
                    }
                } else if (getResources().getString(R.string.mouse).equals(select)) {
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

        // Power button: ACTION_DOWN sends action 1, ACTION_UP or ACTION_CANCEL sends action 2.
        // Returning false leaves the event unconsumed, so the view still gets its normal press
        // handling. Menu, home and back follow the same pattern.
        mIvPower.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                MLog.d(TAG, "mIvPower onTouch:" + event.getAction());
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (mPresenter != null) mPresenter.sendKeyEvent((short) KeyEvent.KEYCODE_POWER, (short) 1);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    if (mPresenter != null) mPresenter.sendKeyEvent((short) KeyEvent.KEYCODE_POWER, (short) 2);
                }
                return false;
            }
        });
        mIvMenu.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                MLog.d(TAG, "mIvMenu onTouch:" + event.getAction());
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (mPresenter != null) mPresenter.sendKeyEvent((short) KeyEvent.KEYCODE_MENU, (short) 1);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    if (mPresenter != null) mPresenter.sendKeyEvent((short) KeyEvent.KEYCODE_MENU, (short) 2);
                }
                return false;
            }
        });
        // A press counts and sends the first volume-down at once, then schedules the first repeat
        // 300 ms later. Pending repeats are removed first, so only one loop runs. Release or
        // cancel clears the flag and the counters and sends the key up.
        mIvMinusVolume.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                MLog.d(TAG, "mIvMinusVolume onTouch:" + event.getAction());
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    isVolumeDownPress = true;
                    decreaseDelta = 0;
                    volumeDownCount = 0;
                    volumeDownCount++;
                    if (mPresenter != null) mPresenter.sendKeyEvent((short) KeyEvent.KEYCODE_VOLUME_DOWN, (short) 1);
                    mHandler.removeMessages(KEY_DECREASE_VOLUME);
                    Message message = mHandler.obtainMessage(KEY_DECREASE_VOLUME);
                    mHandler.sendMessageDelayed(message, 300L);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    isVolumeDownPress = false;
                    decreaseDelta = 0;
                    volumeDownCount = 0;
                    if (mPresenter != null) mPresenter.sendKeyEvent((short) KeyEvent.KEYCODE_VOLUME_DOWN, (short) 2);
                    // 取消后续的调节
                    mHandler.removeMessages(KEY_DECREASE_VOLUME);
                }
                return false;
            }
        });
        // Same as volume down, except the first repeat comes after 200 ms instead of 300.
        mIvAddMinusAdd.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                MLog.d(TAG, "mIvAddMinusAdd onTouch:" + event.getAction());
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    isVolumeUpPress = true;
                    increaseDelta = 0;
                    volumeUpCount = 0;
                    volumeUpCount++;
                    if (mPresenter != null) mPresenter.sendKeyEvent((short) KeyEvent.KEYCODE_VOLUME_UP, (short) 1);
                    // 取消后续的调节
                    mHandler.removeMessages(KEY_INCREASE_VOLUME);
                    Message message = mHandler.obtainMessage(KEY_INCREASE_VOLUME);
                    mHandler.sendMessageDelayed(message, 200L);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    isVolumeUpPress = false;
                    increaseDelta = 0;
                    volumeUpCount = 0;
                    if (mPresenter != null) mPresenter.sendKeyEvent((short) KeyEvent.KEYCODE_VOLUME_UP, (short) 2);
                    // 取消后续的调节
                    mHandler.removeMessages(KEY_INCREASE_VOLUME);
                }
                return false;
            }
        });
        // Sends the slider value to the device only when it differs from the tag. Code that sets
        // the progress from device data sets the tag to the same value first, so those changes are
        // not echoed back.
        mBsbVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            private int mCurrentVolumeValue;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                MLog.d(TAG, "onProgressChanged:" + progress);
                final Object tag = mBsbVolume.getTag();
                // No volume has been received yet, so any movement is ignored and nothing is sent.
                if (tag == null) {
                    Log.d(TAG, "not init volume number");
                    return;
                }
                if (tag != null && (((Integer)tag) == progress)) {
                    return;
                }
                // Updating the tag before sending means a second callback with the same value is
                // dropped.
                mBsbVolume.setTag(progress);
                mCurrentVolumeValue = progress;
                // Intermediate values are sent with the dragging action (150) and not the
                // completed one.
                mPresenter.setVolumeValue((short) progress, mKeyActionSettingVolume);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(final SeekBar seekBar) {
                // Reads the final progress, records the release time for the 3000 ms guard in
                // notifyDeviceConfig, and moves the tag to this value before sending it with the
                // completed action (151).
                mCurrentVolumeValue = seekBar.getProgress();
                MLog.d(TAG, "getProgressOnActionUp:" + mCurrentVolumeValue);
                mLastOnBsbVolumeActionUp = System.currentTimeMillis();
                mBsbVolume.setTag(Integer.valueOf(mCurrentVolumeValue));
                // Sends the seek bar's current progress as the final value.
                mPresenter.setVolumeValue((short) mCurrentVolumeValue, mKeyActionSetVolumeCompleted);
            }
        });

        // A single tap sends a down at once and the matching up 30 ms later, posted on the panel
        // view. In mouse mode the key code is 272, otherwise DPAD_CENTER.
        mCvControllerPanel.setListener(new SingleTapListener() {
            @Override
            public boolean onKeyEnter() {
                if (mCvControllerPanel.isMouseMode()) {
                    if (mPresenter != null) mPresenter.sendKeyEvent((short) 272, (short) 1);
                    mCvControllerPanel.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mPresenter != null) mPresenter.sendKeyEvent((short) 272, (short) 2);
                        }
                    }, 30);
                } else {
                    if (mPresenter != null) mPresenter.sendKeyEvent((short) KeyEvent.KEYCODE_DPAD_CENTER, (short) 1);
                    mCvControllerPanel.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mPresenter != null) mPresenter.sendKeyEvent((short) KeyEvent.KEYCODE_DPAD_CENTER, (short) 2);
                        }
                    }, 30);
                }

                return false;
            }
        });

        // Forwards the panel's mouse events to the presenter unchanged.
        mCvControllerPanel.setOnMouseEventListener(new ControllerView.OnMouseEventListener() {
            @Override
            public void sendMouseEvent(short keyCode, short actionDown, short value) {
                if (mPresenter != null) mPresenter.sendMouseEvent(keyCode, actionDown, value);
            }
        });
        // Forwards the panel's key events to the presenter unchanged.
        mCvControllerPanel.setOnKeyEventListener(new ControllerView.OnKeyEventListener() {

            @Override
            public void sendKeyEvent(short keyCode, short action) {
                if (mPresenter != null) {
                    mPresenter.sendKeyEvent(keyCode, action);
                }
            }
        });
        // Keyboard button, throttled to one tap per second, so the input dialog is not opened
        // twice.
        RxView.clicks(mIvKeyboard).throttleFirst(1, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        showEditView();
                    }
                });
        mIvHome.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                MLog.d(TAG, "mIvHome onTouch:" + event.getAction());
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (mPresenter != null) mPresenter.sendKeyEvent((short) KeyEvent.KEYCODE_HOME, (short) 1);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    if (mPresenter != null) mPresenter.sendKeyEvent((short) KeyEvent.KEYCODE_HOME, (short) 2);
                }
                return false;
            }
        });
        mIvBack.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                MLog.d(TAG, "mIvBack onTouch:" + event.getAction());
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (mPresenter != null) mPresenter.sendKeyEvent((short) KeyEvent.KEYCODE_BACK, (short) 1);
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    if (mPresenter != null) mPresenter.sendKeyEvent((short) KeyEvent.KEYCODE_BACK, (short) 2);
                }
                return false;
            }
        });

        // Tabs are added after their listener is registered, so the initial selection reaches
        // onTabSelected.
        initControlModeTab();

        // Controls start disabled until notifyControllerDeviceConnected enables them;
        // supportVolume false makes the seek bar follow that state directly.
        setMenuEnable(false, false);

    }

    /**
     * 点击Tab对应效果
     */
    private void initControlModeTab() {
        // Mouse goes at index 0 and starts selected; controller goes at index 1. Other code relies
        // on this index order.
        mTabControlModeSwitch.addTab(mTabControlModeSwitch.newTab().setText(R.string.mouse), true);
        mTabControlModeSwitch.addTab(mTabControlModeSwitch.newTab().setText(R.string.controller));
        // A TabLayout's first child is the LinearLayout that holds the tab views, so setting a
        // divider on it draws a line between the two tabs.
        LinearLayout linearLayout = (LinearLayout) mTabControlModeSwitch.getChildAt(0);
        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        linearLayout.setDividerDrawable(ContextCompat.getDrawable(mContext, R.drawable.layout_divider_vertical));
    }

    @Override
    public void startConnectBluetoothDevice() {
        // Without a known device that has a non-empty full name, the user is sent to device
        // management and no connection is tried.
        final SmartDeviceInfo currentConnectDevice = mPresenter.getCurrentConnectDevice();
        if (currentConnectDevice == null || TextUtils.isEmpty(currentConnectDevice.getDeviceFullName())) {
            DeviceManageActivity.startActivity(mContext);
            return;
        }
        // If the controller manager reports that the device's type is not enabled, this tap only
        // enables it, and a later tap does the connecting.
        if (!DeviceControllerManager.getInstance().isEnable(mPresenter.getCurrentConnectDevice().getDeviceTypeInfo(), mContext)) {
            DeviceControllerManager.getInstance().enable(mPresenter.getCurrentConnectDevice().getDeviceTypeInfo(), mContext);
        } else {
            // 判断旋风蓝牙设备是否开启定位权限
            if (!LocationUtils.isOpenLocationServiceDialog(mContext) &&
                    SystemUtils.isRotateBleDevice(currentConnectDevice.getDeviceTypeInfo().getAdditionName())) {
                // A new location dialog is created only when none exists or the last one is no
                // longer showing, so dialogs don't stack; any click on it goes on to reconnect.
                if (mShowOpenLocationServiceDialog == null || (mShowOpenLocationServiceDialog != null && !mShowOpenLocationServiceDialog.isShowing())) {
                    mShowOpenLocationServiceDialog = LocationUtils.showOpenLocationDialog(mContext, new IDialogClickListener() {
                        @Override
                        public void onClick(DialogClickType dialogClickType) {
                            NebulaDeviceControllerFragment.this.reconnectDevice(currentConnectDevice);
                        }
                    });
                }
            } else {
                reconnectDevice(currentConnectDevice);
            }
        }
    }

    /**
     * Always asks the presenter to connect. The prompt is swapped for the loading view only when
     * the prompt is visible and the fragment is visible. A failed result shows the prompt again
     * and asks HomeActivity about the help dialog.
     */
    private void reconnectDevice(SmartDeviceInfo currentConnectDevice) {
        mPresenter.connectSmartDevice();
        if (mRlDeviceConnect.getVisibility() == View.VISIBLE && isVisible()) {
            mRlDeviceConnect.setVisibility(View.GONE);
            mConnectingView.startLoading(currentConnectDevice.getDeviceTypeInfo().getConnectionType());
            mConnectingView.setOnResultCallback(new ConnectingView.OnResultCallback() {
                @Override
                public void onResult(boolean result, SmartDeviceInfo info) {
                    if (!result) {
                        mRlDeviceConnect.setVisibility(View.VISIBLE);
                        verifyNeedHelpDialog();
                    }
                }
            });
        }
    }

    /**
     * Holds the last location-service dialog so startConnectBluetoothDevice can tell whether one
     * is already showing.
     */
    private NormalMessageDialog mShowOpenLocationServiceDialog;

    @Override
    public void notifyDeviceConfig(DeviceConfigEvent obj) {
        // Example: a slider release at t=10000 ms means a config at 12500 is ignored and one at
        // 13100 is applied.
        if (mLastOnBsbVolumeActionUp != 0L && (System.currentTimeMillis() - mLastOnBsbVolumeActionUp <= 3000)) {
            return;
        }
        if (mBsbVolume.getProgress() != obj.vol) {
            // The tag is set before the progress, so onProgressChanged sees an equal value and
            // sends nothing back.
            mBsbVolume.setTag(Integer.valueOf(obj.vol));
            mBsbVolume.setProgress(obj.vol);
        }
    }

    @Override
    public void refreshVolume(Integer volume) {
        // A null volume is ignored, and a hidden slider is not updated.
        if (volume == null) {
            return;
        }
        if (mBsbVolume.getVisibility() == View.VISIBLE) {
            // Tag before progress, for the same no-echo reason as notifyDeviceConfig.
            mBsbVolume.setTag(volume);
            mBsbVolume.setProgress(volume);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Asks for the Bluetooth permissions. Only when they are granted does the presenter get
        // the fragment arguments; if they are denied, setInitArgument is never called.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    mPresenter.setInitArgument(getArguments());
                }
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Only calls the base class.
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Show native softkeyboard
     */
    private void showEditView() {
        // Does nothing when the fragment is not visible, and any exception is printed rather than
        // thrown.
        try {
            if (!isVisible()) {
                return;
            }
            // Built once and reused until it is dismissed. bindView runs initMessageInputView on
            // the dialog's view.
            if (mInputBottomDialog == null) {
                mInputBottomDialog = BottomDialogFragment.create(getFragmentManager())
                        .setLayoutRes(R.layout.dialog_message_input)
                        .setViewListener(new BottomDialogFragment.ViewListener() {
                            @Override
                            public void bindView(View v) {
                                initMessageInputView(v);
                            }
                        }).setDimAmount(0.5f).setCancelOutside(true);
                // On dismiss, protocol B sends key event (1, 156), and the field is cleared so the
                // next open builds a new dialog.
                mInputBottomDialog.setOnDisMissListener(new BottomDialogFragment.OnDisMissListener() {
                    @Override
                    public void dismiss() {
                        MLog.d(TAG, "底部输入弹窗消失");
                        if (mPresenter.isProtocolB()) {
                            mPresenter.sendKeyEvent((short) 1, (short) 156);
                        }
                        if (mInputBottomDialog != null) {
                            mInputBottomDialog = null;
                        }
                    }
                });
            }
            // Protocol B gets key event (1, 155) before the dialog opens, the counterpart of the
            // 156 sent on dismiss.
            if (mPresenter.isProtocolB()) {
                mPresenter.sendKeyEvent((short) 1, (short) 155);
            }
            // Records when the dialog was shown; afterTextChanged treats changes within 300 ms of
            // this as local only.
            mInputBottomDialog.setShowTime();
            mInputBottomDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * dismiss softkeyboardedittext
     */
    private boolean dismissEditView() {
        // Returns true only when a visible dialog was dismissed; the disconnect callback ignores
        // the result.
        if (mInputBottomDialog != null && mInputBottomDialog.isVisible()) {
            mInputBottomDialog.dismiss();
            return true;
        }
        return false;
    }

    /**
     * Wires up the input dialog's field, send button and delete button each time the dialog's view
     * is bound.
     */
    private void initMessageInputView(View v) {
        final EditText etMessageInput = (EditText) v.findViewById(R.id.et_comment);
        TextView btnSend = (TextView) v.findViewById(R.id.btn_send);
        final ImageButton btnDelete = (ImageButton) v.findViewById(R.id.btn_delete);
        // Posted so the soft keyboard is requested after the field is attached and laid out.
        etMessageInput.post(new Runnable() {
            @Override
            public void run() {
                //show softkeyboard
                InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etMessageInput, 0);
            }
        });
        etMessageInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The Send, Next and Done IME actions, and a hardware Enter on other actions, all
                // run onSendClick and consume the event.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_NEXT ||
                        actionId == EditorInfo.IME_ACTION_DONE) {
                    onSendClick(etMessageInput);
                    MLog.e(TAG, "onEditorAction eventId=" + actionId);
                    return true;
                } else {
                    if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        MLog.e(TAG, "onEditorAction event:" + event.getKeyCode());
                        onSendClick(etMessageInput);
                        return true;
                    }
                }
                return false;
            }
        });

        // Handles the delete key. With text present, a handled key down sets mIntercept so its key
        // up is swallowed. A key down within 200 ms of the last handled one is swallowed and
        // clears mIntercept, so the next key up is forwarded. Example: down at 0 is sent, up at 80
        // is swallowed, down at 100 is swallowed, the next up is sent. With empty text, every
        // delete event is forwarded.
        etMessageInput.setOnKeyListener(new View.OnKeyListener() {
            private long mLastClickDeleteTime;
            private boolean mIntercept = false;

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                    if (!TextUtils.isEmpty(etMessageInput.getText())) {
                        long currentTime = System.currentTimeMillis();
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            if (currentTime - mLastClickDeleteTime > 200) {
                                mLastClickDeleteTime = System.currentTimeMillis();
                                mIntercept = true;
                                // Returning false after this lets the EditText also delete the
                                // character locally.
                                deleteTextWord(keyCode, event);
                            } else {
                                mIntercept = false;
                                return true;
                            }
                        } else if (event.getAction() == KeyEvent.ACTION_UP) {
                            if (mIntercept == true) {
                                return true;
                            }
                            deleteTextWord(keyCode, event);
                        }
                    } else {
                        deleteTextWord(keyCode, event);
                    }
                }
                return false;
            }
        });
        etMessageInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Only logs; all the work is done in afterTextChanged.
                MLog.d(TAG, "s==" + s + "start==" + start + ",after==" + after + ",count==" + count);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                MLog.d(TAG, "s==" + s + "start==" + start + ",before==" + before + ",count==" + count);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Within 300 ms of the dialog opening, only the delete button's visibility is
                // updated and nothing is sent. Otherwise empty text hides the delete button and
                // sends a clear command, either protocol B key (1, 17) or the text "clear-action",
                // unless a send cleared the field within the last 300 ms. Non-empty text is sent
                // whole on every change.
                MLog.d(TAG, "afterTextChanged==" + etMessageInput.getText());
                long currentTime = System.currentTimeMillis();
                if (mInputBottomDialog != null && (currentTime - mInputBottomDialog.getShowTime()) < 300) {
                    btnDelete.setVisibility(TextUtils.isEmpty(s.toString()) ? View.INVISIBLE : View.VISIBLE);
                    return;
                }
                String inputText = s.toString();
                if (mPresenter != null) {
                    if (TextUtils.isEmpty(inputText)) {
                        btnDelete.setVisibility(View.INVISIBLE);
                        if (currentTime - mLastDoneClick < 300) {
                            return;
                        }
                        if (mPresenter.isProtocolB()) {
                            mPresenter.sendKeyEvent((short) 1, (short) 17);
                        } else {
                            mPresenter.sendText("clear-action");
                        }
                    } else {
                        btnDelete.setVisibility(View.VISIBLE);
                        mPresenter.sendText(inputText);
                    }
                }
            }
        });
        // Send button, throttled to one tap per 300 ms.
        RxView.clicks(btnSend).throttleFirst(300, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        onSendClick(etMessageInput);
                    }
                });

        // Clearing the field here goes through afterTextChanged, which sends the clear command.
        RxView.clicks(btnDelete).throttleFirst(300, TimeUnit.MILLISECONDS).subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        etMessageInput.setText("");
                    }
                });
    }

    /**
     * Protocol B forwards the delete key code with action 1 on key down and 2 on key up. Otherwise
     * only key down sends "delete-action", so one press deletes once.
     */
    private void deleteTextWord(int keyCode, KeyEvent event) {
        if (mPresenter.isProtocolB()) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                mPresenter.sendKeyEvent((short) keyCode, (short) 1);
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                mPresenter.sendKeyEvent((short) keyCode, (short) 2);
            }
        } else {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                mPresenter.sendText("delete-action");
            }
        }
    }

    /**
     * Sends protocol B key (0, 157) or the text "done-action", then clears the field 100 ms later.
     * mLastDoneClick is set before setText, so the afterTextChanged run that the clear causes sees
     * less than 300 ms passed and sends no clear command.
     */
    private void onSendClick(final EditText etMessageInput) {
        if (mPresenter != null) {
            if (mPresenter.isProtocolB()) {
                mPresenter.sendKeyEvent((short) 0, (short) 157);
            } else {
                mPresenter.sendText("done-action");
            }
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
    public void notifyControllerDeviceStartConnected() {
        // Only logs; no UI change on connection start.
        MLog.d(TAG, "notifyControllerDeviceStartConnected");
    }

    @Override
    public void notifyControllerDeviceConnected(SmartDeviceInfo smartDeviceInfo, Boolean supportVolume) {
        MLog.d(TAG, "notifyControllerDeviceConnected");
        // Enables the controls before selecting the controller tab, so the tab switch and its
        // mouse event 14 happen with the controls already on.
        setMenuEnable(true, supportVolume);

        mRlDeviceConnect.setVisibility(View.GONE);

        TabLayout.Tab controllerTab = mTabControlModeSwitch.getTabAt(1);
        // Index 1 is the controller tab. Selecting it runs onTabSelected, or onTabReselected
        // (which does nothing) if it is already selected.
        controllerTab.select();

        // setting max volume count
        if (mBsbVolume != null) {
            // Uses 15 unless the device type reports a nonzero maximum; for example, a type
            // reporting 0 gives 15 and one reporting 30 gives 30.
            int maxVolume = 15;
            SmartDeviceTypeInfo smartDeviceTypeInfo;
            if (smartDeviceInfo != null && (smartDeviceTypeInfo = smartDeviceInfo.getDeviceTypeInfo()) != null
                    && smartDeviceTypeInfo.getMaxVolume() != 0) {
                maxVolume = smartDeviceInfo.getDeviceTypeInfo().getMaxVolume();
            }
            mBsbVolume.setMax(maxVolume);
        }

        // Ends the loading view with success when a connection attempt is showing it.
        if (mConnectingView != null && mConnectingView.isShowing()) {
            mConnectingView.showResult(true, smartDeviceInfo);
        }
    }

    @Override
    public void notifyControllerDeviceDisconnected() {
        // Disables the controls and stops any pending delayed enable of the seek bar.
        MLog.d(TAG, "notifyControllerDeviceDisconnected");
        setMenuEnable(false, false);

        // If the loading view is showing, it gets the failure and its callback from
        // reconnectDevice restores the prompt. Otherwise the prompt is restored here and
        // HomeActivity is asked about the help dialog.
        if (mConnectingView != null && mConnectingView.isShowing()) {
            mConnectingView.showResult(false, null);
        } else {
            mRlDeviceConnect.setVisibility(View.VISIBLE);
            verifyNeedHelpDialog();
        }

        // Closes the input dialog, since typing has no target once the device is gone.
        dismissEditView();
    }

    private void verifyNeedHelpDialog() {
        // Only a HomeActivity host decides whether to show the help dialog; other hosts are
        // skipped.
        if (mContext != null && mContext instanceof HomeActivity) {
            ((HomeActivity) mContext).verifyShowNeedHelpDialog();
        }
    }

    @Override
    public void setVolumeUI(boolean isStick, Integer volume) {
        // Stick mode shows the slider instead of the plus and minus buttons. The tag is set before
        // the progress, which also gives onProgressChanged its first non-null tag.
        if (isStick) {
            mLlVolumeContainer.setVisibility(View.GONE);
            mBsbVolume.setVisibility(View.VISIBLE);
            mBsbVolume.setTag(volume);
            mBsbVolume.setProgress(volume);
        } else {
            mLlVolumeContainer.setVisibility(View.VISIBLE);
            mBsbVolume.setVisibility(View.GONE);
        }

    }

    @Override
    public void switchTouchMode(int mode) {
        // mode is a tab index: 0 for mouse, 1 for controller. Selecting a different tab runs
        // onTabSelected, which sends the matching mode event.
        TabLayout.Tab tab = mTabControlModeSwitch.getTabAt(mode);
        tab.select();
    }

    @Override
    public boolean isTopFragment() {
        // Asks the host, cast to HomeActivity, whether this fragment is on top.
        return ((HomeActivity) mContext).nebulaDeviceIsTopFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in initView.
        mUnbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes every pending volume repeat so no message runs after the fragment is gone.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    /**
     * Repeat-loop state shared by the volume touch listeners and mHandler: the press counts capped
     * at 30, the step reductions growing by 15, and the press flags that end the loop.
     */
    private int volumeDownCount = 0;
    private int volumeUpCount = 0;
    private int increaseDelta = 0;
    private int decreaseDelta = 0;
    private boolean isVolumeDownPress = false;
    private boolean isVolumeUpPress = false;

    /**
     * Enables or disables every control. The pending enable runnable is always removed first. With
     * supportVolume true, the slider is enabled 2000 ms later whatever enable is; with false, it
     * follows enable right away.
     */
    private void setMenuEnable(boolean enable, Boolean supportVolume) {
        mIvMinusVolume.setEnabled(enable);
        mIvAddMinusAdd.setEnabled(enable);
        mFlWitchMode.setEnabled(enable);


        mBsbVolume.removeCallbacks(mBsbVolumeVisibleRunnable);
        if (supportVolume) {
            mBsbVolume.postDelayed(mBsbVolumeVisibleRunnable, 2000);
        } else {
            mBsbVolume.setEnabled(enable);
        }
        mIvPower.setEnabled(enable);
        mMaskView.setEnabled(enable);
        mIvMenu.setEnabled(enable);
        mIvKeyboard.setEnabled(enable);
        mIvHome.setEnabled(enable);
        mIvBack.setEnabled(enable);
    }

    /**
     * Delayed step from setMenuEnable; it checks the field because it runs 2000 ms after it was
     * posted.
     */
    Runnable mBsbVolumeVisibleRunnable = new Runnable() {
        @Override
        public void run() {
            if (mBsbVolume != null) {
                mBsbVolume.setEnabled(true);
            }
        }
    };
}
