/*
 * Robolectric tests of rules below the screens: which scanned devices match a category's names,
 * whether text longer than one packet arrives whole, and how NebulaActionFactory picks and caches
 * action objects per model number. Each test starts from a reset projector and the application
 * context.
 */
package com.nortetia.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.inuker.bluetooth.library.SimulatedProjector;
import com.nortetia.controller.module.controller.DeviceControllerManager;
import com.nortetia.controller.module.controller.callback.OnDeviceSearchCallback;
import com.nortetia.controller.module.home.nebula.commom.NebulaActionFactory;
import com.nortetia.controller.module.home.nebula.commom.NebulaCommomAction;
import com.nortetia.controller.module.home.nebula.cosmos.CosmosAction;
import com.nortetia.controller.module.home.nebula.d2426.D2426Action;
import com.nortetia.controller.module.home.nebula.projector.D2341Action;
import com.nortetia.controller.module.search.SmartDeviceInfo;
import com.nortetia.controller.module.search.SmartDeviceTypeInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Rules the BLE remote and the tool box rest on. */
@RunWith(RobolectricTestRunner.class)
public class BleRulesTest {
    private Context mContext;

    @Before
    public void setUp() throws Exception {
        BleTestProjector.reset();
        mContext = RuntimeEnvironment.getApplication();
    }

    /**
     * Sets the category's accepted names, starts a scan with 10 through DeviceControllerManager
     * and returns every device reported; the other callbacks are empty because only found devices
     * are checked.
     */
    private List<SmartDeviceInfo> scan(String... names) throws InterruptedException {
        final List<SmartDeviceInfo> found = new ArrayList<>();
        SmartDeviceTypeInfo type = BleTestProjector.device("D2160").getDeviceTypeInfo();
        type.setDeviceName(names);
        DeviceControllerManager.getInstance().startScanDevice(type, mContext, 10, new OnDeviceSearchCallback() {
            public void onDeviceFounded(SmartDeviceInfo info) {
                found.add(info);
            }

            public void onSearchStopped(int count) {
            }

            public void onSearchStarted() {
            }

            public void onSearchCanceled(int type) {
            }
        });
        // Settling both before and after the sleep covers the scan start and the results posted to
        // the main looper.
        BleTestProjector.settle();
        Thread.sleep(1100); // the ploy starts the scan on a 1 s Rx timer
        BleTestProjector.settle();
        return found;
    }

    @Test
    public void scanReportsTheProjectorOnlyWhenItsNameFitsTheCategory() throws Exception {
        // SPECIAL_A is the name in the test category, so the simulated projector matches once,
        // with its display name, id and address filled in.
        List<SmartDeviceInfo> found = scan("SPECIAL_A");
        assertEquals(1, found.size());
        assertEquals("Nebula", found.get(0).getDeviceName());
        assertEquals("A1B2C3", found.get(0).getDeviceId());
        assertEquals(SimulatedProjector.address, found.get(0).getDeviceAddress());
        // A name list with no match yields an empty list, not an error.
        assertTrue(scan("XYZ").isEmpty());
    }

    @Test
    public void textLongerThanOnePacketArrivesWhole() throws Exception {
        SmartDeviceInfo device = BleTestProjector.connect(mContext, "D2160");
        // Longer than twenty bytes, so it must be split across several writes.
        String text = "a text that is longer than one twenty byte packet";
        DeviceControllerManager.getInstance().sendText(mContext, device, text.getBytes());
        BleTestProjector.settle();
        // The last text the simulator assembled equals the input, so the parts were joined in
        // order.
        assertEquals(text, SimulatedProjector.texts.get(SimulatedProjector.texts.size() - 1));
    }

    @Test
    public void factoryPicksTheActionPerModelAndKeepsIt() {
        NebulaActionFactory factory = new NebulaActionFactory();
        NebulaCommomAction d2325 = factory.create(mContext, "D2325");
        // D2325 maps to D2426Action yet reports D2325, so the product number comes from the
        // request, not from the class.
        assertTrue(d2325 instanceof D2426Action);
        assertEquals("D2325", d2325.getProductNumber());
        // A repeat request returns the same instance, because the factory caches per model.
        assertSame(d2325, factory.create(mContext, "D2325"));
        assertEquals("D2350", ((D2341Action) factory.create(mContext, "D2350")).getProductNumber());
        assertTrue(factory.create(mContext, "D2150") instanceof CosmosAction);
        // An unknown model gives null and leaves nothing in the map under that key.
        assertNull(factory.create(mContext, "D9999"));
        assertNull(factory.map.get("D9999"));
        // destory empties the cache, so the next create builds a new object.
        factory.destory(mContext);
        assertNotSame(d2325, factory.create(mContext, "D2325"));
    }
}
