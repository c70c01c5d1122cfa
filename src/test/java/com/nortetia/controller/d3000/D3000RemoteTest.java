package com.nortetia.controller.d3000;

import static com.nortetia.controller.d3000.D3000TestSupport.speakerInRange;
import static com.nortetia.controller.d3000.D3000TestSupport.speakerInfo;
import static com.nortetia.controller.d3000.D3000TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import org.robolectric.RuntimeEnvironment;

import com.actions.ibluz.factory.SimulatedD3000Speaker;
import com.actions.ibluz.manager.BluzManager;
import com.nortetia.controller.module.home.d3000.D3000DeviceControllerContract;
import com.nortetia.controller.module.home.d3000.D3000DeviceControllerPrestener;
import com.nortetia.controller.module.search.SmartDeviceInfo;
import com.nortetia.controller.module.upgrade.bean.FirmwareUpdateInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J7: the D3000 remote connects the speaker, its keys and volume reach it, and a newer firmware
 * on the display API brings up the update prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class D3000RemoteTest {
    private D3000DeviceControllerPrestener presenter;

    @After
    public void tearDown() {
        presenter.onDestroy();
    }

    @Test
    public void connectsSendsKeysAndVolumeAndPromptsForNewFirmware() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SimulatedD3000Speaker speaker = speakerInRange();
        D3000TestSupport.startDisplayApi(D3000TestSupport.ROM_CHECK_100);
        RemoteView view = new RemoteView(context);
        presenter = new D3000DeviceControllerPrestener(view, context);
        Bundle arguments = new Bundle();
        arguments.putParcelable("connected_device_info ", speakerInfo(context));
        presenter.setInitArgument(arguments);

        waitFor(() -> view.connected != null && view.volume == speaker.volume);
        presenter.clickPlayOrPause(1);
        presenter.setVolumeValue(5);
        waitFor(() -> view.update != null);

        int[] play = speaker.receivedCommands.get(speaker.receivedCommands.size() - 2);
        assertEquals(BluzManager.buildKey(2, 80), play[0]);
        assertEquals(85, play[1]);
        assertEquals(5, speaker.volume);
        assertEquals("100", view.update.getRomVersion());
        assertEquals("Better bass", view.update.getVersionDesc());
        assertEquals("085", view.update.getChipsVersionMap().get("d3000_v1"));
        assertTrue(!view.update.isNewest());
    }

    private class RemoteView extends D3000TestSupport.BaseView implements D3000DeviceControllerContract.View {
        SmartDeviceInfo connected;
        FirmwareUpdateInfo update;
        int volume = -1;

        RemoteView(Context context) {
            super(context);
        }

        @Override
        public void startConnectBluetoothDevice() {
            presenter.connectSmartDevice();
        }

        @Override
        public void notifyControllerDeviceConnected(SmartDeviceInfo connectDevice) {
            connected = connectDevice;
        }

        @Override
        public void notifyControllerDeviceNotSearched() {
        }

        @Override
        public void notifyControllerDeviceDisConnected(boolean isKick) {
            connected = null;
        }

        @Override
        public void syncVolumeValue(int volumeLevelValue) {
            volume = volumeLevelValue;
        }

        @Override
        public void showFirmwareUpgradePromptDialog(FirmwareUpdateInfo firmwareUpdateInfo, SmartDeviceInfo smartDeviceInfo) {
            update = firmwareUpdateInfo;
        }

        @Override
        public boolean isTopFragment() {
            return true;
        }

        @Override
        public void notifyControllerDeviceStartConnected() {
        }
    }
}
