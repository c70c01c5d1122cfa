/*
 * Tests UpgradeManager.downloadApkFile without any screen. It checks the downloaded file against
 * an MD5 set beforehand and reports the outcome as an EventBus event. The test class subscribes
 * itself, records events in arrival order and waits for the first one. One test serves bytes that
 * don't match the MD5. The other seeds a half-finished download record and expects the request to
 * resume from the stored offset.
 */
package com.nortetia.controller.display;

import static org.junit.Assert.assertTrue;

import com.nortetia.controller.event.ApkDownloadSuccessEvent;
import com.nortetia.controller.event.Md5CheckFailEvent;
import com.nortetia.controller.rxdownload.download.DownInfo;
import com.nortetia.controller.rxdownload.download.DownState;
import com.nortetia.controller.rxdownload.utils.DbDownUtil;
import com.nortetia.controller.stub.DisplayApiStub;
import com.nortetia.controller.upgrade.UpgradeManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DisplayDownloadRulesTest {
    /**
     * Filled by the two subscriber methods; only the first entry is asserted.
     */
    private final List<Object> events = new ArrayList<>();


    @AfterClass
    public static void stopServer() {
        DisplayTestServer.stop();
    }

    @After
    public void reset() throws Exception {
        // register is called inside each test body, so unregistering here stops the bus from
        // delivering to a finished test instance.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void on(Md5CheckFailEvent e) {
        events.add(e);
    }

    @Subscribe
    public void on(ApkDownloadSuccessEvent e) {
        events.add(e);
    }

    @Test
    public void downloadWithWrongMd5ReportsMd5CheckFail() throws Exception {
        DisplayApiStub stub = DisplayTestServer.start();
        String url = stub.putFile("bad.apk", "not the announced apk".getBytes());
        EventBus.getDefault().register(this);
        // An MD5 that the served bytes don't hash to, so the check must fail.
        UpgradeManager.setCurrentUpgradeFileMd5("0123456789abcdef0123456789abcdef");
        UpgradeManager.getInstance(RuntimeEnvironment.getApplication()).downloadApkFile(url);

        DisplayTestServer.await(() -> !events.isEmpty());
        assertTrue(events.get(0) instanceof Md5CheckFailEvent);
    }

    @Test
    public void interruptedDownloadResumesWhereItStopped() throws Exception {
        DisplayApiStub stub = DisplayTestServer.start();
        byte[] apk = new byte[64 * 1024];
        Arrays.fill(apk, (byte) 7);
        String url = stub.putFile("resume.apk", apk);
        // an earlier attempt stopped after 20000 bytes and left its file and record
        File file = DisplayTestServer.apkFile();
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), Arrays.copyOf(apk, 20000));
        DownInfo info = new DownInfo(url);
        info.setId(1000);
        info.setSavePath(file.getAbsolutePath());
        info.setReadLength(20000);
        info.setCountLength(apk.length);
        info.setState(DownState.STOP);
        // Saved and then updated in the download database, so a stopped record with 20000 bytes
        // read exists for this URL.
        DbDownUtil.getInstance().save(info);
        DbDownUtil.getInstance().update(info);
        EventBus.getDefault().register(this);
        // The digest of the full file, so success means the resumed bytes joined the first 20000
        // correctly.
        UpgradeManager.setCurrentUpgradeFileMd5(md5(apk));
        UpgradeManager.getInstance(RuntimeEnvironment.getApplication()).downloadApkFile(url);

        DisplayTestServer.await(() -> !events.isEmpty());
        assertTrue(events.get(0) instanceof ApkDownloadSuccessEvent);
        assertTrue(Arrays.equals(apk, Files.readAllBytes(file.toPath())));
        // The stub logs method, path and requested range; bytes=20000- shows the download
        // restarted at the stored read length instead of byte 0.
        assertTrue(stub.requests().contains("GET /files/resume.apk bytes=20000-"));
    }

    private static String md5(byte[] data) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("MD5").digest(data)) {
            // Two lowercase hex digits per byte, with negative bytes printed unsigned: 0x0a gives
            // 0a and -1 gives ff, so a 16-byte digest gives 32 characters.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
