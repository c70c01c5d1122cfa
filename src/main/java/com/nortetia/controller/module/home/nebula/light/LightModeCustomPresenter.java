/*
 * Turns slider values into three-value short packets sent through DeviceControllerManager to the
 * device named in the launch intent, and passes device replies to the view. Replies arrive as
 * MCUValueEvent on the main thread while the presenter is registered on EventBus, between onStart
 * and onDestroy; v2 goes to brightness and v3 to colour temperature. Every send goes through
 * sendMCUEvent, which does nothing when no device was set.
 */
package com.nortetia.controller.module.home.nebula.light;

import android.content.Context;
import android.content.Intent;

import com.nortetia.controller.base.log.MLog;
import com.nortetia.controller.event.MCUValueEvent;
import com.nortetia.controller.module.controller.DeviceControllerManager;
import com.nortetia.controller.module.search.SmartDeviceInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LightModeCustomPresenter extends LightModeCustomContract.Presenter {
    private final static String TAG = "LightModeCustomPresenter";
    private Context mActivityContext;
    private SmartDeviceInfo mCurrentConnectDevice;
    private DeviceControllerManager mDeviceControllerManager;
    public LightModeCustomPresenter(LightModeCustomContract.View view, Context context) {
        super(view);
        mActivityContext = context;
    }

    @Override
    public void onStart() {
        // sendMCUEvent uses this manager, so onStart must run before any send.
        mDeviceControllerManager = DeviceControllerManager.getInstance();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLightCustomModeChangeEvent(MCUValueEvent event) {
        MLog.d(TAG, "onLightCustomModeChangeEvent()");

        // Events missing either value are ignored, so the view keeps waiting and its retry
        // continues.
        if (event.v2 != null && event.v3 != null) {
            MLog.d(TAG, "onLightCustomModeChangeEvent() " + event.v2 + " , " + event.v3);
            if (mView != null) {
                ((LightModeCustomContract.View) mView).showBrightnessProgress(event.v2);
                ((LightModeCustomContract.View) mView).showColorTempProgress(event.v3);
            }
        }
    }

    @Override
    public void sendMCUEvent(short code, short brightValue, short colorTemp) {
        if (mCurrentConnectDevice != null) {
            // Packet layout is [code, first value, second value]; e.g. setBrightness(40) yields
            // [0xC4, 1, 0] then [0xC5, 40, 0].
            short[] shortArrays = new short[3];
            shortArrays[0] = code;
            shortArrays[1] = brightValue;
            shortArrays[2] = colorTemp;
            mDeviceControllerManager.sendMCUEvent(mActivityContext, mCurrentConnectDevice.getDeviceTypeInfo(), shortArrays);
        }
    }

    @Override
    public void setBrightness(int progress) {
        // Each setter sends 0xC4 with 1 before its own value packet, so one slider release in the
        // activity yields four packets.
        sendMCUEvent((short)0xC4, (short)1, (short) 0);
        sendMCUEvent((short)0xC5, (short)progress, (short) 0);
    }

    @Override
    public void setColorTemp(int progress) {
        sendMCUEvent((short)0xC4, (short)1, (short) 0);
        sendMCUEvent((short)0xC6, (short)progress, (short) 0);
    }

    @Override
    public int getBrightness() {
        return 0;
    }

    @Override
    public int getColorTemp() {
        return 0;
    }

    @Override
    public void getCustomData() {
        // Request with no payload values; the screen treats the next MCUValueEvent as the answer.
        sendMCUEvent((short)0xC9, (short)0, (short) 0);
    }

    @Override
    public void setInitArgument(Intent intent) {
        if (intent == null) {
            return;
        }
        // Null when the extra is absent, which turns every later send into a no-op.
        mCurrentConnectDevice = intent.getParcelableExtra("connected_device_info ");
    }
}
