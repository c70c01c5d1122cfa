package com.nortetia.controller.d3000;

import static com.nortetia.controller.d3000.D3000TestSupport.connectAndInit;
import static com.nortetia.controller.d3000.D3000TestSupport.speakerInRange;
import static com.nortetia.controller.d3000.D3000TestSupport.speakerInfo;
import static com.nortetia.controller.d3000.D3000TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.actions.ibluz.factory.SimulatedD3000Speaker;
import com.google.gson.Gson;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.nortetia.controller.module.controller.DeviceControllerManager;
import com.nortetia.controller.module.search.SmartDeviceInfo;
import com.nortetia.controller.module.upgrade.FirmwareUpgradeContract;
import com.nortetia.controller.module.upgrade.FirmwareUpgradePresenter;
import com.nortetia.controller.module.upgrade.bean.D3000UpgradeInfo;
import com.nortetia.controller.module.upgrade.bean.FirmwareCheckUpdateInfoResponse;
import com.nortetia.controller.module.upgrade.bean.FirmwareUpdateInfo;
import com.nortetia.controller.module.upgrade.ploy.d3000.OTAFileHandleUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J9: the firmware file is downloaded from the display API, checked and cut to the parts that
 * are newer, sent through the OTA updater, and the progress and result are shown.
 */
@RunWith(RobolectricTestRunner.class)
public class D3000FirmwareUpgradeTest {
    private FirmwareUpgradePresenter presenter;
    private SimulatedD3000Speaker speaker;

    @After
    public void tearDown() {
        if (presenter != null) {
            presenter.onDestroy();
            DeviceControllerManager.getInstance().releaseAll();
        }
    }

    @Test
    public void downloadsChecksAndFlashesTheNewerParts() throws Exception {
        byte[] firmware = D3000TestSupport.otaFile();
        UpgradeView view = upgrade(firmware);

        assertNull(view.error);
        assertEquals(firmware.length, view.downloaded.length());
        assertEquals(1.0, view.progress, 0.001);
        // main IC parts 0 and 1 are current; parts 2..6 go to the speaker, in file order
        assertArrayEquals(Arrays.copyOfRange(firmware, 512 * 4, firmware.length),
                speaker.receivedFirmware.toByteArray());
        assertEquals(1, speaker.rebootCount);
    }

    @Test
    public void aFileWithoutSevenWholePartsIsRefused() throws Exception {
        byte[] firmware = D3000TestSupport.otaFile();
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "d3000.ota");
        firmware[16] = 6;
        Files.write(file.toPath(), firmware);
        assertFalse(new OTAFileHandleUtil().getAllUpgradeFileInfo(file.getPath()));
        firmware[16] = 7;
        Files.write(file.toPath(), Arrays.copyOf(firmware, firmware.length - 1));
        assertFalse(new OTAFileHandleUtil().getAllUpgradeFileInfo(file.getPath()));
        Files.write(file.toPath(), firmware);
        OTAFileHandleUtil whole = new OTAFileHandleUtil();
        assertTrue(whole.getAllUpgradeFileInfo(file.getPath()));
        // version of the header, then 8107 (part 2), EP (4), touch (5) and the total (6)
        assertEquals(Arrays.asList("0100", "3", "5", "6", "1799"), whole.getChipsVersionList());
    }

    /** Connects the speaker and runs the upgrade screen's steps with this firmware file served. */
    private UpgradeView upgrade(byte[] firmware) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        speaker = speakerInRange();
        D3000TestSupport.startDisplayApi(D3000TestSupport.ROM_CHECK_100);
        D3000TestSupport.served.put("/files/d3000_100", firmware);
        SmartDeviceInfo info = speakerInfo(context);
        connectAndInit(context, info);
        // FileDownloader's download service, which Android would start in its own process
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(context, FileDownloadService.SeparateProcessService.class),
                Robolectric.setupService(FileDownloadService.SeparateProcessService.class).onBind(new Intent()));

        UpgradeView view = new UpgradeView(context);
        presenter = new FirmwareUpgradePresenter(view);
        presenter.initUpdateInfo(new Intent()
                .putExtra("firmware_upgrade_info ", updateInfo())
                .putExtra("connected_device_info ", info));
        presenter.startDownloadOTAFile();
        waitFor(() -> view.done || view.error != null);
        return view;
    }

    /** What the remote screen hands to the upgrade screen for a speaker on ROM 085. */
    private FirmwareUpdateInfo updateInfo() {
        Gson gson = new Gson();
        FirmwareCheckUpdateInfoResponse check = gson.fromJson("{\"rom_version\":100,\"patch_package\":{\"file_path\":\""
                + D3000TestSupport.baseUrl() + "/files/d3000_100\"}}", FirmwareCheckUpdateInfoResponse.class);
        D3000UpgradeInfo upgrade = gson.fromJson("{\"ic_main\":\"2825\",\"ic_dsp\":\"13\","
                + "\"ic_ep\":\"4\",\"ic_touch\":\"3\"}", D3000UpgradeInfo.class);
        HashMap<String, String> chips = new HashMap<>();
        chips.put("d3000_v1", "085");
        chips.put("d3000_v2", "12");
        chips.put("d3000_v3", "3");
        chips.put("d3000_v4", "2");
        chips.put("d3000_v5", "2825");
        return new FirmwareUpdateInfo(chips, check.getPatch_package(), 3, upgrade, "", "V1.0.0", false, 100);
    }

    private class UpgradeView extends D3000TestSupport.BaseView implements FirmwareUpgradeContract.View {
        File downloaded;
        double progress;
        boolean done;
        String error;

        UpgradeView(Context context) {
            super(context);
        }

        @Override
        public void displayStartDownloadPage(FirmwareUpdateInfo firmwareUpdateInfo) {
        }

        @Override
        public void displayDownloadPage() {
        }

        @Override
        public void displayNoUpgrade(FirmwareUpdateInfo firmwareUpdateInfo) {
        }

        @Override
        public void disconnectAndBackToHome() {
        }

        @Override
        public void updateOTADownloadProgress(Object arg, long total, long cur) {
        }

        @Override
        public void downloadOTAFileSuccess(Object file) {
            downloaded = (File) file;
            presenter.startUpgradeFirmware(downloaded);
        }

        @Override
        public void downloadOTAFileFailure(String message) {
            error = message;
        }

        @Override
        public void onUpdateProgress(double percent) {
            progress = percent;
        }

        @Override
        public void onUpdateError(String message) {
            error = String.valueOf(message);
        }

        @Override
        public void onUpdateComplete() {
            done = true;
        }
    }
}
