package com.nortetia.controller.display;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;

import com.nortetia.controller.R;
import com.nortetia.controller.dialog.dialog.EnjoyNebulaDialog;
import com.nortetia.controller.logic.Util;
import com.nortetia.controller.module.home.HomeActivity;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** Home asks the display API whether to show "enjoy?" and follows its answer. */
@RunWith(RobolectricTestRunner.class)
public class DisplayHomePromptTest {


    @AfterClass
    public static void stopServer() {
        DisplayTestServer.stop();
    }


    /** Starts home and lets its delayed start-up checks run; returns the prompt shown, if any. */
    private static Dialog startHome() throws Exception {
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        Dialog shown = ShadowDialog.getLatestDialog();
        home.pause().stop().destroy();
        return shown != null && shown.isShowing() ? shown : null;
    }

    @Test
    public void enjoyPromptShowsWhileTheServerSaysPushable() throws Exception {
        DisplayTestServer.start();
        Context app = RuntimeEnvironment.getApplication();
        // three connections of one device, the first two days ago
        Util.setFirstConnectedSN(app, "SN-PROMPT");
        Util.setFirstConnectedSNCount(app, 3);
        Util.setSnFirstConnectedTime(app, System.currentTimeMillis() - 2 * 24 * 3600 * 1000L);

        Dialog prompt = startHome();
        assertTrue(prompt instanceof EnjoyNebulaDialog);
        prompt.findViewById(R.id.yes).performClick();
        assertTrue(Util.getRateAppFinish(app));
        prompt.dismiss();

        // the server has the answer recorded now: asked again, it says no
        Util.setRateAppFinish(app, false);
        ShadowDialog.reset();
        assertEquals(null, startHome());
        assertFalse(Util.getRateAppFinish(app));
    }
}
