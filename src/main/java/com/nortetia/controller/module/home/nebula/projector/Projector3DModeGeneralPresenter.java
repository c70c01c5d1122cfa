/*
 * Turns screen actions into key events sent through DeviceControllerManager to the device read
 * from the launch intent, and passes mode reports from EventBus back to the view. Setting a mode
 * sends the given number as a key code. Querying sends key code 171 and returns at once, with the
 * real answer arriving later as a Projector3DModeEvent. onStart fetches the manager and registers
 * for events, and onDestroy unregisters, so sends and reports depend on onStart having run first.
 */
package com.nortetia.controller.module.home.nebula.projector;

import android.content.Context;
import android.content.Intent;

import com.nortetia.controller.base.log.MLog;
import com.nortetia.controller.event.Projector3DModeEvent;
import com.nortetia.controller.module.controller.DeviceControllerManager;
import com.nortetia.controller.module.search.SmartDeviceInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Projector3DModeGeneralPresenter extends Projector3DModeGeneralContract.Presenter {
    private static final String TAG = "LightModeGeneralPresenter";
    
    private Context mActivityContext;
    private SmartDeviceInfo mCurrentConnectDevice;
    private DeviceControllerManager mDeviceControllerManager;
    
    public Projector3DModeGeneralPresenter(Projector3DModeGeneralContract.View view, Context context) {
        super(view);
        this.mActivityContext = context;
    }
    
    /**
     * Delivered on the main thread, so the view can touch its widgets directly; events with a null
     * mode are dropped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void on3DModeChangeEvent(Projector3DModeEvent modeInfo) {
        MLog.d(TAG, "on3DModeChangeEvent");
        if (modeInfo.mode != null) {
            MLog.d(TAG, "on3DModeChangeEvent mode " + modeInfo.mode);
            if (mView != null) {
                mView.showCurrent3DMode(modeInfo.mode);
            }
        }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        MLog.d(TAG, "onDestroy,注销EventBus");
        EventBus.getDefault().unregister(this);
        mActivityContext = null;
    }
    
    @Override
    public void onStart() {
        mDeviceControllerManager = DeviceControllerManager.getInstance();
        EventBus.getDefault().register(this);
    }
    
    /**
     * Send the key event.
     */
    @Override
    public void sendKeyEvent(short keyEventType, short keyCode) {
        // With no device, because of a missing intent or extra, every send is skipped without
        // notice.
        if (mCurrentConnectDevice != null)
            mDeviceControllerManager.sendKeyEvent(mActivityContext, mCurrentConnectDevice.getDeviceTypeInfo(), keyEventType, keyCode);
    }
    
    @Override
    public void setCurrent3DMode(int mode) {
        MLog.d(TAG, "setCurrent3DMode() " + mode);
        // Setting and querying both use key event type 0 and carry their value in the key code.
        short keyEventType = 0x00;
        sendKeyEvent(keyEventType, (short) mode);
    }
    
    @Override
    public int getCurrent3DMode() {
        //get current mode
        short keyEventType = 0x00;
        sendKeyEvent(keyEventType, (short) 171);
        // Always returns NO_SET, since the device's answer only arrives later through
        // on3DModeChangeEvent.
        return Projector3DModeGeneralContract.PROJECTOR_3D_MODE_NO_SET;
    }
    
    @Override
    public SmartDeviceInfo getCurrentConnectDevice() {
        return mCurrentConnectDevice;
    }
    
    @Override
    public void setInitArgument(Intent intent) {
        if (intent == null) {
            return;
        }
        
        //intent for init parameter
        mCurrentConnectDevice = intent.getParcelableExtra("connected_device_info ");
    }
}
