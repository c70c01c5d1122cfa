/*
 * Opens the D3000 sound settings from a restored remote page and checks them against the simulated
 * speaker in both directions. The screen first shows the speaker's state, then each control
 * changes the speaker's matching field. openRemote connects the speaker from the history. The test
 * waits for the firmware prompt so that the versions are read and the display API has answered
 * before settings opens. Both activities are kept in fields and torn down settings first, then
 * home.
 */
package com.nortetia.controller.d3000;

import static com.nortetia.controller.d3000.D3000TestSupport.openRemote;
import static com.nortetia.controller.d3000.D3000TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.actions.ibluz.factory.SimulatedD3000Speaker;
import com.nortetia.controller.R;
import com.nortetia.controller.dialog.dialog.FirmwareUpdateDialog;
import com.nortetia.controller.module.home.HomeActivity;
import com.nortetia.controller.module.setting.D3000SettingsActivity;
import com.nortetia.controller.module.upgrade.FirmwareUpgradeActivity;
import com.nortetia.controller.module.upgrade.bean.FirmwareUpdateInfo;
import com.nortetia.controller.widget.optionSelected.OptionSelectedTextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The remote's EQ button opens the sound settings, which show the speaker's settings; the
 * controls reach it, and the firmware entry opens the upgrade screen for the newer ROM.
 */
@RunWith(RobolectricTestRunner.class)
public class D3000SettingsTest {
    private ActivityController<HomeActivity> home;
    private ActivityController<D3000SettingsActivity> settings;

    @After
    public void tearDown() {
        settings.pause().stop().destroy();
        home.pause().stop().destroy();
    }

    @Test
    public void showsAndChangesTheSpeakersSettingsAndOffersItsFirmware() throws Exception {
        SimulatedD3000Speaker speaker = D3000TestSupport.speakerInRange();
        D3000TestSupport.displayApiOffers(D3000TestSupport.otaFile());
        home = openRemote();
        // the remote has read the speaker's versions and asked the display API
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof FirmwareUpdateDialog);
        home.get().findViewById(R.id.iv_home_d3000_device_controller_eq_setting).performClick();
        settings = Robolectric.buildActivity(D3000SettingsActivity.class, shadowOf(home.get()).getNextStartedActivity()).setup();
        D3000SettingsActivity screen = settings.get();
        ViewGroup modes = screen.findViewById(R.id.osg_mode_setting);
        SeekBar bass = screen.findViewById(R.id.sb_d3000_setting_bass);
        // The settings arrive asynchronously; once mode option 1 is checked the speaker's state
        // has been shown, and bass already reads 3.
        waitFor(() -> ((OptionSelectedTextView) modes.getChildAt(1).findViewById(R.id.tv_option)).isChecked());
        assertEquals(3, bass.getProgress());

        // Mode option 2 sets speaker.mode to 2, while EQ option 0 sets speaker.eq to 1, so for EQ
        // the option index and the value sent differ by one.
        modes.getChildAt(2).performClick();
        ((ViewGroup) screen.findViewById(R.id.osg_eq_setting)).getChildAt(0).performClick();
        slide(bass, 5);
        screen.findViewById(R.id.cb_d3000_setting_surround).performClick();
        // Surround is the last change made, so the test waits on it alone and then checks mode, EQ
        // and bass directly.
        waitFor(() -> speaker.surround == 1);
        assertEquals(2, speaker.mode);
        assertEquals(1, speaker.eq);
        assertEquals(5, speaker.bass);

        screen.findViewById(R.id.rl_firmware_update_update).performClick();
        // The upgrade screen starts asynchronously, so the intent is peeked without being consumed
        // until it appears, then taken.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent upgrade = shadowOf(screen).getNextStartedActivity();
        assertEquals(FirmwareUpgradeActivity.class.getName(), upgrade.getComponent().getClassName());
        FirmwareUpdateInfo update = (FirmwareUpdateInfo) upgrade.getSerializableExtra("firmware_upgrade_info ");
        assertFalse(update.isNewest());
        // d3000_v5 carries 2825, the main IC part that displayApiOffers says the speaker already
        // has.
        assertEquals("2825", update.getChipsVersionMap().get("d3000_v5"));
    }

    /** A tap on the bar where the value lies (the speaker's ROM 085 gives bars of 0..6). */
    private static void slide(SeekBar bar, int value) {
        // Laying the bar out 1000 wide fixes the scale that the touch x below is measured on.
        bar.layout(0, 0, 1000, 40);
        // x is the left padding plus the track width times value/max, with a float divisor so it
        // isn't truncated; with max 6 and no padding, value 5 gives 1000 × 5 / 6 ≈ 833.3.
        float x = bar.getPaddingLeft() + (1000 - bar.getPaddingLeft() - bar.getPaddingRight()) * value / (float) bar.getMax();
        // A down then an up at x drives the same progress change and tracking callbacks a finger
        // tap would.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 20, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 20, 0));
    }
}
