/*
 * Drives the hidden debug menu on the About screen to start the D3000 log viewer. It then checks
 * that a packet from the simulated speaker shows up both as a row in the viewer and in the
 * viewer's log file. The speaker is connected through DeviceControllerManager before any screen is
 * built. The command that makes it report is sent only after the viewer is set up. The file under
 * FileUtils.getRootPath()/d3000_log is read only after the viewer is torn down.
 */
package com.nortetia.controller.d3000;

import static com.nortetia.controller.d3000.D3000TestSupport.connectAndInit;
import static com.nortetia.controller.d3000.D3000TestSupport.speakerInRange;
import static com.nortetia.controller.d3000.D3000TestSupport.speakerInfo;
import static com.nortetia.controller.d3000.D3000TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nortetia.controller.R;
import com.nortetia.controller.dialog.dialogfragment.debugOption.DebugOptionDialogFragment;
import com.nortetia.controller.module.about.AboutActivity;
import com.nortetia.controller.module.controller.DeviceControllerManager;
import com.nortetia.controller.module.logger.D3000DeviceLogcatActivity;
import com.nortetia.controller.module.search.SmartDeviceInfo;
import com.nortetia.controller.utils.FileUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The hidden debug menu opens the D3000 log viewer, which lists the speaker's log packets
 * and writes each as hex and text to its log file.
 */
@RunWith(RobolectricTestRunner.class)
public class D3000LogcatTest {

    /**
     * DeviceControllerManager is reached through getInstance, so its state outlives a single test;
     * releasing everything here keeps one test's connection out of the next.
     */
    @After
    public void tearDown() {
        DeviceControllerManager.getInstance().releaseAll();
    }

    @Test
    public void debugMenuOpensTheLogViewerWhichListsAndSavesPackets() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        speakerInRange();
        SmartDeviceInfo info = speakerInfo(context);
        connectAndInit(context, info);

        // About's two labels, tapped in turn ten times, open the hidden menu.
        AboutActivity host = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Even i taps the first label and odd i the second, so the ten taps alternate between
        // them, five on each.
        for (int i = 0; i < 10; i++) {
            host.findViewById(i % 2 == 0 ? R.id.tv_test_1 : R.id.tv_test_2).performClick();
        }
        // Runs the main looper's pending work so the dialog fragment is attached and can be found
        // by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView options = DebugOptionDialogFragment.class.cast(host.getSupportFragmentManager()
                .findFragmentByTag(DebugOptionDialogFragment.class.getSimpleName())).getDialog().findViewById(R.id.rv_dialog_fragment_debug_option_content);
        // Without a measure and layout pass the RecyclerView binds no view holders and
        // findViewHolderForAdapterPosition returns null; a height of 3000 leaves room for position
        // 5.
        options.measure(0, 0);
        options.layout(0, 0, 1000, 3000);
        // Adapter position 5 is the option whose click starts the log viewer, as the next
        // assertion checks.
        options.findViewHolderForAdapterPosition(5).itemView.performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(D3000DeviceLogcatActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<D3000DeviceLogcatActivity> viewer = Robolectric.buildActivity(D3000DeviceLogcatActivity.class, started).setup();
        RecyclerView list = viewer.get().findViewById(R.id.rv_d3000_device_logcat_logcat);
        // the speaker reports the EQ change it gets
        DeviceControllerManager.getInstance().sendCustomCommand(info.getDeviceTypeInfo(), context, 2, 0x52, 1, 0, null);
        // Polls with the main looper running until the reported packet is the list's only row.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        TextView description = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_item_logcat_print_data_description);
        String text = "LOGS_TYPE_EQ   EQ_MOVIE   SURROUND_OFF   BASS:3   TREBLE:3   VOLUME:8   ";
        assertEquals(text, description.getText().toString());

        viewer.pause().stop().destroy();
        File[] logs = new File(FileUtils.getRootPath(), "d3000_log").listFiles();
        List<String> lines = Files.readAllLines(logs[0].toPath());
        assertEquals("02 01 00 03 03 08 ", lines.get(0));
        assertEquals(text, lines.get(1));
    }
}
