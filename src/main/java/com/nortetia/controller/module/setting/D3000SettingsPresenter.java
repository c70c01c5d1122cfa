/*
 * Drives the settings screen for one connected device. It turns user choices into custom commands
 * sent through DeviceControllerManager, and turns the device's replies, delivered as EventBus
 * events on the main thread, into view updates. initPageData must run before any command because
 * it stores the device every command uses. onStart creates the version map and registers for
 * events, and onDestroy unregisters. A version check clears the map and requests versions, the
 * event handler fills the map as replies arrive, and once five entries exist after a manual check
 * it passes a copy to compareFireWareViersion. The server answer then decides which upgrade dialog
 * the view shows.
 */
package com.nortetia.controller.module.setting;

import android.content.Intent;
import android.os.Bundle;

import com.actions.ibluz.manager.BluzManager;
import com.actions.ibluz.ota.updater.OnCheckFirmwareListener;
import com.google.gson.Gson;
import com.nortetia.controller.NetRequestManager;
import com.nortetia.controller.base.log.MLog;
import com.nortetia.controller.config.AnkerAction;
import com.nortetia.controller.event.EventFactory;
import com.nortetia.controller.module.controller.DeviceControllerManager;
import com.nortetia.controller.module.logger.eum.SparrowLogsType;
import com.nortetia.controller.module.search.SmartDeviceInfo;
import com.nortetia.controller.module.upgrade.bean.D3000UpgradeInfo;
import com.nortetia.controller.module.upgrade.bean.FirmwareCheckUpdateInfoResponse;
import com.nortetia.controller.module.upgrade.bean.FirmwareUpdateInfo;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class D3000SettingsPresenter extends D3000SettingsContract.Presenter {

  private static final String TAG = D3000SettingsPresenter.class.getSimpleName();


  /**
   * Read from the launching intent in initPageData. Every command method dereferences it, so
   * calling them before then throws a NullPointerException.
   */
  private SmartDeviceInfo mConnectedDeviceInfo;

  /**
   * Chip versions gathered from separate device replies, keyed d3000_v1 to d3000_v5. It is created
   * in onStart, so it is null until then.
   */
  private HashMap<String, String> mDeviceChipsVersionMap;

  /**
   * Set by checkDeviceFirmWareVersion and reset once a complete map is sent for comparison. A
   * later full map without a new manual check therefore triggers no server request.
   */
  private boolean mIsManualQueryFirmwareVersion;

  public D3000SettingsPresenter(D3000SettingsContract.View view) {
    super(view);
  }

  @Override
  public void initPageData(Bundle bundle, Intent intent) {
    mConnectedDeviceInfo = intent.getParcelableExtra("connected_device_info ");
    // Requests the device's current settings with command 0x91. The reply arrives later in
    // onCustomCommandEvent and refreshes the view.
    DeviceControllerManager.getInstance().sendCustomCommand(mConnectedDeviceInfo.getDeviceTypeInfo(), getContext(), 0x91, 0, 0, null);
  }

  @Override
  public void onStart() {
    // Recreated on every start, so any partially collected versions are discarded.
    mDeviceChipsVersionMap = new HashMap<>();
    EventBus.getDefault().register(this);

    //进入D3000页面，通知关闭升级弹框
    EventBus.getDefault().post(new EventFactory.InterceptD3000FirmwareUpgradeDialogEvent(true));
  }

  @Override
  public void checkDeviceFirmWareVersion(boolean isManualQuery) {
    mIsManualQueryFirmwareVersion = isManualQuery;
    // Clearing first means the size-five check in onCustomCommandEvent fires only after fresh
    // replies to this query.
    mDeviceChipsVersionMap.clear();
    // The listener only logs. The version values used later arrive as custom command events
    // instead.
    DeviceControllerManager.getInstance().getFirmWareVersion(mConnectedDeviceInfo.getDeviceTypeInfo(), getContext(), new OnCheckFirmwareListener() {
      @Override
      public void onCheckFWVersionSuccess(String versionName, String moduleNum) {
        MLog.d(TAG, "versionName==" + versionName + "，moduleNum==" + moduleNum);
      }

      @Override
      public void onCheckFWVersionError(int errorCode) {
        MLog.d(TAG, "onCheckFWVersionError，erroCode==" + errorCode);
      }
    });
    // Command 0x90 asks for the chip version reply that fills keys d3000_v1 to d3000_v4.
    DeviceControllerManager.getInstance().sendCustomCommand(mConnectedDeviceInfo.getDeviceTypeInfo(), getContext(), 0x90, 0, 0, null);

  }

  @Override
  public void setMode(int mode) {
    // All setters send command 0x02 with a sub-command byte: 0x53 for mode, 0x52 for EQ, 0x51 for
    // tone (0x01 treble or 0x02 bass), and 0x54 for the switch.
    DeviceControllerManager.getInstance().sendCustomCommand(mConnectedDeviceInfo.getDeviceTypeInfo(), getContext(), 0x02, 0x53, mode, 0, null);
  }

  @Override
  public void setEQMode(int eqMode) {
    DeviceControllerManager.getInstance().sendCustomCommand(mConnectedDeviceInfo.getDeviceTypeInfo(), getContext(), 0x02, 0x52, eqMode, 0, null);
  }

  @Override
  public void setTrebleValue(int trebleValue) {
    DeviceControllerManager.getInstance().sendCustomCommand(mConnectedDeviceInfo.getDeviceTypeInfo(), getContext(), 0x02, 0x51, 0x01, trebleValue, null);
  }


  @Override
  public void setBassValue(int bassValue) {
    DeviceControllerManager.getInstance().sendCustomCommand(mConnectedDeviceInfo.getDeviceTypeInfo(), getContext(), 0x02, 0x51, 0x02, bassValue, null);
  }

  @Override
  public void switchSparrow(boolean isChecked) {
    // The checkbox state is sent as 1 when checked and 0 otherwise.
    DeviceControllerManager.getInstance().sendCustomCommand(mConnectedDeviceInfo.getDeviceTypeInfo(), getContext(), 0x02, 0x54, isChecked ? 0x01 : 0x00, 0x0, null);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onCustomCommandEvent(EventFactory.D3000CustomCommandEvent event) {

    // Only the key and the payload are used. The other two getters are called and their results
    // dropped.
    int i = event.getI();
    event.getI1();
    event.getI2();
    byte[] data = event.getBytes();

    MLog.d(TAG, "i==" + i);
    print(data);

    try {
      //查询版本
      if (i == BluzManager.buildKey(5, 0x90)) {

        // The version reply must be exactly six bytes: three ASCII characters, then three
        // single-byte numbers. Any other length is ignored.
        if (data.length == 6) {

          //v1：芯片版本名称 CHIP_VERSION_NAME_8107
          byte[] v1 = createNewBytes(data, 0, 3);
          //v2：芯片版本号十六进制  CHIP_VERSION_NAME_8107
          byte[] v2 = createNewBytes(data, 3, 4);
          //v3：芯片版本号十进制  CHIP_VERSION_NAME_EP
          byte[] v3 = createNewBytes(data, 4, 5);
          //v4：芯片版本号十进制  CHIP_VERSION_NAME_TOUCH
          byte[] v4 = createNewBytes(data, 5, 6);
          String v1Result = new String(v1, "ascii");
          //十进制
          int v2Ten = v2[0] & 0xFF;
          // Masking with 0xFF reads each byte as unsigned, so -1 becomes 255. The second field is
          // stored in hex and the others in decimal, so a byte 0x1A is stored as "1a" under
          // d3000_v2 but would be "26" under d3000_v3.
          String v2Result = Integer.toHexString(v2Ten);
          //十进制
          int v3Ten = v3[0] & 0xFF;
          //十进制
          int v4Ten = v4[0] & 0xFF;
          mDeviceChipsVersionMap.put("d3000_v1", v1Result);
          mDeviceChipsVersionMap.put("d3000_v2", v2Result);
          mDeviceChipsVersionMap.put("d3000_v3", String.valueOf(v3Ten));
          mDeviceChipsVersionMap.put("d3000_v4", String.valueOf(v4Ten));
          if (mView != null) {
            // The three-character name also selects the bass and treble range the view shows.
            mView.setBassAndTrebleRange(v1Result);
          }
          MLog.d(TAG, "CHIP_VERSION_NAME_8107，十进制==" + v2Ten + "," + "CHIP_VERSION_NAME_8107，十六进制==" + v2Result);
          MLog.d(TAG, "CHIP_VERSION_NAME_EP==" + v3Ten + "," + "CHIP_VERSION_NAME_TOUCH==" + v4Ten);

        }

      } else if (i == BluzManager.buildKey(5, 0x70)) {

        // Bytes 4 to 7 of this reply hold a four-character ASCII version, stored as d3000_v5. That
        // is the fifth key the completeness check waits for.
        if (data.length >= 8) {
          byte[] v5 = createNewBytes(data, 4, 8);
          String v5Result = new String(v5, "ascii");
          MLog.d(TAG, "v5==" + v5Result);
          mDeviceChipsVersionMap.put("d3000_v5", v5Result);
        }

      } else if (i == BluzManager.buildKey(5, 0x91)) {

        // The settings reply carries eight unsigned bytes. Only the first five reach the view; the
        // last three are only logged.
        if (data.length >= 8) {
          int v1 = data[0] & 0xFF;
          int v2 = data[1] & 0xFF;
          int v3 = data[2] & 0xFF;
          int v4 = data[3] & 0xFF;
          int v5 = data[4] & 0xFF;
          int v6 = data[5] & 0xFF;
          int v7 = data[6] & 0xFF;
          int v8 = data[7] & 0xFF;
          MLog.d(TAG, "mode==" + v1 + ",eq==" + v2 + ",surround==" + v3 + ",bass==" + v4 + "，treble==" + v5 + "，dsp==" + v6 + "，ep==" + v7 + "，touch==" + v8);
          //刷新页面
          if (mView != null) {
            mView.refreshFirmwareSetting(v1, v2, v3, v4, v5);
          }

        }

      } else if (i == BluzManager.buildKey(5, 0x92)) {
        //v1 sub_cmd
        if (data.length > 0) {
          // The first byte is a sub-command compared against SparrowLogsType key types. A source
          // reply must be exactly two bytes and an EQ reply exactly six.
          int v1 = data[0] & 0xFF;
          if (v1 == SparrowLogsType.SparrowLogsTypeSource.getKeyType()) {
            if (data.length == 2) {
              int modeValue = data[1] & 0xFF;
              if (mView != null) {
                mView.syncModeCommand(modeValue);
              }
            }

          } else if (v1 == SparrowLogsType.SparrowLogsTypeEQ.getKeyType()) {
            if (data.length == 6) {
              if (mView == null) {
                // Returning here leaves the whole handler, so the version completeness check below
                // is skipped for this event.
                return;
              }
              int eqValue = data[1] & 0xFF;
              mView.syncEqCommand(eqValue);
              int surroundValue = data[2] & 0xFF;
              mView.syncSurroundCommand(surroundValue);
              int bassValue = data[3] & 0xFF;
              mView.syncBassValue(bassValue);
              int trebleValue = data[4] & 0xFF;
              mView.syncTrebleValue(trebleValue);
            }
          }
        }

      }


      MLog.d(TAG, "mDeviceChipsVersionMap,size==" + mDeviceChipsVersionMap.size());

      //查询完所有版本
      if (mDeviceChipsVersionMap.size() == 5) {

        // Only a manual check goes on to the server. The map is copied before clearing so the
        // comparison keeps its values while new replies refill the map.
        if (mIsManualQueryFirmwareVersion) {
          mIsManualQueryFirmwareVersion = false;
          HashMap<String, String> tempDeviceCHipsVersion = new HashMap<>();
          tempDeviceCHipsVersion.putAll(mDeviceChipsVersionMap);
          mDeviceChipsVersionMap.clear();
          compareFireWareViersion(tempDeviceCHipsVersion);
        }

      }
    } catch (Exception e) {
      // Any failure while decoding or comparing, such as an index out of range or a non-numeric
      // version, is logged and swallowed here.
      MLog.d(TAG, "e==" + e.toString());
    }

  }

  /**
   * Logs the payload as space-separated unsigned values, so bytes {-1, 5} print as "255 5 ".
   */
  private void print(byte[] data) {
    StringBuffer stringBuffer = new StringBuffer();
    for (int i = 0; i < data.length; i++) {
      stringBuffer.append((data[i] & 0xFF) + " ");
    }
    MLog.d(TAG, stringBuffer.toString());
  }

  @Override
  public void compareFireWareViersion(HashMap<String, String> tempDeviceCHipsVersion) {
    String deviceVersion = tempDeviceCHipsVersion.get("d3000_v1");
    // The version sent to the server is d3000_v1 parsed as an int. A non-numeric name makes
    // Integer.valueOf throw before any request, and the event handler's catch logs it.
    NetRequestManager.checkFirmwareUpgradeInfo("NEBULA_D2311_D2312", AnkerAction.NEBULA_D3000, Integer.valueOf(deviceVersion), new NetRequestManager.NetCallback() {
      @Override
      public void success(Object response) {
        try {
          Gson gson = new Gson();

          // The response is cast to String and parsed with Gson. A cast or parse failure lands in
          // the catch below and is shown as a toast.
          FirmwareCheckUpdateInfoResponse firmwareCheckUpdateInfoResponse = gson.fromJson((String) response, FirmwareCheckUpdateInfoResponse.class);
          doCheckUpgradeResponse(firmwareCheckUpdateInfoResponse, tempDeviceCHipsVersion, gson);
        } catch (Exception e) {
          if (mView != null) {
            mView.showErrorToast(e.toString());
          }
        }
      }

      @Override
      public void failure(String values) {
        MLog.d(TAG, values);
        if (mView != null) {
          mView.showErrorToast(values);
        }
      }
    });

  }


  @Override
  public void doCheckUpgradeResponse(FirmwareCheckUpdateInfoResponse firmwareCheckUpdateInfoResponse, HashMap<String, String> tempDeviceCHipsVersion, Gson gson) {

    // A null patch package means the server offers no upgrade. The dialog still opens, with no
    // upgrade details, an empty description and the boolean set to true.
    if (firmwareCheckUpdateInfoResponse.getPatch_package() == null) {
      //后台没有升级包
      FirmwareUpdateInfo mFirmwareUpdateInfo = new FirmwareUpdateInfo(tempDeviceCHipsVersion
          , firmwareCheckUpdateInfoResponse.getPatch_package(), 3, null, ""
          , firmwareCheckUpdateInfoResponse.getVersion_name(), true, firmwareCheckUpdateInfoResponse.getRom_version());

      if (mView != null) {
        mView.showFirmwareUpgradePromptDialog(mFirmwareUpdateInfo, mConnectedDeviceInfo);
      }
      return;
    }

    //如果需要升级，则拿服务器返回的downliadpackage，（version_desc）
    D3000UpgradeInfo d3000UpgradeInfo = gson.fromJson(firmwareCheckUpdateInfoResponse.getVersion_desc(), D3000UpgradeInfo.class);

    // Gson returns null for null or empty JSON text, so a missing version_desc ends here with an
    // error toast. Otherwise both versions are compared as doubles: server rom 12 against device
    // 11 gives 12.0 > 11.0, so the dialog gets the new details with the boolean false. An equal or
    // lower server version gives true.
    if (d3000UpgradeInfo == null) {
      //json解析异常
      if (mView != null) {
        mView.showErrorToast("JSON解析异常");
      }
    } else {
      //json解析正常
      MLog.d(TAG, "d3000UpgradeInfo==" + d3000UpgradeInfo.toString());
      //当前设备版本号<网络端的设备版本号，需要升级 ,否则不需要升级
      if (Double.valueOf(firmwareCheckUpdateInfoResponse.getRom_version()) > Double.valueOf(tempDeviceCHipsVersion.get("d3000_v1"))) {
        //需要升级
        MLog.d(TAG, "需要升级");
        //传入最新的版本号
        FirmwareUpdateInfo mFirmwareUpdateInfo = new FirmwareUpdateInfo(tempDeviceCHipsVersion
            , firmwareCheckUpdateInfoResponse.getPatch_package(), 3, d3000UpgradeInfo, d3000UpgradeInfo.getDescription()
            , firmwareCheckUpdateInfoResponse.getVersion_name(), false, firmwareCheckUpdateInfoResponse.getRom_version());

        if (mView != null) {
          mView.showFirmwareUpgradePromptDialog(mFirmwareUpdateInfo, mConnectedDeviceInfo);
        }
      } else {
        // Carries the same details as the upgrade case; only the boolean differs, set to true.
        FirmwareUpdateInfo mFirmwareUpdateInfo = new FirmwareUpdateInfo(tempDeviceCHipsVersion
            , firmwareCheckUpdateInfoResponse.getPatch_package(), 3, d3000UpgradeInfo, d3000UpgradeInfo.getDescription()
            , firmwareCheckUpdateInfoResponse.getVersion_name(), true, firmwareCheckUpdateInfoResponse.getRom_version());

        if (mView != null) {
          mView.showFirmwareUpgradePromptDialog(mFirmwareUpdateInfo, mConnectedDeviceInfo);
        }
      }
    }


  }


  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onConnectStatusEvent(EventFactory.ConnectStatusEvent mConnectStatusEvent) {
    // Only connection events for device type 3 are handled; all others are ignored.
    if (mConnectStatusEvent.getDeviceType() != 3) {
      return;
    }
    int status = mConnectStatusEvent.getConnectionStatus();
    // Status 4 is only logged, 6 and 8 tell the view the device connected or disconnected, and any
    // other value does nothing.
    switch (status) {
      case 4:
        MLog.d(TAG, "onDevicestartConnect");
        break;
      case 6:
        MLog.d(TAG, "onDeviceConnected");
        if (mView != null) {
          mView.notifyDeviceConnected();
        }
        break;
      case 8:
        MLog.d(TAG, "onDeviceDisConnected");
        if (mView != null) {
          mView.notifyDeviceDisconnected();
        }
        break;
    }
  }


  @Override
  public void onDestroy() {
    //销毁页面通知打开升级弹框
    EventBus.getDefault().post(new EventFactory.InterceptD3000FirmwareUpgradeDialogEvent(false));
    // Unregistering stops further command and connection events from reaching this presenter after
    // its view is destroyed.
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  /**
   * Copies data from index begin up to but not including end into a new array, so (data, 3, 4)
   * gives the single byte at index 3. An end past data.length throws
   * ArrayIndexOutOfBoundsException, which the event handler catches.
   */
  private byte[] createNewBytes(byte[] data, int begin, int end) {
    byte[] newBytes = new byte[end - begin];
    for (int i = begin; i < end; i++) {
      newBytes[i - begin] = data[i];
    }
    return newBytes;
  }
}
