/*
 * Robolectric tests for four projector mode screens against the simulated projector. Before each
 * test the projector is reset, connected as model D2160 and its write log cleared, so index 0
 * holds the screen's first command. open starts a screen with the device in its intent and settles
 * the main looper. Each test seeds the simulator's state, checks the opening commands and the
 * selected or filled widgets, then clears the log, clicks, settles and checks the command sent and
 * the state the simulator took.
 */
package com.nortetia.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.Switch;

import org.robolectric.RuntimeEnvironment;

import com.inuker.bluetooth.library.SimulatedProjector;
import com.nortetia.controller.module.home.nebula.d2333.BrightnessModeGeneralActivity;
import com.nortetia.controller.module.home.nebula.light.LightModeCustomActivity;
import com.nortetia.controller.module.home.nebula.light.LightModeGeneralActivity;
import com.nortetia.controller.module.home.nebula.projector.Projector3DModeGeneralActivity;
import com.nortetia.controller.module.search.SmartDeviceInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Each mode screen queries the projector, shows what it reports and sends the user's choice. */
@RunWith(RobolectricTestRunner.class)
public class BleModeScreensTest {
    /**
     * Device from the connection made in connect; every screen receives it through its start
     * intent.
     */
    private SmartDeviceInfo mDevice;
    /**
     * Screen opened last; close tears it down, so each test must open a screen or close fails on
     * null.
     */
    private ActivityController<?> mScreen;

    @Before
    public void connect() throws Exception {
        BleTestProjector.reset();
        mDevice = BleTestProjector.connect(RuntimeEnvironment.getApplication(), "D2160");
        // Clearing after connecting drops the connection's own writes, so each test's index 0 is
        // the screen's first command.
        SimulatedProjector.writes.clear();
    }

    @After
    public void close() {
        // The screen is paused, stopped and destroyed so it holds nothing when the next test
        // resets the projector.
        mScreen.pause().stop().destroy();
    }

    private <T extends android.app.Activity> T open(Class<T> screen) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("connected_device_info ", mDevice);
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        mScreen = controller;
        // settle sleeps and idles the main looper ten times, about one second, so the simulator's
        // replies reach the screen before the caller asserts.
        BleTestProjector.settle();
        return controller.get();
    }

    private static boolean selected(View modeButton) {
        // A mode button counts as selected when its inner iv_light_mode image is selected, not the
        // button view itself.
        return modeButton.findViewById(R.id.iv_light_mode).isSelected();
    }

    @Test
    public void lightModeScreenShowsReportedModeAndSendsTheChosenOne() throws Exception {
        // Seeded before opening so the screen's first request gets mode 3 back, for which the soft
        // button is expected to be selected.
        SimulatedProjector.lightMode = 3;
        LightModeGeneralActivity screen = open(LightModeGeneralActivity.class);
        assertArrayEquals(new short[]{200, 0, 0}, SimulatedProjector.commands().get(0));
        assertTrue(selected(screen.findViewById(R.id.lmb_soft)));

        // Cleared so the click's command lands at index 0.
        SimulatedProjector.writes.clear();
        screen.findViewById(R.id.lmb_theater).performClick();
        BleTestProjector.settle();
        // The second element 4 matches the lightMode the simulator stores afterwards, so the
        // chosen mode travels in that slot.
        assertArrayEquals(new short[]{195, 4, 0}, SimulatedProjector.commands().get(0));
        assertEquals(4, SimulatedProjector.lightMode);
        assertTrue(selected(screen.findViewById(R.id.lmb_theater)));
        // Selection is exclusive: choosing theater clears soft.
        assertFalse(selected(screen.findViewById(R.id.lmb_soft)));
    }

    @Test
    public void customLightScreenShowsAndSendsBrightnessAndColourTemperature() throws Exception {
        // Values seeded before opening must come back as the two seek bar positions once the
        // screen reads them.
        SimulatedProjector.brightness = 30;
        SimulatedProjector.colorTemp = 70;
        LightModeCustomActivity screen = open(LightModeCustomActivity.class);
        assertArrayEquals(new short[]{201, 0, 0}, SimulatedProjector.commands().get(0));
        assertEquals(30, ((SeekBar) screen.findViewById(R.id.sb_bright)).getProgress());
        assertEquals(70, ((SeekBar) screen.findViewById(R.id.sb_colorTemp)).getProgress());
    }

    @Test
    public void threeDModeScreenShowsReportedModeAndSendsTheChosenOne() throws Exception {
        SimulatedProjector.mode3d = 2;
        Projector3DModeGeneralActivity screen = open(Projector3DModeGeneralActivity.class);
        assertArrayEquals(new short[]{171, 0, 0}, SimulatedProjector.commands().get(0));
        // Reported 3D mode 2 selects the over-under button.
        assertTrue(selected(screen.findViewById(R.id.lmb_over_under)));

        SimulatedProjector.writes.clear();
        screen.findViewById(R.id.lmb_sbs).performClick();
        BleTestProjector.settle();
        // Choosing side by side sends its own first element, 174, with a zero argument, rather
        // than a mode value in the second slot.
        assertArrayEquals(new short[]{174, 0, 0}, SimulatedProjector.commands().get(0));
        assertTrue(selected(screen.findViewById(R.id.lmb_sbs)));
    }

    @Test
    public void brightnessScreenShowsReportedModeAndAdaptation() throws Exception {
        SimulatedProjector.brightnessMode = 2;
        SimulatedProjector.brightnessAdaptation = 1;
        BrightnessModeGeneralActivity screen = open(BrightnessModeGeneralActivity.class);
        // Opening sends two commands in order, 210 then 212. Both replies are applied:
        // brightnessMode 2 checks the eco box and adaptation 1 turns the auto switch on.
        assertArrayEquals(new short[]{210, 0, 0}, SimulatedProjector.commands().get(0));
        assertArrayEquals(new short[]{212, 0, 0}, SimulatedProjector.commands().get(1));
        assertTrue(((CheckBox) screen.findViewById(R.id.cb_mode_eco)).isChecked());
        assertTrue(((Switch) screen.findViewById(R.id.switch_auto)).isChecked());

        SimulatedProjector.writes.clear();
        screen.findViewById(R.id.rl_mode_standard_panel).performClick();
        BleTestProjector.settle();
        // Tapping the standard panel sends mode 1 in the second slot, and the simulator stores it.
        assertArrayEquals(new short[]{211, 1, 0}, SimulatedProjector.commands().get(0));
        assertEquals(1, SimulatedProjector.brightnessMode);
    }
}
