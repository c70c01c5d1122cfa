package com.nortetia.controller.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.nortetia.controller.R;
import com.nortetia.controller.dialog.dialog.netflix.NetflixGuideDialog;
import com.nortetia.controller.module.home.HomeActivity;
import com.nortetia.controller.module.home.wifi.WifiDeviceControllerFragment;
import com.nortetia.controller.module.manager.DeviceManageModel;
import com.nortetia.controller.module.search.SmartDeviceInfo;
import com.nortetia.controller.module.search.SmartDeviceTypeInfo;
import com.nortetia.controller.module.search.connect.DeviceConnectionActivity;
import com.nortetia.controller.dialog.dialog.ReviewAmazonDialog;
import com.nortetia.controller.logic.Util;
import com.nortetia.controller.stub.DisplayApiStub;
import com.nortetia.controller.stub.WifiProjectorStub;
import com.nortetia.greendao.gen.SmartDeviceInfoDao;
import com.nortetia.greendao.utils.DaoManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The Wi-Fi projector jobs against its stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class HomeWifiProjectorTest {
    private WifiProjectorStub projector;
    private SmartDeviceTypeInfo wifi;

    @Before
    public void setUp() throws Exception {
        projector = new WifiProjectorStub("Capsule-A1B2");
        projector.start();
        // The Bluetooth permissions are granted to the application before any activity is built,
        // so every test starts with them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN);
        // Index 0 is taken as given: if the model's category order changes, every test here works
        // with a different device type.
        wifi = new DeviceManageModel().getDevicesCategory(RuntimeEnvironment.getApplication()).get(0);
    }

    @After
    public void tearDown() throws Exception {
        // The projector stub is stopped before the support state is reset, so nothing is left
        // listening or recorded for the next test.
        projector.stop();
        HomeTestSupport.reset();
    }

    /** The connection screen finds the projector, connects it, saves it and opens its page. */
    @Test
    public void connectionScreenFindsAndSavesProjector() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The connection screen is built with the home activity as its context and gets the
        // category under the "data" key.
        Intent intent = new Intent(home, DeviceConnectionActivity.class).putExtra("data", wifi);
        DeviceConnectionActivity connection = Robolectric.buildActivity(DeviceConnectionActivity.class, intent).setup().get();

        // The found projector is listed alone; a tap connects it.
        assertEquals(1, HomeTestSupport.tapFirstFound(connection).getAdapter().getItemCount());

        // The saved record is read through the DAO session the app writes to. await polls until
        // exactly one row exists because saving happens after the tap returns, not inside it.
        SmartDeviceInfoDao dao = DaoManager.getInstance().getDaoSession().getSmartDeviceInfoDao();
        assertTrue(HomeTestSupport.await(() -> dao.count() == 1));
        SmartDeviceInfo saved = dao.loadAll().get(0);
        assertEquals("Capsule-A1B2", saved.getDeviceFullName());
        // The stored address is the loopback address because the stub listens there, and the
        // stub's first notice must name that same address.
        assertEquals("127.0.0.1", saved.getDeviceAddress());
        assertTrue(projector.notices().get(0).contains("127.0.0.1"));
        assertTrue(home.wifiDeviceIsTopFragment());
    }

    /** The last projector's page reconnects; a key press, the volume bar and typed text reach the projector. */
    @Test
    public void keyAndTextReachProjector() throws Exception {
        // The record gets a null key so the DAO assigns one. It is inserted before HomeActivity is
        // built, so home starts with this projector already saved.
        DaoManager.getInstance().getDaoSession().getSmartDeviceInfoDao().insert(new SmartDeviceInfo(null,
                "Capsule-A1B2", "Capsule", "A1B2", "127.0.0.1", "ic_device_capsule", 1, 1000L, wifi));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Blocks until the stub has recorded a frame under 19, so the touches below reach a page
        // that is already talking to the projector.
        assertTrue(HomeTestSupport.await(() -> !projector.frames(19).isEmpty()));

        // Only ACTION_DOWN is sent, with no UP, so the home key must send on touch-down; the frame
        // recorded under 1 then carries keycode 3.
        home.findViewById(R.id.iv_home_wifi_device_controller_home).dispatchTouchEvent(
                MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(HomeTestSupport.await(() -> !projector.frames(1).isEmpty()));
        JsonObject key = projector.frames(1).get(0);
        assertEquals(3, key.get("keycode").getAsInt());

        // Dragging the volume bar to its end sends the category's max volume.
        SeekBar volume = home.findViewById(R.id.bsb_home_wifi_device_controller_volume);
        // An unlaid-out view has zero width under Robolectric, so the bar is given 1000 px. A
        // touch at x = 1000 is then its right edge, which sets progress to the maximum.
        volume.layout(0, 0, 1000, 40);
        volume.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1000, 20, 0));
        volume.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1000, 20, 0));
        assertTrue(HomeTestSupport.await(() -> !projector.frames(151).isEmpty()));
        // The sent value is compared with the category's getMaxVolume, so the bar's top value
        // follows the category rather than a fixed number.
        assertEquals(wifi.getMaxVolume(), projector.frames(151).get(0).get("keycode").getAsInt());

        home.findViewById(R.id.iv_home_wifi_device_controller_keyboard).performClick();
        // Idling the main looper lets the fragment transaction posted by the keyboard click
        // commit, so the bottom dialog can be found by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        WifiDeviceControllerFragment page = (WifiDeviceControllerFragment) home.getSupportFragmentManager()
                .findFragmentById(R.id.fl_home_controller);
        // The dialog is looked up in the manager the controller page is attached to, using the
        // "BottomDialogFragment" tag.
        Fragment input = page.getFragmentManager().findFragmentByTag("BottomDialogFragment");
        EditText text = input.getView().findViewById(R.id.et_comment);
        // Thread.sleep waits 350 ms of real time; it does not itself run any queued main-looper
        // task.
        Thread.sleep(350);
        text.setText("hello");
        assertTrue(HomeTestSupport.await(() -> !projector.frames(15).isEmpty()));
        assertEquals("hello", projector.frames(15).get(0).get("text").getAsString());

        // The projector asks to install Netflix: the guide dialog shows, and Yes answers it.
        projector.send("{\"type\":22,\"downloadProtocol\":{\"type\":7,\"answer\":false}}");
        // The stub pushes a message to the app, and the wait requires the newest dialog to be the
        // guide dialog and to be showing, not just created.
        assertTrue(HomeTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof NetflixGuideDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertTrue(HomeTestSupport.await(() -> !projector.frames(22).isEmpty()));
        // After Yes, the app replies under 22 with a nested downloadProtocol object, and its type
        // and tips fields are compared as ints.
        JsonObject answer = projector.frames(22).get(0).getAsJsonObject("downloadProtocol");
        assertEquals(8, answer.get("type").getAsInt());
        assertEquals(3, answer.get("tips").getAsInt());
    }

    /** A known projector's connection brings the campaign prompt; the time away after Review is recorded once. */
    @Test
    public void campaignReviewTimeIsRecordedOnce() throws Exception {
        // The display stub uses fixed port 18080 and is stopped in the finally block, so a failed
        // assertion does not leave the port bound.
        DisplayApiStub display = new DisplayApiStub();
        display.start(18080);
        try {
            display.putCampaign("spring", "Review us", "https://127.0.0.1/review", "https://127.0.0.1/review", "");
            // An earlier serial is stored as the first connected one before home starts. The saved
            // projector's connection on start then brings up the review dialog.
            Util.setFirstConnectedSN(RuntimeEnvironment.getApplication(), "SN-EARLIER");
            DaoManager.getInstance().getDaoSession().getSmartDeviceInfoDao().insert(new SmartDeviceInfo(null,
                    "Capsule-A1B2", "Capsule", "A1B2", "127.0.0.1", "ic_device_capsule", 1, 1000L, wifi));
            ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
            assertTrue(HomeTestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof ReviewAmazonDialog
                    && ShadowDialog.getLatestDialog().isShowing()));
            // Yes on the review dialog sends the first campaign_push_record request, and idling
            // the main looper runs the work the click posted.
            ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(1100);
            // Each pause and resume pair leaves home and returns to it. After 1.1 s of real time
            // away, only the first return may add a record, so the count is 1 click + 1 time away
            // = 2.
            home.pause().resume();
            home.pause().resume();
            // The last 500 ms give any surplus record request time to reach the stub before the
            // count is taken.
            Thread.sleep(500);
            // the click and the time away, no more
            assertEquals(2, display.requests().stream().filter(r -> r.contains("campaign_push_record")).count());
        } finally {
            display.stop();
        }
    }
}
