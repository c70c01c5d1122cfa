package com.nortetia.controller.d3000;

import static com.nortetia.controller.d3000.D3000TestSupport.otaFile;
import static com.nortetia.controller.d3000.D3000TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import com.actions.ibluz.factory.SimulatedD3000Speaker;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.nortetia.controller.R;
import com.nortetia.controller.dialog.dialog.FirmwareUpdateDialog;
import com.nortetia.controller.module.home.HomeActivity;
import com.nortetia.controller.module.upgrade.FirmwareUpgradeActivity;
import com.nortetia.controller.module.upgrade.ploy.d3000.OTAFileHandleUtil;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The upgrade screen opened from the remote's firmware prompt downloads the file from the
 * display API, checks it, cuts it to the parts that are newer, flashes them and shows the result.
 */
@RunWith(RobolectricTestRunner.class)
public class D3000FirmwareUpgradeTest {

    @Test
    public void downloadsAndFlashesTheNewerPartsAndShowsCompletion() throws Exception {
        byte[] firmware = otaFile();
        SimulatedD3000Speaker speaker = D3000TestSupport.speakerInRange();
        D3000TestSupport.displayApiOffers(firmware);
        ActivityController<HomeActivity> home = D3000TestSupport.openRemote();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof FirmwareUpdateDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
        // FileDownloader's download service, which Android would start in its own process
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(home.get(), FileDownloadService.SeparateProcessService.class),
                Robolectric.setupService(FileDownloadService.SeparateProcessService.class).onBind(new Intent()));

        FirmwareUpgradeActivity screen = Robolectric.buildActivity(FirmwareUpgradeActivity.class,
                shadowOf(home.get()).getNextStartedActivity()).setup().get();
        assertEquals("Update available (ver 100)",
                ((TextView) screen.findViewById(R.id.tv_layout_d3000_upgrade_upgrade_before_title)).getText().toString());
        screen.findViewById(R.id.rl_firmware_update_update).performClick();
        waitFor(() -> screen.findViewById(R.id.tv_layout_d3000_upgrade_upgrade_success_notice) != null);
        assertEquals(screen.getString(R.string.done), ((TextView) screen.findViewById(R.id.tv_firmware_update_update)).getText());
        // main IC parts 0 and 1 are current; parts 2..6 go to the speaker, in file order
        assertArrayEquals(Arrays.copyOfRange(firmware, 512 * 4, firmware.length), speaker.receivedFirmware.toByteArray());
        assertEquals(1, speaker.rebootCount);
    }

    /** A second download in one test JVM never reports back from the download library, so the file is checked alone. */
    @Test
    public void aFileWithoutSevenWholePartsIsRefused() throws Exception {
        byte[] firmware = otaFile();
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "d3000.ota");
        Files.write(file.toPath(), Arrays.copyOf(firmware, firmware.length - 1));
        assertFalse(new OTAFileHandleUtil().getAllUpgradeFileInfo(file.getPath()));
        firmware[16] = 6;
        Files.write(file.toPath(), firmware);
        assertFalse(new OTAFileHandleUtil().getAllUpgradeFileInfo(file.getPath()));
    }
}
