/*
 * Runs a first-time connection of the simulated D3000 from the home screen, then uses its remote
 * page and the firmware prompt it raises. The display API stub is primed with ROM 100 before
 * HomeActivity is built, so the version check made after connecting finds a newer ROM. Each step
 * goes through waitFor, which idles the main looper in 500 ms steps for up to 30 seconds. It does
 * so because connecting, volume sync and the network check finish asynchronously. The home
 * activity is kept in a field so tearDown can close it.
 */
package com.nortetia.controller.d3000;

import static com.nortetia.controller.d3000.D3000TestSupport.press;
import static com.nortetia.controller.d3000.D3000TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.actions.ibluz.factory.SimulatedD3000Speaker;
import com.actions.ibluz.manager.BluzManager;
import com.nortetia.controller.ControllerApplication;
import com.nortetia.controller.R;
import com.nortetia.controller.dialog.dialog.FirmwareUpdateDialog;
import com.nortetia.controller.module.controller.DeviceControllerManager;
import com.nortetia.controller.module.HomeTestSupport;
import com.nortetia.controller.module.home.HomeActivity;
import com.nortetia.controller.module.home.d3000.D3000DeviceControllerFragment;
import com.nortetia.controller.module.search.connect.DeviceConnectionActivity;
import com.nortetia.controller.module.upgrade.FirmwareUpgradeActivity;
import com.nortetia.controller.module.upgrade.bean.FirmwareUpdateInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * A D3000 picked in the home's category grid is found by the scan and connected, and the home
 * shows its remote page; its keys and volume reach it, and a newer firmware on the display API
 * brings up the update prompt, whose "update now" opens the upgrade screen.
 */
@RunWith(RobolectricTestRunner.class)
public class D3000RemoteTest {
    private ActivityController<HomeActivity> home;

    @After
    public void tearDown() {
        home.pause().stop().destroy();
    }

    @Test
    public void connectsSendsKeysAndVolumeAndPromptsForNewFirmware() throws Exception {
        SimulatedD3000Speaker speaker = D3000TestSupport.speakerInRange();
        D3000TestSupport.displayApiOffers(D3000TestSupport.otaFile());
        // A new user picks the D3000 in the home's grid; the scan lists the speaker and a tap connects it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        // tapCategory taps grid entry 4 and returns the activity start it caused; that intent
        // builds the connection screen on the next line.
        Intent connection = HomeTestSupport.tapCategory(home.get(), 4).intent;
        HomeTestSupport.tapFirstFound(Robolectric.buildActivity(DeviceConnectionActivity.class, connection).setup().get());
        // Both must hold: the home has put the D3000 controller fragment in its controller frame,
        // and the simulated speaker reports a connected device.
        waitFor(() -> home.get().getSupportFragmentManager().findFragmentById(R.id.fl_home_controller)
                instanceof D3000DeviceControllerFragment && speaker.getConnectedDevice() != null);
        View page = D3000TestSupport.remote(home.get()).getView();
        SeekBar volume = page.findViewById(R.id.bsb_home_d3000_device_controller_volume);
        // Waits until the bar mirrors the speaker's volume, so setting 5 below is a real change
        // rather than a leftover value.
        waitFor(() -> volume.getProgress() == speaker.volume);

        // Cleared so the first two recorded commands come from the play/pause press alone. press
        // sends a touch down and then an up, and the speaker logs two commands that differ only in
        // their last value, 1 then 2.
        speaker.receivedCommands.clear();
        press(page.findViewById(R.id.iv_home_d3000_device_controller_pause_or_play));
        assertArrayEquals(new int[]{BluzManager.buildKey(2, 80), 85, 1}, speaker.receivedCommands.get(0));
        assertArrayEquals(new int[]{BluzManager.buildKey(2, 80), 85, 2}, speaker.receivedCommands.get(1));
        volume.setProgress(5);
        // setProgress alone does not call onStopTrackingTouch, so the test calls the registered
        // listener itself; the speaker's volume is already 5 right after, with no wait.
        shadowOf(volume).getOnSeekBarChangeListener().onStopTrackingTouch(volume);
        assertEquals(5, speaker.volume);

        // the prompt shows the new version; "update now" opens the upgrade screen with it
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof FirmwareUpdateDialog);
        Dialog prompt = ShadowDialog.getLatestDialog();
        // Ver.100 and Better bass come from the ROM number and the description primed in
        // displayApiOffers.
        assertEquals("Ver.100", ((TextView) prompt.findViewById(R.id.tv_dialog_firmware_update_sub_title)).getText().toString());
        assertEquals("Better bass", ((TextView) prompt.findViewById(R.id.content)).getText().toString());
        prompt.findViewById(R.id.button2).performClick();
        Intent upgrade = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(FirmwareUpgradeActivity.class.getName(), upgrade.getComponent().getClassName());
        // The extra's key ends in a space and must match exactly, or getSerializableExtra returns
        // null.
        FirmwareUpdateInfo update = (FirmwareUpdateInfo) upgrade.getSerializableExtra("firmware_upgrade_info ");
        assertEquals("100", update.getRomVersion());
        // The map carries the speaker's current versions, so this entry is the ROM 085 it runs and
        // not the offered 100; isNewest is therefore false.
        assertEquals("085", update.getChipsVersionMap().get("d3000_v1"));
        assertFalse(update.isNewest());

        // the speaker goes away: the remote shows it and forgets the speaker's versions
        DeviceControllerManager.getInstance().disconnectD3000Device();
        waitFor(() -> page.findViewById(R.id.rl_home_d3000_device_controller_connect).getVisibility() == View.VISIBLE);
        assertTrue(ControllerApplication.getInstance().getAppConfig().getD3000DeviceChipsVersionMap().isEmpty());
    }
}
