/*
 * Robolectric tests of ToolBoxFragment hosted in a plain AppCompatActivity, after the simulated
 * projector is connected as D2426 and HomeDialogManager is initialised. One test lays out the tool
 * list, clicks the wall clock item, and follows the commands and the dialog that reports the
 * result. The other drives NebulaActionContext's newbie guide and its per-model first-use flag in
 * SpUtils.
 */
package com.nortetia.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.inuker.bluetooth.library.SimulatedProjector;
import com.nortetia.controller.module.home.manager.HomeDialogManager;
import com.nortetia.controller.module.home.nebula.commom.NebulaActionContext;
import com.nortetia.controller.module.home.nebula.commom.NebulaActionFactory;
import com.nortetia.controller.module.home.toolbox.ToolBoxFragment;
import com.nortetia.controller.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The tool box of the connected projector's model, its commands, and the newbie guide. */
@RunWith(RobolectricTestRunner.class)
public class BleToolBoxTest {
    private AppCompatActivity mHost;
    private ToolBoxFragment mToolBox;

    @Before
    public void openToolBox() throws Exception {
        BleTestProjector.reset();
        // Connecting first means the fragment sees a connected D2426 when it is added.
        BleTestProjector.connect(RuntimeEnvironment.getApplication(), "D2426");
        // The dialog manager is initialised before the fragment exists, ahead of the result dialog
        // the first test expects.
        HomeDialogManager.getInstance().init();
        mHost = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        mToolBox = ToolBoxFragment.getInstance();
        // commitNow attaches the fragment synchronously, so getView is ready right after.
        mHost.getSupportFragmentManager().beginTransaction().add(android.R.id.content, mToolBox).commitNow();
        BleTestProjector.settle();
    }

    @Test
    public void wallClockItemOpensTheAppOnTheProjectorAndReportsSuccess() throws Exception {
        RecyclerView items = mToolBox.getView().findViewById(R.id.rv_tool_box);
        // This model's tool list has two items.
        assertEquals(2, items.getAdapter().getItemCount());
        // RecyclerView creates child views only after measure and layout, so getChildAt(1) depends
        // on these two calls.
        items.measure(0, 0);
        items.layout(0, 0, 1000, 1000);
        View wallClock = items.getChildAt(1);
        assertEquals(mHost.getString(R.string.wall_clock), ((TextView) wallClock.findViewById(R.id.tv_item_name)).getText());

        SimulatedProjector.writes.clear();
        wallClock.performClick();
        // 600 ms of looper time covers the send that follows the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertArrayEquals(new short[]{245, 100, 0}, SimulatedProjector.commands().get(0));
        // Besides the command, a JSON text containing type 310 is sent.
        assertTrue(SimulatedProjector.texts.get(SimulatedProjector.texts.size() - 1).contains("\"type\":310"));

        // Five more seconds of looper time let the result dialog appear with the launch message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.content);
        assertEquals(mHost.getString(R.string.mob_launch_wallclock), content.getText().toString());
    }

    @Test
    public void newbieGuideIsShownOncePerModel() {
        // The flag is set to true for D2341 so the guide shows on the first call.
        SpUtils.getInstance().setNewbieGuideFirstUse("D2341", true).commitEditor();
        NebulaActionContext guide = new NebulaActionContext(mHost, null);
        guide.setNebulaAction(new NebulaActionFactory().create(mHost, "D2341"));
        // Five unattached views are passed as the guide's targets.
        View[] views = {new View(mHost), new View(mHost), new View(mHost), new View(mHost), new View(mHost)};

        guide.showNewbieGuide(mToolBox, views);
        // The skip button is found through the activity, so the guide is added to the host's
        // window.
        View skip = mHost.findViewById(R.id.tv_skip);
        assertNotNull(skip);
        skip.performClick();
        // After skip, the guide is gone and the D2341 flag is cleared.
        assertNull(mHost.findViewById(R.id.tv_skip));
        assertFalse(SpUtils.getInstance().isNewbieGuideFirstUse("D2341"));

        guide.showNewbieGuide(mToolBox, views);
        // The second call shows nothing because the flag is now false.
        assertNull(mHost.findViewById(R.id.tv_skip));
        // Other models keep their own flag: D2160 still reads true.
        assertTrue(SpUtils.getInstance().isNewbieGuideFirstUse("D2160"));
    }
}
