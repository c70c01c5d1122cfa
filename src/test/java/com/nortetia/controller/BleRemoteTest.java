/*
 * Robolectric test of the home screen's projector remote. A saved device record with the simulated
 * projector's name and address and the category at index 2 is inserted before HomeActivity starts.
 * This lets home restore that device's controller page, which connects it. The test then checks
 * the connected state and volume, presses power, feeds a volume report back from the projector,
 * and opens the keyboard sheet to send typed text.
 */
package com.nortetia.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;

import com.inuker.bluetooth.library.SimulatedProjector;
import com.nortetia.controller.module.home.HomeActivity;
import com.nortetia.controller.module.home.nebula.NebulaDeviceControllerFragment;
import com.nortetia.controller.module.manager.DeviceManageModel;
import com.nortetia.controller.module.search.SmartDeviceInfo;
import com.nortetia.controller.module.search.SmartDeviceTypeInfo;
import com.nortetia.greendao.utils.DaoManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The home screen restores a BLE projector's remote page, which connects it; keys, volume and text reach it. */
@RunWith(RobolectricTestRunner.class)
public class BleRemoteTest {

    /**
     * Set only by openHomeWithProjectorInHistory; tearDown depends on it.
     */
    private ActivityController<HomeActivity> mHome;

    @After
    public void tearDown() {
        mHome.pause().stop().destroy();
    }

    private static void press(View button) {
        // Down then up at one point, so views that act on touch rather than on click see a full
        // press.
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        button.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    private HomeActivity openHomeWithProjectorInHistory() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Bluetooth permissions are granted before setup, so home finds them from its first start.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        // The category at index 2 of the model's category list is attached to the stored record.
        SmartDeviceTypeInfo mars = new DeviceManageModel().getDevicesCategory(app).get(2);
        // The record is written to the database before home is built, so it is already present
        // when home restores the saved device.
        DaoManager.getInstance().getDaoSession().getSmartDeviceInfoDao().insert(new SmartDeviceInfo(null,
                SimulatedProjector.name, "Nebula", "A1B2C3", SimulatedProjector.address, "ic_device_capsule", 2, 1000L, mars));

        mHome = Robolectric.buildActivity(HomeActivity.class).setup();
        // settle lets the page's connection finish before the caller checks it.
        BleTestProjector.settle();
        return mHome.get();
    }

    @Test
    public void remotePageConnectsTheProjectorAndItsControlsReachIt() throws Exception {
        // Reset comes before home is built, so the page connects to a fresh projector.
        BleTestProjector.reset();
        HomeActivity home = openHomeWithProjectorInHistory();
        NebulaDeviceControllerFragment page = (NebulaDeviceControllerFragment)
                home.getSupportFragmentManager().findFragmentById(R.id.fl_home_controller);
        View view = page.getView();
        assertTrue(SimulatedProjector.isConnected());
        // The connect panel is hidden once the projector is connected.
        assertEquals(View.GONE, view.findViewById(R.id.rl_home_capsule_device_controller_connect).getVisibility());
        SeekBar volume = view.findViewById(R.id.bsb_home_nebula_device_controller_volume);
        // The bar starts at the simulator's volume, read while connecting.
        assertEquals(SimulatedProjector.volume, volume.getProgress());

        SimulatedProjector.writes.clear();
        // One press yields two commands, first 1 then 2, each with argument 26.
        press(view.findViewById(R.id.iv_home_nebula_device_controller_power));
        assertArrayEquals(new short[]{1, 26, 0}, SimulatedProjector.commands().get(0));
        assertArrayEquals(new short[]{2, 26, 0}, SimulatedProjector.commands().get(1));

        // A volume report from the projector moves the bar.
        SimulatedProjector.reply("{\"type\":151,\"vol\":5}");
        // Settling delivers the projector's reply to the page on the main looper.
        BleTestProjector.settle();
        assertEquals(5, volume.getProgress());

        // The keyboard opens the input sheet; typed text is sent whole.
        SimulatedProjector.writes.clear();
        view.findViewById(R.id.iv_home_nebula_device_controller_keyboard).performClick();
        // 400 ms of looper time lets the sheet open and its command go out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // Opening the keyboard sends 155 with argument 1.
        assertArrayEquals(new short[]{155, 1, 0}, SimulatedProjector.commands().get(0));
        // The sheet is the last fragment in the page's fragment manager, and its et_comment field
        // takes the text.
        EditText input = page.getFragmentManager().getFragments().get(page.getFragmentManager().getFragments().size() - 1)
                .getView().findViewById(R.id.et_comment);
        // the sheet takes no typing in its first 300 ms (real time)
        Thread.sleep(350);
        // Setting the text is the trigger; no send button is clicked.
        input.setText("hello projector");
        BleTestProjector.settle();
        // The last text the simulator received equals the whole string, so the sheet sends the
        // full content.
        assertEquals("hello projector", SimulatedProjector.texts.get(SimulatedProjector.texts.size() - 1));
    }
}
