/*
 * Groups several event types as static nested classes, each extending BaseEvent: a
 * connection-status record with getters and setters, a four-value custom-command record, an
 * intercept flag, Bluetooth and Wifi state codes, a field-less refresh signal, and a
 * historic-device removal carrying a SmartDeviceInfo. The nested classes share no state, and
 * EventFactory has no members of its own, so callers build events with new EventFactory.X(...).
 */
package com.nortetia.controller.event;

import com.nortetia.controller.base.news.BaseEvent;
import com.nortetia.controller.module.search.SmartDeviceInfo;

public class EventFactory {
  /**
   * Shares its simple name with com.nortetia.controller.event.ConnectStatusEvent, so refer to it as
   * EventFactory.ConnectStatusEvent.
   */
  public static class ConnectStatusEvent extends BaseEvent {
    /**
     * These fields are public as well as having accessors, so either path reads and writes the
     * same value.
     */
    public int connectionStatus;
    public int connectionType;
    public int deviceType;
    public String characterName;
    public SmartDeviceInfo deviceInfo;

    /**
     * Has a getter but no setter, so senders must assign the public field directly.
     */
    public int scanDeviceCount;

    /**
     * 错误码
     */
    public int errCode;

    public int getScanDeviceCount() {
      return scanDeviceCount;
    }

    /**
     * 是否时首次连接
     */
    public boolean isFirstConnect;

    /**
     * Returns the field of the same name; Java lets a method and a field share one name.
     */
    public boolean isFirstConnect() {
      return isFirstConnect;
    }

    public void setFirstConnect(boolean firstConnect) {
      isFirstConnect = firstConnect;
    }

    public int getDeviceType() {
      return deviceType;
    }

    public void setDeviceType(int deviceType) {
      this.deviceType = deviceType;
    }

    public int getConnectionType() {
      return connectionType;
    }

    public void setConnectionType(int connectionType) {
      this.connectionType = connectionType;
    }

    public SmartDeviceInfo getDeviceInfo() {
      return deviceInfo;
    }

    public void setDeviceInfo(SmartDeviceInfo deviceInfo) {
      this.deviceInfo = deviceInfo;
    }

    public int getConnectionStatus() {
      return connectionStatus;
    }

    public void setConnectionStatus(int connectionStatus) {
      this.connectionStatus = connectionStatus;
    }

    public String getCharacterName() {
      return characterName;
    }

    public void setCharacterName(String characterName) {
      this.characterName = characterName;
    }

    public int getErrCode() {
      return errCode;
    }

    public void setErrCode(int errCode) {
      this.errCode = errCode;
    }
  }

  public static class D3000CustomCommandEvent extends BaseEvent {
    /**
     * Private and set only by the constructor, so the values cannot change after creation.
     */
    private int i;
    private int i1;
    private int i2;
    private byte[] bytes;

    public D3000CustomCommandEvent(int i, int i1, int i2, byte[] bytes) {
      this.i = i;
      this.i1 = i1;
      this.i2 = i2;
      // Keeps the array reference as given, so later changes to the caller's array show through
      // getBytes.
      this.bytes = bytes;
    }

    public int getI() {
      return i;
    }

    public int getI1() {
      return i1;
    }

    public int getI2() {
      return i2;
    }

    public byte[] getBytes() {
      return bytes;
    }
  }

  /**
   * D3000固件更新弹窗
   */
  public static class InterceptD3000FirmwareUpgradeDialogEvent extends BaseEvent {
    /**
     * Set once in the constructor; no setter exists.
     */
    private boolean IsIntercept;

    public InterceptD3000FirmwareUpgradeDialogEvent(boolean isIntercept) {
      IsIntercept = isIntercept;
    }

    public boolean isIntercept() {
      return IsIntercept;
    }
  }

  /**
   * 蓝牙状态
   */
  public static class BluetoothStateEvent extends BaseEvent {
    public int mBluetoothState;

    public BluetoothStateEvent(int i) {
      this.mBluetoothState = i;
    }
  }

  /**
   * wifi状态
   */
  public static class WifiStateEvent extends BaseEvent {
    public int mWifiState;

    public WifiStateEvent(int i) {
      this.mWifiState = i;
    }
  }

  /**
   * 刷新设备历史记录界面
   */
  public static class HistoricDeviceInfoRefreshEvent extends BaseEvent{

  }

  /**
   * 从历史记录中删除设备
   */
  public static class DeleteHistoricDeviceEvent extends BaseEvent{
    /**
     * Public field, so receivers may read it or replace it after construction.
     */
    public SmartDeviceInfo deviceInfo;

    public DeleteHistoricDeviceEvent(SmartDeviceInfo deviceInfo) {
      this.deviceInfo = deviceInfo;
    }
  }
}
