/*
 * Puts one out-of-range device in the history database and opens the home, whose remote page
 * starts connecting at once. It keeps retrying through the page's connect row until a set number
 * of failures has been counted. Failures listens on the EventBus and counts ConnectStatusEvents
 * with status 8, and failConnects waits on that count and on the row reappearing after each try. A
 * projector needs three failures before NeedHelpActivity starts, and a D3000 speaker needs two
 * before RestartD3000DeviceHintActivity starts.
 */
package com.nortetia.controller.module;

import static com.nortetia.controller.d3000.D3000TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.view.View;

import com.actions.ibluz.factory.SimulatedD3000Speaker;
import com.inuker.bluetooth.library.SimulatedProjector;
import com.nortetia.controller.R;
import com.nortetia.controller.d3000.D3000TestSupport;
import com.nortetia.controller.event.EventFactory;
import com.nortetia.controller.module.help.NeedHelpActivity;
import com.nortetia.controller.module.home.HomeActivity;
import com.nortetia.controller.module.manager.DeviceManageModel;
import com.nortetia.controller.module.restart.RestartD3000DeviceHintActivity;
import com.nortetia.controller.module.search.SmartDeviceInfo;
import com.nortetia.greendao.utils.DaoManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The device last used is out of range; after repeated failed connects the home offers help. */
@RunWith(RobolectricTestRunner.class)
public class HomeNeedHelpTest {

    /** Counts the failed connects that the controllers report. */
    public static class Failures {
        int count;

        @Subscribe
        public void onConnectStatusEvent(EventFactory.ConnectStatusEvent event) {
            // Only status 8 adds one; every other status leaves the count unchanged.
            count += event.getConnectionStatus() == 8 ? 1 : 0;
        }
    }

    /** Opens the home with the device in history; its remote page tries to connect at once, and the user retries. */
    private static HomeActivity failConnects(SmartDeviceInfo device, int connectRow, int failures) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        DaoManager.getInstance().getDaoSession().getSmartDeviceInfoDao().insert(device);
        Failures failed = new Failures();
        // Registered before the home is built because the first connect begins during setup, and
        // its failure must be counted too.
        EventBus.getDefault().register(failed);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View connect = home.findViewById(connectRow);
        // Trace for failures = 3. Pass 1 only waits for the automatic first failure. Passes 2 and
        // 3 check that nothing was started, wait a second, tap the row and see it hide. They then
        // wait until the count reaches 2, then 3, with the row shown again.
        for (int i = 1; i <= failures; i++) {
            if (i > 1) {
                assertNull(shadowOf(home).getNextStartedActivity());
                Thread.sleep(1000); // the row takes one tap a second
                connect.performClick();
                assertEquals(View.GONE, connect.getVisibility());
            }
            // The lambda needs an effectively final copy of i.
            int n = i;
            waitFor(() -> failed.count == n && connect.getVisibility() == View.VISIBLE);
        }
        return home;
    }

    @Test
    public void threeFailedProjectorConnectsOpenNeedHelp() throws Exception {
        SimulatedProjector.reset();
        // reset clears earlier projector state; with inRange false every connect is expected to
        // fail.
        SimulatedProjector.inRange = false;
        Application app = RuntimeEnvironment.getApplication();
        HomeActivity home = failConnects(new SmartDeviceInfo(null, SimulatedProjector.name, "Nebula", "A1B2C3",
                SimulatedProjector.address, "ic_device_capsule", 2, 1000L, new DeviceManageModel().getDevicesCategory(app).get(2)),
                R.id.rl_home_capsule_device_controller_connect, 3);
        // Nothing was started after failures one and two, so the third is the one that opens help.
        assertEquals(NeedHelpActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void twoFailedSpeakerConnectsSuggestRestartingIt() throws Exception {
        SimulatedD3000Speaker.reset();
        SimulatedD3000Speaker.get().inRange = false;
        HomeActivity home = failConnects(D3000TestSupport.speakerInfo(RuntimeEnvironment.getApplication()),
                R.id.rl_home_d3000_device_controller_connect, 2);
        assertEquals(RestartD3000DeviceHintActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
