package com.nortetia.controller.d3000;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.actions.ibluz.factory.SimulatedD3000Speaker;
import com.google.gson.Gson;
import com.nortetia.controller.NetRequestManager;
import com.nortetia.controller.R;
import com.nortetia.controller.config.AnkerAction;
import com.nortetia.controller.module.controller.DeviceControllerManager;
import com.nortetia.controller.module.home.HomeActivity;
import com.nortetia.controller.module.home.d3000.D3000DeviceControllerFragment;
import com.nortetia.controller.module.search.SmartDeviceInfo;
import com.nortetia.controller.module.search.SmartDeviceTypeInfo;
import com.nortetia.controller.stub.DisplayApiStub;
import com.nortetia.greendao.utils.DaoManager;

import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Shared steps of the D3000 tests: the simulated speaker in range with the phone's Bluetooth on,
 * the display API stand-in offering ROM 100 (for a speaker on ROM 085), and the home screen that
 * restores the speaker's remote page.
 */
public class D3000TestSupport {

    /**
     * A D3000 firmware file: a 512-byte header (version at 8, part count 7 at 16, from 32 one
     * entry per part: id, size, offset, little endian), then part i: (i + 1) * 512 bytes of i + 1.
     */
    public static byte[] otaFile() {
        ByteBuffer file = ByteBuffer.allocate(512 * 29).order(ByteOrder.LITTLE_ENDIAN);
        file.position(8);
        file.put("0100".getBytes());
        file.put(16, (byte) 7);
        for (int i = 0, offset = 512; i < 7; offset += 512 * ++i) {
            file.putInt(32 + i * 16, i + 1).putInt(36 + i * 16, 512 * (i + 1)).putInt(40 + i * 16, offset);
            Arrays.fill(file.array(), offset, offset + 512 * (i + 1), (byte) (i + 1));
        }
        return file.array();
    }

    private static DisplayApiStub displayApi;

    /** The display API offers ROM 100 with this file; its main IC part (2825) is what the speaker has. */
    public static DisplayApiStub displayApiOffers(byte[] firmware) throws Exception {
        if (displayApi == null) {
            displayApi = new DisplayApiStub();
            displayApi.start(0);
        }
        displayApi.putRom(AnkerAction.NEBULA_D3000, 100, "V1.0.0", "{\"ic_main\":\"2825\",\"ic_dsp\":\"13\","
                + "\"ic_ep\":\"4\",\"ic_touch\":\"3\",\"description\":\"Better bass\"}", "d3000_100", firmware);
        NetRequestManager.BASE_URL = displayApi.baseUrl().replaceAll("/+$", "");
        return displayApi;
    }

    public static SimulatedD3000Speaker speakerInRange() {
        SimulatedD3000Speaker.reset();
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        speakerDevice();
        return SimulatedD3000Speaker.get();
    }

    /** The speaker as the phone's Bluetooth sees it: its address, under the name it advertises. */
    private static BluetoothDevice speakerDevice() {
        SimulatedD3000Speaker speaker = SimulatedD3000Speaker.get();
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(speaker.address);
        shadowOf(device).setName(speaker.name);
        return device;
    }

    /** The speaker as the connection screen saved it: its address, name and the D3000 category. */
    public static SmartDeviceInfo speakerInfo(Context context) throws Exception {
        SmartDeviceTypeInfo d3000 = null;
        for (SmartDeviceTypeInfo type : new Gson().fromJson(new InputStreamReader(
                context.getAssets().open("devices_category")), SmartDeviceTypeInfo[].class)) {
            if (type.getConnectionType() == 3) {
                d3000 = type;
            }
        }
        BluetoothDevice device = speakerDevice();
        SmartDeviceInfo info = new SmartDeviceInfo(null, device.getName(), "D3000", "0421", device.getAddress(),
                "ic_bluetooth", 3, 1000L, d3000);
        info.setBluetoothDevice(device);
        return info;
    }

    /**
     * The speaker last used, in the history: the home screen opens its remote page, which connects
     * it (with the Bluetooth permissions granted).
     */
    public static ActivityController<HomeActivity> openRemote() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        DaoManager.getInstance().getDaoSession().getSmartDeviceInfoDao().insert(speakerInfo(app));
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        View connect = home.get().findViewById(R.id.rl_home_d3000_device_controller_connect);
        waitFor(() -> SimulatedD3000Speaker.get().getConnectedDevice() != null && connect.getVisibility() == View.GONE);
        return home;
    }

    public static D3000DeviceControllerFragment remote(HomeActivity home) {
        return (D3000DeviceControllerFragment) home.getSupportFragmentManager().findFragmentById(R.id.fl_home_controller);
    }

    public static void press(View button) {
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** Connects the speaker and readies its command channel, as the remote screen does. */
    public static void connectAndInit(Context context, SmartDeviceInfo info) throws Exception {
        final boolean[] ready = {false};
        DeviceControllerManager.getInstance().connectSmartDevice(info, context);
        waitFor(() -> SimulatedD3000Speaker.get().getConnectedDevice() != null);
        DeviceControllerManager.getInstance().initDeviceCtrollerCenter(info.getDeviceTypeInfo(), context,
                isReady -> ready[0] = isReady);
        waitFor(() -> ready[0]);
    }

    /** Runs the main looper (and lets background threads work) until the condition holds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            Thread.sleep(20);
        }
    }
}
