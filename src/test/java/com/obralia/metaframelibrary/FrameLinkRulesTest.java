/*
 * Connects ZeroconfDiscovery to a local frame server and records each listener callback as a short
 * string in events, so each test can assert exactly which callbacks arrived. The tests cover a
 * refused verify code, a link dropped by the frame, mDNS discovery filling the SDK's IP address,
 * and a send refused by a frame with too little space. Every test must call start() first, because
 * tearDown uses both link and frame.
 */
package com.obralia.metaframelibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.obralia.metaframelibrary.entity.LocalMedia;
import com.obralia.metaframelibrary.widget.PhotoCheckManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.jmdns.ServiceEvent;

import photoframe.PhotoFrameStandIn;
import zeroconf.ZeroconfDiscovery;

/** The frame link's rules: refused pairing, dropped link, discovery, and the frame's refusal codes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FrameLinkRulesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Synchronized because the link may call the listener from threads other than the test's,
     * while the test reads the list.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private PhotoFrameStandIn frame;
    private ZeroconfDiscovery link;

    private final ZeroconfDiscovery.ZeroconfListener listener = new ZeroconfDiscovery.ZeroconfListener() {
        @Override
        public void loadServiceEvent(ServiceEvent event) {
            events.add("found:" + event.getName());
        }

        @Override
        public void loadServiceMsg(String json) {
            events.add("msg");
        }

        @Override
        public void socketBrokenPipe() {
            events.add("broken");
        }

        @Override
        public void socketConnSuccess() {
            events.add("connected");
        }

        @Override
        public void socketVerify(int code, String data) {
            events.add("verify:" + code);
        }
    };

    /**
     * The listener is set before any connect, so the first callback is already recorded.
     */
    private void start(long capacity) throws Exception {
        Application app = FrameTestSupport.startSdk();
        frame = new PhotoFrameStandIn(tmp.newFolder("frame"), capacity);
        link = ZeroconfDiscovery.getInstance(app);
        link.setListener(listener);
    }

    @After
    public void tearDown() throws Exception {
        // The listener is removed before stopping, so callbacks fired while stopping are not
        // recorded.
        link.setListener(null);
        link.stop();
        frame.close();
    }

    @Test
    public void pairingIsRefusedWhileAnotherPhoneIsConnected() throws Exception {
        start(1 << 20);
        // The frame answers verification with -3, so connect must fail. The only recorded event is
        // then "verify:-3", with no "connected".
        frame.setVerifyCode(-3);
        assertFalse(link.connect("127.0.0.1", PhotoFrameStandIn.PORT));
        assertFalse(link.isConnected());
        assertEquals(Collections.singletonList("verify:-3"), events);
    }

    @Test
    public void droppedLinkAsksForReconnection() throws Exception {
        start(1 << 20);
        assertTrue(link.connect("127.0.0.1", PhotoFrameStandIn.PORT));
        // The frame closes the phone's socket from its side; the link must report "broken" and set
        // reconnectRequired.
        frame.dropPhone();
        assertTrue(FrameTestSupport.await(() -> events.contains("broken")));
        assertTrue(link.reconnectRequired);
    }

    @Test
    public void discoveryFindsTheFrameAndGivesItsAddress() throws Exception {
        start(1 << 20);
        // The IP is cleared, so only discovery can fill it; the frame announces itself as
        // "PhotoFrame" before discovery starts.
        MetaSDKInit.getInstance().setWifiInfo("", "FrameWifi");
        frame.announce();
        link.startDiscovery();
        assertTrue(FrameTestSupport.await(() -> "127.0.0.1".equals(MetaSDKInit.getInstance().ipAddress)));
        assertTrue(events.contains("found:PhotoFrame"));
    }

    @Test
    public void fullFrameRefusesTheFileAndNothingCountsAsSent() throws Exception {
        // A capacity of 10 is below the 100-byte photo written next, so the frame must refuse the
        // file.
        start(10);
        assertTrue(link.connect("127.0.0.1", PhotoFrameStandIn.PORT));
        File photo = tmp.newFile("big.jpg");
        Files.write(photo.toPath(), new byte[100]);
        LocalMedia media = new LocalMedia();
        media.setId(5);
        media.setPath(photo.getPath());
        media.setRealPath(photo.getPath());
        media.setMimeType("image/jpeg");
        List<String> result = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each callback is recorded as "code:sent/total" or "done"; the frame's refusal must give
        // code 1004 with 0 of 1 sent.
        PhotoCheckManager.getInstance().compressSend(activity, Collections.singletonList(media), new PhotoCheckManager.SendCallback() {
            @Override
            public void onSendDone() {
                result.add("done");
            }

            @Override
            public void onSendError(int code, String data, int sent, int total) {
                result.add(code + ":" + sent + "/" + total);
            }

            @Override
            public void onSendProgress(int index, int count) {
            }
        });
        // Waits for any callback at all; a "done" would fail the next assertion.
        assertTrue(FrameTestSupport.await(() -> !result.isEmpty()));
        assertEquals("1004:0/1", result.get(0));
        assertEquals(0, frame.storedFiles().length);
    }
}
