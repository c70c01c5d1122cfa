/*
 * Exercises the app update check on the About screen against a local display API stub. One case
 * publishes a release with the same version and expects a toast. The other publishes a newer
 * release and follows it through the confirm dialog, the download and the install intent.
 * DisplayTestServer.start() returns the stub each test fills, the server is stopped once after all
 * tests, and every step that finishes off the main thread goes through DisplayTestServer.await.
 */
package com.nortetia.controller.display;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.nortetia.controller.R;
import com.nortetia.controller.module.about.AboutActivity;
import com.nortetia.controller.stub.DisplayApiStub;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.util.Random;

/** About checks the display API for a newer app, downloads it, checks its MD5 and installs it. */
@RunWith(RobolectricTestRunner.class)
public class DisplayAboutTest {
    /**
     * Channel under which both tests publish their release to the stub.
     */
    private static final String CHANNEL = "NEBULA_CONNECT_ANDROID";


    @AfterClass
    public static void stopServer() {
        DisplayTestServer.stop();
    }


    @Test
    public void sameVersionOnServerGivesNoNewVersionMessage() throws Exception {
        DisplayApiStub stub = DisplayTestServer.start();
        // Version code 342; per the test's name this equals the app's own version, so the check
        // ends in the no-new-version toast rather than a dialog.
        stub.putAppRelease(CHANNEL, 342, "3.2.5", false, "controller-342.apk", new byte[]{1});
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        activity.findViewById(R.id.btn_about_checkBtn).performClick();

        DisplayTestServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.no_new_version_tip), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newerVersionIsDownloadedCheckedAndHandedToTheInstaller() throws Exception {
        DisplayApiStub stub = DisplayTestServer.start();
        // Seeded with 3 so the 50,000 random bytes are the same on every run.
        byte[] apk = new byte[50_000];
        new Random(3).nextBytes(apk);
        stub.putAppRelease(CHANNEL, 343, "3.2.6", false, "controller-343.apk", apk);
        AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
        activity.findViewById(R.id.btn_about_checkBtn).performClick();
        DisplayTestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The yes button confirms the update and starts the download.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();

        DisplayTestServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent points at the saved APK and grants read access to it, and the saved
        // file holds exactly the served bytes.
        assertTrue(install.getDataString().endsWith("/capsule_control/upgrade.apk"));
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertArrayEquals(apk, Files.readAllBytes(DisplayTestServer.apkFile().toPath()));
        Dialog download = ShadowDialog.getLatestDialog();
        // Once the download is done, the dialog's cancel button reads install.
        assertEquals(activity.getString(R.string.install), ((android.widget.Button) download.findViewById(R.id.cancel)).getText().toString());
    }
}
