/*
 * Settings screen for a D3000 device. The user picks an input mode and an EQ preset, switches
 * surround on or off, sets treble and bass on seek bars and starts a firmware check, and each
 * change goes to the presenter. The presenter is built in initPresenter and is given the launching
 * intent in initData. It calls back through the view methods to push device state onto the
 * controls and to enable or disable them when the connection changes. The checkbox and the seek
 * bars keep their last known value in the view tag, so an update from the device is not sent back
 * as a command. Callbacks that touch views switch to the main thread first through
 * Observable.just.
 */
package com.nortetia.controller.module.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jakewharton.rxbinding.view.RxView;
import com.nortetia.controller.ControllerApplication;
import com.nortetia.controller.R;
import com.nortetia.controller.base.log.MLog;
import com.nortetia.controller.base.news.BaseActivity;
import com.nortetia.controller.base.util.ToastUtils;
import com.nortetia.controller.bean.AppConfig;
import com.nortetia.controller.dialog.dialog.LoadingDialog;
import com.nortetia.controller.module.search.SmartDeviceInfo;
import com.nortetia.controller.module.upgrade.FirmwareUpgradeActivity;
import com.nortetia.controller.module.upgrade.bean.FirmwareCheckUpdateInfoResponse;
import com.nortetia.controller.module.upgrade.bean.FirmwareUpdateInfo;
import com.nortetia.controller.utils.CustomDialogHelper;
import com.nortetia.controller.widget.optionSelected.OptionSelectedGroup;
import com.nortetia.controller.widget.toolbar.CustomToolbar;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class D3000SettingsActivity extends BaseActivity<D3000SettingsContract.Presenter> implements D3000SettingsContract.View {


    private static final String TAG = "D3000SettingsActivity";

    /**
     * Shortest gap, in milliseconds, between two accepted mode changes or two accepted EQ changes.
     */
    private static final long TOUCH_INTERVAL_TIME = 1000;

    /**
     * The "d3000_v1" version is compared with this value: at or above it the tone range is -5 to
     * 5, and below it the range is -3 to 3.
     */
    private static final long OTA_VERSION_1 = 0x0056;

    @BindView(R.id.ct_d3000_setting_toolbar)
    CustomToolbar mCtToolbar;
    @BindView(R.id.osg_mode_setting)
    OptionSelectedGroup mOsgModeSetting;
    @BindView(R.id.osg_eq_setting)
    OptionSelectedGroup mOsgEqSetting;
    @BindView(R.id.cb_d3000_setting_surround)
    CheckBox mCbSurround;
    @BindView(R.id.rl_firmware_update_update)
    RelativeLayout mRlUpdate;
    @BindView(R.id.tv_treble_min_value)
    TextView mTvTrebleMinValue;
    @BindView(R.id.tv_treble_max_value)
    TextView mTvTrebleMaxValue;
    @BindView(R.id.tv_bass_min_value)
    TextView mTvBassMinValue;
    @BindView(R.id.tv_bass_max_value)
    TextView mTvBassMaxValue;


    /**
     * Filled in initView from string resources. Its index is the position on screen, which for the
     * first two entries is not the device's EQ code.
     */
    String[] mEqMode;
    /**
     * An index in this array is both the position the mode group reports and the value sent to
     * setMode, so the order must match the device's mode codes.
     */
    String[] mDeviceMode = {"FTV", "BT", "ARC", "OPTIC", "AUX"};

    /**
     * Time of the last accepted mode change. It starts at zero, so the first change always passes
     * the throttle.
     */
    private long mModeSetTime;
    private long mEqSetTime;
    private LoadingDialog mLoadingDialog;
    /**
     * Last treble progress from a user drag. Bass keeps its own copy inside its listener.
     */
    private int mCurrentTrbleValue;
    @BindView(R.id.sb_d3000_setting_treble)
    SeekBar mTrebleSeekBar;
    @BindView(R.id.sb_d3000_setting_bass)
    SeekBar mBassSeekBar;

   /**
    * The device travels as an intent extra, and initData later hands the whole intent to the
    * presenter.
    */
   public static void startActivity(Context context, SmartDeviceInfo currentDevicePlaying) {
        Intent intent = new Intent(context, D3000SettingsActivity.class);
        intent.putExtra("connected_device_info ", currentDevicePlaying);
        context.startActivity(intent);
    }

    @Override
    protected D3000SettingsContract.Presenter initPresenter() {
        return new D3000SettingsPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_d3000_settings;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mPresenter.initPageData(savedInstanceState, getIntent());
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // Each mode is added with its array index as its id, and the third argument is true only
        // for the last entry.
        for (int x = 0; x < mDeviceMode.length; x++) {
            if (x == mDeviceMode.length - 1) {
                mOsgModeSetting.add(mDeviceMode[x], x, true);
            } else {
                mOsgModeSetting.add(mDeviceMode[x], x, false);
            }
        }

        mEqMode = new String[]{
                getResources().getString(R.string.movie),
                getResources().getString(R.string.music),
                getResources().getString(R.string.voice)};
        for (int x = 0; x < mEqMode.length; x++) {
            if (x == mEqMode.length - 1) {
                mOsgEqSetting.add(mEqMode[x], x, true);
            } else {
                mOsgEqSetting.add(mEqMode[x], x, false);
            }
        }
        // The range is set here only when the config map holds exactly five entries. Otherwise the
        // seek bars keep their layout maximum until the presenter calls setBassAndTrebleRange.
        HashMap<String, String> d3000DeviceChipsVersionMap = ControllerApplication.getInstance().getAppConfig().getD3000DeviceChipsVersionMap();
        if (d3000DeviceChipsVersionMap!=null&&d3000DeviceChipsVersionMap.size() ==5){
            setBassAndTrebleRange(d3000DeviceChipsVersionMap.get("d3000_v1"));
        }
    }

    /**
     * 根据V1的固件设置低音与高音的范围
     *
     * @param d3000_v1
     */
    @Override
    public void setBassAndTrebleRange(String d3000_v1) {
        try {
            MLog.d(TAG, "固件总的版本号：" + d3000_v1);
            if (!TextUtils.isEmpty(d3000_v1)) {
                // Long.valueOf parses a decimal string, so a value that is not a number throws, is
                // logged in the catch, and leaves the range as it was. At or above the threshold a
                // bar runs from 0 to 10 under the labels -5 to 5, and the raw progress is what
                // goes to the presenter.
                if (Long.valueOf(d3000_v1) >= OTA_VERSION_1) {
                    mTrebleSeekBar.setMax(10);
                    mBassSeekBar.setMax(10);
                    mTvTrebleMinValue.setText("-5");
                    mTvTrebleMaxValue.setText("5");
                    mTvBassMinValue.setText("-5");
                    mTvBassMaxValue.setText("5");
                } else {
                    //播放高音为：-3至3
                    mTrebleSeekBar.setMax(6);
                    mBassSeekBar.setMax(6);
                    mTvTrebleMinValue.setText("-3");
                    mTvTrebleMaxValue.setText("3");
                    mTvBassMinValue.setText("-3");
                    mTvBassMaxValue.setText("3");
                }
            }
        } catch (Exception e) {
            MLog.d(TAG, "e：" + e.toString());
        }
    }

    @Override
    protected void initEvent() {
        mCtToolbar.setBackAction(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MLog.d(TAG, "Action：Back Action");
                D3000SettingsActivity.this.finish();
            }
        });
        // throttleFirst lets through at most one click per second. With five versions and a cached
        // update response, the presenter evaluates that response. With only the five versions, it
        // compares them. Otherwise it first asks the device for its firmware versions.
        RxView.clicks(mRlUpdate).throttleFirst(1, TimeUnit.SECONDS).subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
            @Override
            public void call(Void aVoid) {

                MLog.d(TAG, "Action：check Device FirmWareVersion");
                AppConfig appConfig = ControllerApplication.getInstance().getAppConfig();
                HashMap<String, String> d3000DeviceChipsVersionMap = appConfig.getD3000DeviceChipsVersionMap();
                FirmwareCheckUpdateInfoResponse d3000FirmwareUpdateInfo = appConfig.getD3000FirmwareUpdateInfo();
                if (d3000DeviceChipsVersionMap.size() == 5 && d3000FirmwareUpdateInfo != null) {
                    Gson gson = new Gson();
                    mPresenter.doCheckUpgradeResponse(d3000FirmwareUpdateInfo, d3000DeviceChipsVersionMap, gson);
                } else if (d3000DeviceChipsVersionMap.size() == 5) {
                    mPresenter.compareFireWareViersion(d3000DeviceChipsVersionMap);
                } else {
                    mPresenter.checkDeviceFirmWareVersion(true);
                }
            }
        });

        mOsgModeSetting.setOnCheckedChangeListener(new OptionSelectedGroup.OnCheckedChangeListener() {
            @Override
            public boolean onItemChecked(View view, int position, boolean isChecked) {
                // A second tap within one second of the last accepted change shows the loading
                // dialog, returns true and sends nothing. An accepted tap records its time, sends
                // the position and returns false.
                if (System.currentTimeMillis() - mModeSetTime < TOUCH_INTERVAL_TIME) {
                    showLoadingDialog();
                    return true;
                }
                mModeSetTime = System.currentTimeMillis();
                mPresenter.setMode(position);
                return false;
            }
        });
        mOsgEqSetting.setOnCheckedChangeListener(new OptionSelectedGroup.OnCheckedChangeListener() {
            @Override
            public boolean onItemChecked(View view, int position, boolean isChecked) {
                // EQ uses the same one-second throttle as mode, but keeps its own timestamp.
                if (System.currentTimeMillis() - mEqSetTime < TOUCH_INTERVAL_TIME) {
                    showLoadingDialog();
                    return true;
                }
                mEqSetTime = System.currentTimeMillis();
                // The EQ positions swap the first two values: position 0 sends 1, and position 1
                // sends 0.
                int eqPosition = positionConversionEq(position);
                mPresenter.setEQMode(eqPosition);
                return false;
            }
        });
        mCbSurround.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                MLog.d(TAG, "Action: before,mCbSurround，isChecked==" + isChecked);
                Boolean aBoolean = (Boolean) mCbSurround.getTag();
                // aBoolean^isChecked is false only when the tag already equals the new state, so
                // the method returns early. This drops the callback that setSparrow causes, as
                // well as any repeat of the same state.
                if (aBoolean != null &&(!(aBoolean^isChecked))) {
                    return;
                }
                mCbSurround.setTag(isChecked);
                MLog.d(TAG, "Action: mCbSurround，isChecked==" + isChecked);
                if (isChecked) {
                    mPresenter.switchSparrow(isChecked);
                } else {
                    mPresenter.switchSparrow(isChecked);
                }
            }
        });

        mTrebleSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags update the cached value, so the setProgress calls made by the
                // sync methods are ignored here.
                if (!fromUser) return;

                mCurrentTrbleValue = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The value is read on release, so each drag sends at most one command. The
                // command is skipped when the value equals the tag, which holds the last sent or
                // synced value. For example, after treble is synced to 3, a drag to 5 and back to
                // 3 sends nothing.
                mCurrentTrbleValue = seekBar.getProgress();
                Object tag = mTrebleSeekBar.getTag();
                if (tag != null && (Integer) tag == mCurrentTrbleValue) {
                    return;
                }
                mTrebleSeekBar.setTag(mCurrentTrbleValue);
                MLog.d(TAG, "mTrebleSeekBar onStopTrackingTouch:" + mCurrentTrbleValue);
                mPresenter.setTrebleValue(mCurrentTrbleValue);
            }
        });

        mBassSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            // Bass keeps its value in this listener, while treble uses an activity field, but both
            // follow the same release-and-compare rule.
            private int mCurrentBassValue;
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser) return;
                mCurrentBassValue = progress;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mCurrentBassValue = seekBar.getProgress();
                Object tag = mBassSeekBar.getTag();
                if (tag != null && (Integer) tag == mCurrentBassValue) {
                    return;
                }
                mBassSeekBar.setTag(mCurrentBassValue);
                MLog.d(TAG, "mBassSeekBar onStopTrackingTouch:" + mCurrentBassValue);
                mPresenter.setBassValue(mCurrentBassValue);
            }
        });
    }

    private void showLoadingDialog() {
        // Each tap refused by the throttle opens a new dialog through CustomDialogHelper, and only
        // the newest one stays in mLoadingDialog.
        mLoadingDialog = CustomDialogHelper.showLoadingDialog(this);
    }

    @Override
    public void showFirmwareUpgradePromptDialog(FirmwareUpdateInfo result, SmartDeviceInfo connectedDeviceInfo) {
        // observeOn moves the launch onto the main thread, so the presenter may call this method
        // from any thread.
        Observable.just(result).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<FirmwareUpdateInfo>() {
            @Override
            public void call(FirmwareUpdateInfo firmwareUpdateInfo) {
                FirmwareUpgradeActivity.startActivity(D3000SettingsActivity.this, firmwareUpdateInfo, connectedDeviceInfo);
            }
        });
    }

    @Override
    public void showErrorToast(String text) {
        // The toast is shown on the main thread whatever thread the presenter calls from.
        Observable.just(text).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                ToastUtils.show(D3000SettingsActivity.this, s, Toast.LENGTH_LONG);
            }
        });
    }

    @Override
    public void notifyDeviceDisconnected() {
        // A lost connection disables every control, so no command can start until
        // notifyDeviceConnected turns them back on.
        setSettingButtonEnable(false);
    }

    @Override
    public void notifyDeviceConnected() {
        setSettingButtonEnable(true);
    }

    @Override
    public void refreshFirmwareSetting(final int mode, final int eq, final int surround, final int bass, final int treble) {
        // The item emitted here is not used, because it only carries the call onto the main
        // thread, and the values come from the captured final parameters.
        Observable.just("").observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                MLog.d(TAG, "mode==" + mode + ",eq==" + eq + ",surround==" + surround + ",bass==" + bass + "treble==" + treble);

                setMode(mode);

                setEq(eq);

                setSparrow(surround);

                // The tag is set before the progress so that a later release at the same value
                // counts as unchanged.
                mTrebleSeekBar.setTag(treble);
                mTrebleSeekBar.setProgress(treble);

                mBassSeekBar.setTag(bass);
                mBassSeekBar.setProgress(bass);

            }
        });

    }

    private void setEq(int eq) {
        // The device EQ code is mapped to a position on screen before that option is checked.
        int i1 = eqConversionPosition(eq);
        mOsgEqSetting.setCheck(i1, true);
    }

    private void setMode(int mode) {
        mOsgModeSetting.setCheck(mode, true);
    }

    private void setSparrow(int surround) {
        // The tag is set before setChecked, so the change listener finds a matching tag and does
        // not send the state back. Only 1 means on, and any other value turns surround off.
        mCbSurround.setTag(surround == 1);
        mCbSurround.setChecked(surround == 1);
    }

    @Override
    public void syncModeCommand(int mode) {
        setMode(mode);
    }

    @Override
    public void syncEqCommand(int eq) {
        setEq(eq);
    }

    @Override
    public void syncSurroundCommand(int surround) {
        setSparrow(surround);
    }

    @Override
    public void syncBassValue(int bass) {
        // Tag and progress are set in the same order as in refreshFirmwareSetting, so a sync never
        // turns into a command.
        mBassSeekBar.setTag(bass);
        mBassSeekBar.setProgress(bass);
    }

    @Override
    public void syncTrebleValue(int treble) {
        mTrebleSeekBar.setTag(treble);
        mTrebleSeekBar.setProgress(treble);
    }

    //设置各种开关的可用性
    private void setSettingButtonEnable(boolean isEnable) {
        // The update row is disabled along with the other controls, and RxView emits no click for
        // a disabled view.
        setRadioGroupEnable(mOsgModeSetting, isEnable);
        setRadioGroupEnable(mOsgEqSetting, isEnable);
        mCbSurround.setEnabled(isEnable);
        mRlUpdate.setEnabled(isEnable);

        mTrebleSeekBar.setEnabled(isEnable);
        mBassSeekBar.setEnabled(isEnable);
    }

    private void setRadioGroupEnable(OptionSelectedGroup osgModeSetting, boolean isEnable) {
        // Each option in the group is enabled or disabled in turn, and an empty group returns at
        // once.
        if (osgModeSetting.getChildCount() == 0) return;
        for (int x = 0; x < osgModeSetting.getChildCount(); x++) {
            View childAt = osgModeSetting.getChildAt(x);
            childAt.setEnabled(isEnable);
        }
    }

    /**
     * Maps a device EQ code to a position on screen by swapping 0 and 1. Code 2 and any other
     * value pass through unchanged, so code 0 checks position 1, the second option.
     */
    private int eqConversionPosition(int param) {
        if (param == 0) {
            return 1;
        } else if (param == 1) {
            return 0;
        } else if (param == 2) {
            return 2;
        }
        return param;
    }

    //将UI的另个选项的值转成后台的所需的值
    private int positionConversionEq(int position) {
        // This is the same swap as eqConversionPosition, and the swap undoes itself: position 1
        // sends code 0, and code 0 maps back to position 1.
        if (position == 0) {
            return 1;
        } else if (position == 1) {
            return 0;
        } else if (position == 2) {
            return 2;
        }
        return position;
    }
}
