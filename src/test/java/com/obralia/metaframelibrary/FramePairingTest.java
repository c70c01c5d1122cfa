/*
 * Starts the photo wall from a plain host activity and follows the pairing screen it opens. A
 * simulated Wi-Fi connection lets that screen verify with the local frame and then open the photo
 * wall. The test then checks that the link is connected, that a device was saved, and that the
 * frame's first command was the verify.
 */
package com.obralia.metaframelibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.obralia.metaframelibrary.ui.PhotoWallActivity;
import com.obralia.metaframelibrary.ui.WifiPaiRingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import photoframe.PhotoFrameStandIn;
import zeroconf.ZeroconfDiscovery;

/** The host opens the photo wall; the pairing screen pairs with the frame over TCP 47628 and opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FramePairingTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private PhotoFrameStandIn frame;

    @Before
    public void setUp() throws Exception {
        // The frame server is created before each test, so it is listening before the SDK starts.
        frame = new PhotoFrameStandIn(tmp.newFolder("frame"), 1 << 30);
    }

    @After
    public void tearDown() throws Exception {
        // startSdk is called here to obtain an Application for the discovery singleton, which is
        // then stopped.
        ZeroconfDiscovery.getInstance(FrameTestSupport.startSdk()).stop();
        frame.close();
    }

    @Test
    public void pairsWithFrameAndKeepsTheLink() throws Exception {
        Application app = FrameTestSupport.startSdk();
        // The loopback IP is set before the pairing screen exists, so the screen connects to the
        // local frame.
        MetaSDKInit.getInstance().setWifiInfo("127.0.0.1", "FrameWifi");
        Activity toolBox = Robolectric.buildActivity(Activity.class).setup().get();
        MetaSDKInit.getInstance().startPhotoWall(toolBox);
        Intent pairing = shadowOf(toolBox).getNextStartedActivity();
        WifiPaiRingActivity activity = Robolectric.buildActivity(WifiPaiRingActivity.class, pairing).setup().get();
        // Wi-Fi is reported as connected only after the pairing screen is built, so the screen
        // receives that change.
        FrameTestSupport.wifiConnected(app);

        assertTrue(FrameTestSupport.await(activity::isFinishing));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoWallActivity.class.getName(), next.getComponent().getClassName());
        ZeroconfDiscovery link = ZeroconfDiscovery.getInstance(app);
        assertTrue(link.isConnected());
        assertTrue(link.hasSavedDevice);
        // The frame's command log must start with the verify exchange.
        assertTrue(frame.commands().get(0).startsWith("verify"));
    }
}
