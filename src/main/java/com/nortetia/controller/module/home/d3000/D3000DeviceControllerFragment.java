/*
 * Drives the remote-control screen for a connected smart device. Each hardware-style button sends
 * a press code 1 on touch down and a release code 2 on up or cancel, and the presenter turns these
 * into device commands. The presenter calls back through the notify methods to report connection
 * changes, which show or hide the connect area and enable or disable the controls. The volume seek
 * bar shares state with syncVolumeValue through a touch flag, a release time and the bar's tag, so
 * device reports do not fight the user's drag. onViewCreated requests Bluetooth permissions and
 * only then hands the fragment arguments to the presenter.
 */
package com.nortetia.controller.module.home.d3000;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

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
import com.nortetia.controller.dialog.dialog.FirmwareUpdateDialog;
import com.nortetia.controller.dialog.dialog.NormalMessageDialog;
import com.nortetia.controller.module.about.AboutActivity;
import com.nortetia.controller.module.controller.DeviceControllerManager;
import com.nortetia.controller.module.forum.ForumActivity;
import com.nortetia.controller.module.home.HomeActivity;
import com.nortetia.controller.module.home.manager.HomeDialogManager;
import com.nortetia.controller.module.manager.DeviceManageActivity;
import com.nortetia.controller.module.search.SmartDeviceInfo;
import com.nortetia.controller.module.setting.D3000SettingsActivity;
import com.nortetia.controller.module.upgrade.FirmwareUpgradeActivity;
import com.nortetia.controller.module.upgrade.bean.FirmwareUpdateInfo;
import com.nortetia.controller.utils.CustomDialogHelper;
import com.nortetia.controller.utils.LocationUtils;
import com.nortetia.controller.utils.PopupWindowHelper;
import com.nortetia.controller.widget.ConnectingView;
import com.nortetia.controller.widget.ControllerView;
import com.nortetia.controller.widget.ImageButtonView;
import com.nortetia.controller.widget.toolbar.HomeToolbar;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import jp.wasabeef.glide.transformations.BlurTransformation;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Binds its views with Butter Knife in initView, so every bound field is null before that call and
 * again after onDestroyView unbinds.
 */
public class D3000DeviceControllerFragment extends BaseFragment<D3000DeviceControllerContract.Presetner>
    implements D3000DeviceControllerContract.View {
  private static final String TAG = "D3000DeviceControllerFragment";
  @BindView(R.id.ht_d3000_toolbar)
  HomeToolbar htD3000Toolbar;
  @BindView(R.id.iv_home_d3000_device_controller_menu)
  ImageButtonView mIvMenu;
  @BindView(R.id.iv_home_d3000_device_controller_power)
  ImageView mIvPower;
  @BindView(R.id.rl_home_d3000_device_controller_connect)
  RelativeLayout mRlDeviceConnect;
  @BindView(R.id.iv_home_d3000_device_controller_home)
  ImageButtonView mIvHome;
  @BindView(R.id.iv_home_d3000_device_controller_back)
  ImageButtonView mIvBack;
  @BindView(R.id.iv_home_d3000_device_controller_rewind)
  ImageButtonView mIvRewind;
  @BindView(R.id.iv_home_d3000_device_controller_pause_or_play)
  ImageButtonView mIvPauseOrPlay;
  @BindView(R.id.iv_home_d3000_device_controller_fast_forward)
  ImageButtonView mIvFastForward;
  @BindView(R.id.iv_home_d3000_device_controller_eq_setting)
  ImageButtonView mIvEqSetting;
  @BindView(R.id.bsb_home_d3000_device_controller_volume)
  SeekBar mBsbVolume;
  @BindView(R.id.cv_d3000_device_controller_panel)
  ControllerView mCvControllerView;
  @BindView(R.id.cv_connecting_device)
  ConnectingView mConnectingView;
  @BindView(R.id.ll_home_d3000_device_controller_menu)
  LinearLayout mLlMenu;
  Unbinder mUnbinder;
  /**
   * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL on the volume bar; while it is true,
   * syncVolumeValue ignores volume reported by the device.
   */
  private boolean mBsbVolumeViewIsTouch = false;
  /**
   * Wall-clock milliseconds of the last release of the volume bar; syncVolumeValue ignores device
   * volume for 2000 ms after it, so a report arriving right after the user lets go does not move
   * the thumb off the chosen value.
   */
  private long mBsbVolumeViewReleaseTime;
  /**
   * Kept so repeated connect taps do not stack location prompts: a new dialog is created only when
   * none exists or the last one is no longer showing.
   */
  private NormalMessageDialog mShowOpenLocationServiceDialog;


  /**
   * Sets no arguments, so getArguments() passed to the presenter in onViewCreated is null unless
   * the caller sets them before adding the fragment.
   */
  public static D3000DeviceControllerFragment getInstance() {
    return new D3000DeviceControllerFragment();
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_d3000_device_controller;
  }

  @Override
  protected D3000DeviceControllerContract.Presetner initPresenter() {
    return new D3000DeviceControllerPrestener(this, mContext);
  }

  @Override
  protected void initData(Bundle savedInstanceState) {


  }

  @Override
  protected void initView(View view) {
    mUnbinder = ButterKnife.bind(this, view);
    // The touch panel starts in non-mouse mode.
    mCvControllerView.setMouseMode(false);
    // Loads the panel background with a blur of radius 25 and down-sampling 14, drawn into the
    // controller view itself.
    Glide.with(this).load(R.mipmap.ic_touch_panel_bg1).fitCenter()
        .transform(new BlurTransformation(25, 14)).into(mCvControllerView);
    htD3000Toolbar.setRightTitleClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        //显示菜单
        PopupWindowHelper
            .showMoreOptionPopup(mContext, htD3000Toolbar.getIvRightTitle(), (int) getResources()
                .getDimension(R.dimen.qb_px_350), new OptionSelectedCallback() {
              @Override
              public void onOptionSelected(int optionPositon, PopupWindow mOptionViewPopupWindow) {
                // Positions are indexes in the popup's option list; a position with no case here
                // only dismisses the popup.
                switch (optionPositon) {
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
                    // startActivity throws when no installed app handles ACTION_VIEW for the page;
                    // the exception is only logged and the popup is still dismissed below.
                    try {
                      Uri uri = Uri.parse("https://www.vendor.example/referral");
                      Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                      mContext.startActivity(intent);
                    } catch (Exception e) {
                      MLog.d(TAG, "open referral url throw Exception:" + e.toString());
                    }

                    break;
                }
                // Runs for every position, after that position's action.
                mOptionViewPopupWindow.dismiss();
              }
            });
      }
    });

    //默认不可点击
    setMenuEnable(false);

  }

  @Override
  public void onStart() {
    super.onStart();
    MLog.d(TAG, "onStart");
  }

  @Override
  protected void initEvent() {
    //连接设备的按钮区域
    RxView.clicks(mRlDeviceConnect).throttleFirst(1, TimeUnit.SECONDS)
        .subscribeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Void>() {
      // Clicks reach here at most once per second, because only the first click in each one-second
      // window passes, so fast repeated taps start one connect attempt.
      @Override
      public void call(Void v) {
        MLog.d(TAG, "Action：Connect device");
        startConnectBluetoothDevice();
      }
    });

    //设备电源键
    mIvPower.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        MLog.d(TAG, "mIvPower onTouch:" + event.getAction());
        // Down sends 1 and up or cancel sends 2, so the device can tell a held key from a tap;
        // returning false lets the view's own touch handling run too.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
          if (mPresenter != null) {
            mPresenter.sendDevicePowerOder(1);
          }
        } else if (event.getAction() == MotionEvent.ACTION_UP ||
            event.getAction() == MotionEvent.ACTION_CANCEL) {
          mPresenter.sendDevicePowerOder(2);
        }
        return false;
      }
    });
    //menu 按钮
    mIvMenu.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        MLog.d(TAG, "mIvMenu onTouch:" + event.getAction());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
          if (mPresenter != null) {
            mPresenter.clickMenu(1);
          }
        } else if (event.getAction() == MotionEvent.ACTION_UP ||
            event.getAction() == MotionEvent.ACTION_CANCEL) {
          // Same press and release protocol as the power key, with codes 1 and 2.
          mPresenter.clickMenu(2);
        }
        return false;
      }
    });

    //音量拖动条
    mBsbVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      // Last progress seen by the bar, including changes made in code by syncVolumeValue, since
      // fromUser is not checked.
      private int mCurrentVolumeValue;

      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        mCurrentVolumeValue = progress;
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
        MLog.d(TAG, "getProgressOnActionUp:" + mCurrentVolumeValue);
        // The tag holds the last volume either sent to the device or synced from it, so a drag
        // that ends on that value sends nothing.
        Object tag = mBsbVolume.getTag();
        // Example: the tag is 12 from a device report; a drag that ends on 12 returns here, while
        // one ending on 15 stores 15 in the tag and sends 15. The tag is null until the first sync
        // or send.
        if (tag != null && ((int) tag) == mCurrentVolumeValue) {
          return;
        }
        mBsbVolume.setTag(mCurrentVolumeValue);
        mPresenter.setVolumeValue(mCurrentVolumeValue);
      }
    });

    //音量条触摸事件
    mBsbVolume.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        // Only tracks touch state; returning false leaves dragging to the seek bar.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {//标记用户的触摸状态
          mBsbVolumeViewIsTouch = true;
        } else if (event.getAction() == MotionEvent.ACTION_UP ||
            event.getAction() == MotionEvent.ACTION_CANCEL) {
          mBsbVolumeViewIsTouch = false;
          mBsbVolumeViewReleaseTime = System.currentTimeMillis();
        }
        return false;
      }
    });

    //控制home键
    mIvHome.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        MLog.d(TAG, "mIvHome onTouch:" + event.getAction());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
          if (mPresenter != null) {
            // Home, back, rewind, play or pause and fast forward all follow the press 1 and
            // release 2 pattern.
            mPresenter.clickHome(1);
          }
        } else if (event.getAction() == MotionEvent.ACTION_UP ||
            event.getAction() == MotionEvent.ACTION_CANCEL) {
          mPresenter.clickHome(2);
        }
        return false;
      }
    });
    //控制返回键
    mIvBack.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        MLog.d(TAG, "mIvHome onTouch:" + event.getAction());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
          if (mPresenter != null) {
            mPresenter.clickBack(1);
          }
        } else if (event.getAction() == MotionEvent.ACTION_UP ||
            event.getAction() == MotionEvent.ACTION_CANCEL) {
          mPresenter.clickBack(2);
        }
        return false;
      }
    });

    mIvRewind.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        MLog.d(TAG, "mIvRewind onTouch:" + event.getAction());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
          if (mPresenter != null) {
            mPresenter.clickRewind(1);
          }
        } else if (event.getAction() == MotionEvent.ACTION_UP ||
            event.getAction() == MotionEvent.ACTION_CANCEL) {
          mPresenter.clickRewind(2);
        }
        return false;
      }
    });

    mIvPauseOrPlay.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        MLog.d(TAG, "mIvPauseOrPlay onTouch:" + event.getAction());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
          if (mPresenter != null) {
            mPresenter.clickPlayOrPause(1);
          }
        } else if (event.getAction() == MotionEvent.ACTION_UP ||
            event.getAction() == MotionEvent.ACTION_CANCEL) {
          mPresenter.clickPlayOrPause(2);
        }
        return false;
      }
    });

    mIvFastForward.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        MLog.d(TAG, "mIvFastForward onTouch:" + event.getAction());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
          if (mPresenter != null) {
            mPresenter.clickForward(1);
          }
        } else if (event.getAction() == MotionEvent.ACTION_UP ||
            event.getAction() == MotionEvent.ACTION_CANCEL) {
          mPresenter.clickForward(2);
        }
        return false;
      }
    });

    //设置按钮
    mIvEqSetting.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        MLog.d(TAG, "Action：setting");
        // Opens settings for the device the presenter currently holds.
        D3000SettingsActivity
            .startActivity(mContext, mPresenter.getCurrentConnectDevice());

      }
    });

    //控制器触摸面板
    mCvControllerView.setOnKeyEventLisener(new ControllerView.OnKeyEventListener() {
      @Override
      public void onKeyEvent(short keyEvent) {
        // Key codes from the touch panel go to the presenter unchanged.
        mPresenter.sendKeyEvent(keyEvent);
      }

    });
  }

  /**
   * 开启蓝牙设备的连接请求或者显示开启定位权限的提示框
   */
  @Override
  public void startConnectBluetoothDevice() {
    // With no current device there is nothing to connect to, so the tap does nothing.
    if (mPresenter.getCurrentConnectDevice() == null) {
      return;
    }
    // The enabled check depends on the device type. When the adapter is off, the code only asks
    // the manager to enable it and makes no connect attempt, so the user must tap again.
    boolean isBtEnable = DeviceControllerManager.getInstance()
        .isEnable(mPresenter.getCurrentConnectDevice().getDeviceTypeInfo(), mContext);
    if (isBtEnable) {
      // With location service on, the code connects at once; otherwise it shows a prompt, and any
      // button on that prompt calls reconnectDevice, because the listener ignores the click type.
      boolean isOpenLocationService = LocationUtils.isOpenLocationServiceDialog(mContext);
      if (isOpenLocationService) {
        reconnectDevice();
      } else {
        //判断是否显示开启定位权限的提示框
        if (mShowOpenLocationServiceDialog == null || !mShowOpenLocationServiceDialog.isShowing()) {
          mShowOpenLocationServiceDialog = LocationUtils.showOpenLocationDialog(mContext, new IDialogClickListener() {
            @Override
            public void onClick(DialogClickType dialogClickType) {
              reconnectDevice();
            }
          });
        }
      }
    } else {
      DeviceControllerManager.getInstance()
          .enable(mPresenter.getCurrentConnectDevice().getDeviceTypeInfo(), mContext);

    }
  }

  /**
   * 开启设备连接请求
   */
  private void reconnectDevice() {
    // The connect request is always sent. The loading animation only starts when the connect area
    // is visible and the fragment is visible; otherwise the request goes out without it.
    mPresenter.connectSmartDevice();
    if (mRlDeviceConnect.getVisibility() == View.VISIBLE && isVisible()) {
      mRlDeviceConnect.setVisibility(View.GONE);
      mConnectingView.startLoading(mPresenter.getCurrentConnectDevice().getDeviceTypeInfo().getConnectionType());
      mConnectingView.setOnResultCallback(new ConnectingView.OnResultCallback() {
        @Override
        public void onResult(boolean success, SmartDeviceInfo mDeviceInfo) {
          // On failure the connect area comes back and the host may show a help dialog; on success
          // the area stays hidden.
          if (!success) {
            mRlDeviceConnect.setVisibility(View.VISIBLE);
            verifyNeedHelpDialog();
          }
        }
      });
    }
  }


  /**
   * 请求蓝牙权限，授予后将启动参数交给Presenter初始化
   */
  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // RxPermissions emits one Boolean that is true only if both permissions are granted. On denial
    // the presenter never receives the arguments.
    RxPermissions rxPermissions = new RxPermissions(this);
    rxPermissions
        .request(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN)
        .subscribe(new Consumer<Boolean>() {
          @Override
          public void accept(Boolean granted) throws Exception {
            if (granted) {
              mPresenter.setInitArgument(getArguments());

            }
          }
        });
  }

  @Override
  public void notifyControllerDeviceStartConnected() {
    MLog.d(TAG, "notifyControllerDeviceStartConnected");
  }

  /**
   * 通知设备已经连接上，隐藏连接信息
   */
  @Override
  public void notifyControllerDeviceConnected(SmartDeviceInfo currentDeviceInfo) {
    MLog.d(TAG, "notifyControllerDeviceConnected");
    // Turns the controls on, hides the connect area, and ends a running connect animation with a
    // success result for this device.
    setMenuEnable(true);
    //更改蓝牙连接信息的显示
    mRlDeviceConnect.setVisibility(View.GONE);
    if (mConnectingView != null && mConnectingView.isShowing()) {
      mConnectingView.showResult(true,currentDeviceInfo);
    }
  }

  /**
   * 通知设备断开连接了，显示蓝牙连接信息
   */
  @Override
  public void notifyControllerDeviceDisConnected(boolean isPromptConnectFailure) {
    MLog.d(TAG, "notifyControllerDeviceDisconnected");
    setMenuEnable(false);

    // The failure shows inside the connect animation only when the animation is showing and the
    // caller asks for a failure prompt; otherwise the connect area returns and the help check
    // runs.
    if (mConnectingView != null && mConnectingView.isShowing()&&isPromptConnectFailure) {
      mConnectingView.showResult(false,null);
    } else {
      //更改蓝牙链接信息的显示
      mRlDeviceConnect.setVisibility(View.VISIBLE);
      verifyNeedHelpDialog();
    }

    //移除升级检测弹框
    HomeDialogManager.getInstance().dismissSpecialDialog(FirmwareUpdateDialog.class.getName());


  }

  /**
   * 校验需要显示帮助弹框
   */
  private void verifyNeedHelpDialog() {
    // The help check runs only when the host is HomeActivity.
    if (mContext != null && mContext instanceof HomeActivity) {
      ((HomeActivity) mContext).verifyShowNeedHelpDialog();
    }
  }

  /**
   * Toggles the nine button and volume controls; the touch panel and the connect area are left as
   * they are.
   */
  private void setMenuEnable(boolean enable) {

    mBsbVolume.setEnabled(enable);
    mIvPauseOrPlay.setEnabled(enable);
    mIvPower.setEnabled(enable);
    mIvEqSetting.setEnabled(enable);
    mIvMenu.setEnabled(enable );
    mIvHome.setEnabled(enable );
    mIvRewind.setEnabled(enable );
    mIvFastForward.setEnabled(enable );
    mIvBack.setEnabled(enable );
  }

  /**
   * 显示固件升级的弹框
   */

  @Override
  public void showFirmwareUpgradePromptDialog(final FirmwareUpdateInfo firmwareUpdateInfo,
                                              final SmartDeviceInfo currentConnectedDeviceInfo) {
    //准备固件升级提示框的界面数据
    Observable.just(firmwareUpdateInfo).observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<FirmwareUpdateInfo>() {
          @Override
          public void call(FirmwareUpdateInfo firmwareUpdateInfo) {
            // Runs on the main thread through observeOn, so the dialog is built on the UI thread
            // whichever thread the presenter called from. The version line is "Ver." plus the ROM
            // version, for example "Ver.1.2".
            String romVersion = firmwareUpdateInfo.getRomVersion();
            FirmwareUpdateDialog dialog = CustomDialogHelper.createFirmwareUpdateDialog(mContext
                , getResources().getString(R.string.update_available),
                "Ver." + romVersion, firmwareUpdateInfo.getVersionDesc(),
                getResources().getString(R.string.cancel), getResources().getString(R
                    .string.update_now), new IDialogClickListener() {
                  @Override
                  public void onClick(DialogClickType type) {
                    // Only the OK button opens the upgrade screen for this update and device;
                    // cancel does nothing more here.
                    if (type == DialogClickType.OK) {
                      FirmwareUpgradeActivity
                          .startActivity(mContext, firmwareUpdateInfo, currentConnectedDeviceInfo);
                    }
                  }
                });
            // The dialog is handed to HomeDialogManager under its class name instead of being
            // shown here; that key lets a disconnect dismiss it.
            HomeDialogManager.getInstance()
                .addDialog(FirmwareUpdateDialog.class.getName(), dialog);
          }

        });

  }

  @Override
  public void syncVolumeValue(int volume) {
    // Example: with a release at 10000 ms, a report at 11500 is ignored (1500 is not over 2000),
    // and one at 12100 is applied. The tag is also updated, so a later drag ending on the synced
    // value is not resent.
    long currentTimeMillis = System.currentTimeMillis();
    if (mBsbVolume != null && !mBsbVolumeViewIsTouch
        && (currentTimeMillis - mBsbVolumeViewReleaseTime) > 2000) {
      mBsbVolume.setTag(volume);
      mBsbVolume.setProgress(volume);
    }
  }

  @Override
  public boolean isTopFragment() {
    // The cast needs the host to be HomeActivity; any other host throws ClassCastException.
    return ((HomeActivity) mContext).d3000DeviceIsTopFragment();
  }

  @Override
  public void notifyControllerDeviceNotSearched() {
    // Unlike a disconnect, this shows the failure whenever the connect animation is showing and
    // leaves any firmware dialog in place.
    setMenuEnable(false);
    if (mConnectingView != null && mConnectingView.isShowing()) {
      mConnectingView.showResult(false,null);
    } else {
      mRlDeviceConnect.setVisibility(View.VISIBLE);
      verifyNeedHelpDialog();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Unbinding clears the bound view fields, which is why syncVolumeValue checks mBsbVolume for
    // null before using it.
    mUnbinder.unbind();
  }


}
