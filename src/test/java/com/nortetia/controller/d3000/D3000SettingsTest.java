package com.nortetia.controller.d3000;

import static com.nortetia.controller.d3000.D3000TestSupport.connectAndInit;
import static com.nortetia.controller.d3000.D3000TestSupport.speakerInRange;
import static com.nortetia.controller.d3000.D3000TestSupport.speakerInfo;
import static com.nortetia.controller.d3000.D3000TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;

import com.actions.ibluz.factory.SimulatedD3000Speaker;
import com.nortetia.controller.module.search.SmartDeviceInfo;
import com.nortetia.controller.module.setting.D3000SettingsContract;
import com.nortetia.controller.module.setting.D3000SettingsPresenter;
import com.nortetia.controller.module.upgrade.bean.FirmwareUpdateInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J8: the sound settings are read from the speaker, changes reach it and come back as its
 * reports, and the firmware check asks the display API.
 */
@RunWith(RobolectricTestRunner.class)
public class D3000SettingsTest {
    private D3000SettingsPresenter presenter;

    @After
    public void tearDown() {
        presenter.onDestroy();
    }

    @Test
    public void readsChangesAndChecksFirmware() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SimulatedD3000Speaker speaker = speakerInRange();
        D3000TestSupport.startDisplayApi(D3000TestSupport.ROM_CHECK_100);
        SmartDeviceInfo info = speakerInfo(context);
        connectAndInit(context, info);
        SettingsView view = new SettingsView(context);
        presenter = new D3000SettingsPresenter(view);
        presenter.initPageData(null, new Intent().putExtra("connected_device_info ", info));
        waitFor(() -> view.settings != null);
        assertEquals("1 0 0 3 3", view.settings);

        presenter.setMode(2);
        presenter.setEQMode(1);
        presenter.setBassValue(5);
        presenter.switchSparrow(true);
        waitFor(() -> view.bass == 5 && view.surround == 1);
        assertEquals(2, speaker.mode);
        assertEquals(1, speaker.eq);
        assertEquals(5, speaker.bass);
        assertEquals(1, speaker.surround);
        assertEquals(2, view.mode);
        assertEquals(1, view.eq);

        presenter.checkDeviceFirmWareVersion(true);
        waitFor(() -> view.update != null);
        assertFalse(view.update.isNewest());
        assertEquals("2825", view.update.getChipsVersionMap().get("d3000_v5"));
    }

    private static class SettingsView extends D3000TestSupport.BaseView implements D3000SettingsContract.View {
        String settings;
        int mode = -1;
        int eq = -1;
        int surround = -1;
        int bass = -1;
        FirmwareUpdateInfo update;

        SettingsView(Context context) {
            super(context);
        }

        @Override
        public void notifyDeviceConnected() {
        }

        @Override
        public void notifyDeviceDisconnected() {
        }

        @Override
        public void setBassAndTrebleRange(String bassAndTrebleRange) {
        }

        @Override
        public void refreshFirmwareSetting(int mode, int equalizer, int sparrow, int bass, int treble) {
            settings = mode + " " + equalizer + " " + sparrow + " " + bass + " " + treble;
        }

        @Override
        public void showFirmwareUpgradePromptDialog(FirmwareUpdateInfo info, SmartDeviceInfo device) {
            update = info;
        }

        @Override
        public void showErrorToast(String text) {
        }

        @Override
        public void syncModeCommand(int modeValue) {
            mode = modeValue;
        }

        @Override
        public void syncEqCommand(int eqValue) {
            eq = eqValue;
        }

        @Override
        public void syncSurroundCommand(int surroundValue) {
            surround = surroundValue;
        }

        @Override
        public void syncBassValue(int bassValue) {
            bass = bassValue;
        }

        @Override
        public void syncTrebleValue(int trebleValue) {
        }
    }
}
