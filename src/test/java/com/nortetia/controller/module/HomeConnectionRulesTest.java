package com.nortetia.controller.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.nortetia.controller.R;
import com.nortetia.controller.module.home.HomeModel;
import com.nortetia.controller.module.manager.DeviceManageModel;
import com.nortetia.controller.module.search.SmartDeviceInfo;
import com.nortetia.controller.module.search.SmartDeviceTypeInfo;
import com.nortetia.controller.module.search.connect.DeviceConnectionActivity;
import com.nortetia.controller.module.search.connect.unsupport.UnsupportFragment;
import com.nortetia.greendao.gen.SmartDeviceInfoDao;
import com.nortetia.greendao.utils.DaoManager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** Rules the connection jobs rest on: one history row per device, Wi-Fi off, a scan that finds nothing. */
@RunWith(RobolectricTestRunner.class)
public class HomeConnectionRulesTest {

    @BeforeClass
    public static void beforeClass() throws Exception {
        HomeTestSupport.resetEventBus();
    }

    @After
    public void tearDown() throws Exception {
        HomeTestSupport.reset();
    }

    private static SmartDeviceTypeInfo category(int connectionType) {
        for (SmartDeviceTypeInfo info : new DeviceManageModel().getDevicesCategory(RuntimeEnvironment.getApplication())) {
            if (info.getConnectionType() == connectionType) {
                return info;
            }
        }
        throw new AssertionError("no category " + connectionType);
    }

    @Test
    public void reconnectKeepsOneHistoryRow() {
        HomeModel model = new HomeModel();
        SmartDeviceTypeInfo wifi = category(1);
        model.saveConnectedDeviceInfo(new SmartDeviceInfo(null, "Capsule-A1B2", "Capsule", "A1B2", "10.0.0.5", "", 1, 1000L, wifi));
        model.saveConnectedDeviceInfo(new SmartDeviceInfo(null, "Capsule-A1B2", "Capsule", "A1B2", "127.0.0.1", "", 1, 2000L, wifi));
        // A D3000 is matched by address, so the same address under another name is the same row.
        SmartDeviceTypeInfo d3000 = category(3);
        model.saveConnectedDeviceInfo(new SmartDeviceInfo(null, "D3000-01", "D3000", "01", "AA:BB", "", 3, 3000L, d3000));
        model.saveConnectedDeviceInfo(new SmartDeviceInfo(null, "D3000-02", "D3000", "02", "AA:BB", "", 3, 4000L, d3000));

        List<SmartDeviceInfo> rows = DaoManager.getInstance().getDaoSession().getSmartDeviceInfoDao().queryBuilder()
                .orderAsc(SmartDeviceInfoDao.Properties.LastConnectedTime).list();
        assertEquals(2, rows.size());
        assertEquals("127.0.0.1", rows.get(0).getDeviceAddress());
        assertEquals(2000L, rows.get(0).getLastConnectedTime());
        assertEquals("D3000-01", rows.get(1).getDeviceFullName());
        assertEquals(4000L, rows.get(1).getLastConnectedTime());
        // The type info comes back from its JSON column.
        assertEquals("Capsule", rows.get(0).getDeviceTypeInfo().getDisplayName());
        assertEquals(model.getLastConnectedDeviceInfo().get(0).getDeviceFullName(), "D3000-01");
    }

    @Test
    public void wifiOffShowsUnsupportPage() {
        WifiManager wifiManager = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceConnectionActivity.class).putExtra("data", category(1));
        DeviceConnectionActivity connection = Robolectric.buildActivity(DeviceConnectionActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = connection.getSupportFragmentManager().findFragmentById(R.id.fl_device_connection_content);
        assertTrue(page instanceof UnsupportFragment);
    }

    @Test
    public void scanThatFindsNothingEndsWithTimeoutMessage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeviceConnectionActivity.class).putExtra("data", category(1));
        DeviceConnectionActivity connection = Robolectric.buildActivity(DeviceConnectionActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // The Wi-Fi scan gives up after 30 s.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper != Looper.getMainLooper()) {
                shadowOf(looper).idleFor(Duration.ofSeconds(31));
            }
        }
        assertTrue(HomeTestSupport.await(connection::isFinishing));
        assertEquals(connection.getString(R.string.wifi_device_not_find), ShadowToast.getTextOfLatestToast());
    }
}
