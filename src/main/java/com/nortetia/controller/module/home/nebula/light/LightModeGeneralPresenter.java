/*
 * Sends light mode commands to the connected device and passes its mode reports back to the
 * screen. The device comes from the launch intent in setInitArgument, and onStart fetches the
 * controller manager and subscribes to EventBus; both must happen before commands go out. Replies
 * arrive as MCUValueEvent on the main thread and are forwarded to the view. onDestroy unsubscribes
 * and drops the context.
 */
package com.nortetia.controller.module.home.nebula.light;

import android.content.Context;
import android.content.Intent;

import com.nortetia.controller.base.log.MLog;
import com.nortetia.controller.event.MCUValueEvent;
import com.nortetia.controller.module.controller.DeviceControllerManager;
import com.nortetia.controller.module.search.SmartDeviceInfo;

import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LightModeGeneralPresenter extends LightModeGeneralContract.Presenter{


    private static final String TAG = "LightModeGeneralPresenter";

    private SmartDeviceInfo mCurrentConnectDevice;
    private DeviceControllerManager mDeviceControllerManager;
    /**
     * Passed to the controller manager on every send and cleared in onDestroy.
     */
    private Context mActivityContext;

    public LightModeGeneralPresenter(LightModeGeneralContract.View view, Context context) {
        super(view);
        mActivityContext = context;
    }

    @Override
    public void onStart() {
        mDeviceControllerManager = DeviceControllerManager.getInstance();
        //注册EventBus
        EventBus.getDefault().register(this);
    }

    /*
     * ********************MCU控制接口******************
     */
    @Override
    public void sendMCUEvent(short type, short v1, short v2) {
        // With no device every command is silently dropped, which the screen sees only as a
        // missing reply.
        if (mCurrentConnectDevice != null) {
            // Packs the type and both values, in that order, into the buffer sent to the device.
            short[] buffer = new short[]{type, v1, v2};
            mDeviceControllerManager.sendMCUEvent(mActivityContext, mCurrentConnectDevice.getDeviceTypeInfo(), buffer);
        }
    }


    /*
     * ********************MCU相关数据接口******************
     */
    @Override
    public SmartDeviceInfo getCurrentConnectDevice() {
        return mCurrentConnectDevice;
    }


    @Override
    public int getCurrentMode() {
        // The mode is not read here: the query goes out as type 200 with zero values, and the
        // answer returns through onLightModeChangeEvent. The 0 returned is ignored by the screen.
        sendMCUEvent((short) 200,(short)0,(short)0);
        return 0;
    }


    @Override
    public void setCurrentMode(int mode) {
        sendMCUEvent((short) 201,(short)0,(short)0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MLog.d(TAG, "onDestroy,注销EventBus");
        // Unregistering stops reports reaching a view that is being destroyed; registration
        // happens in onStart.
        EventBus.getDefault().unregister(this);
        mActivityContext = null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightModeChangeEvent(MCUValueEvent mcuValueEvent) {
        MLog.d(TAG, "onLightModeChangeEvent");
        // Any MCUValueEvent with a non-null v1 is treated as a mode report; v1 is unboxed into the
        // int passed to showCurrentMode.
        if (mcuValueEvent.v1 != null) {
            MLog.d(TAG, "onLightModeChangeEvent v1 "+mcuValueEvent.v1);
            if (mView != null) {
                ((LightModeGeneralContract.View) mView).showCurrentMode(mcuValueEvent.v1);
            }
        }
    }

    @Override
    public void setInitArgument(Intent intent) {
        if (intent == null) {
            return;
        }
        // Reads the key written by the screen's startActivity, trailing space included; a missing
        // extra leaves the device null.
        mCurrentConnectDevice = intent.getParcelableExtra("connected_device_info ");
    }

}
