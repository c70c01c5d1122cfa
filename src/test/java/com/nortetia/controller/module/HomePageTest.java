/*
 * Starts HomeActivity with and without a history device and checks which fragment fills the home's
 * controller frame. An empty history gives DeviceAddFragment, with one grid cell per category from
 * DeviceManageModel, and back then raises an exit dialog. A stored device of category 0 gives
 * WifiDeviceControllerFragment.
 */
package com.nortetia.controller.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.nortetia.controller.R;
import com.nortetia.controller.module.home.HomeActivity;
import com.nortetia.controller.module.home.add.DeviceAddFragment;
import com.nortetia.controller.module.home.wifi.WifiDeviceControllerFragment;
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
import org.robolectric.shadows.ShadowDialog;

/** The home screen shows the add-device categories, or restores the last device's page. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    @After
    public void tearDown() throws Exception {
        HomeTestSupport.reset();
    }

    @Test
    public void emptyHistoryShowsDeviceCategories() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Setup leaves posted fragment work pending; idling the main looper lets it commit before
        // the controller frame is read.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = home.getSupportFragmentManager().findFragmentById(R.id.fl_home_controller);
        assertTrue(page instanceof DeviceAddFragment);
        RecyclerView categories = page.getView().findViewById(R.id.rv_devices_category);
        // The expected count is read from the model, not fixed, so it follows any change to the
        // category list.
        int count = new DeviceManageModel().getDevicesCategory(RuntimeEnvironment.getApplication()).size();
        assertEquals(count, categories.getAdapter().getItemCount());

        // Back asks to confirm the exit instead of leaving.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // A showing dialog while the activity is not finishing means back became a confirmation
        // rather than an exit.
        assertTrue(!home.isFinishing());
    }

    @Test
    public void lastHistoryDeviceRestoresItsPage() {
        SmartDeviceTypeInfo wifi = new DeviceManageModel().getDevicesCategory(RuntimeEnvironment.getApplication()).get(0);
        SmartDeviceInfo device = new SmartDeviceInfo(null, "Capsule-A1B2", "Capsule", "A1B2", "127.0.0.1",
                "ic_device_capsule", wifi.getConnectionType(), 1000L, wifi);
        // This is the only row, with category 0's connection type and time 1000, so it is the last
        // device.
        DaoManager.getInstance().getDaoSession().getSmartDeviceInfoDao().insert(device);

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = home.getSupportFragmentManager().findFragmentById(R.id.fl_home_controller);
        assertTrue(page instanceof WifiDeviceControllerFragment);
        // The home is also expected to report the Wi-Fi controller page as its top fragment.
        assertTrue(home.wifiDeviceIsTopFragment());
    }
}
