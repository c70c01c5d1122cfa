/*
 * Drives the home screen and the connection page with Bluetooth off, and then with Bluetooth on
 * but every location provider off, and checks which prompt appears and which system settings
 * screen its button starts. Both tests go through HomeTestSupport.tapCategory, which returns the
 * home's request for the connection page. That intent is then used to build
 * DeviceConnectionActivity by hand, because Robolectric only records a started activity and never
 * creates it.
 */
package com.nortetia.controller.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.actions.ibluz.factory.SimulatedD3000Speaker;
import com.inuker.bluetooth.library.SimulatedProjector;
import com.nortetia.controller.R;
import com.nortetia.controller.module.home.HomeActivity;
import com.nortetia.controller.module.search.connect.DeviceConnectionActivity;
import com.nortetia.controller.module.search.connect.unsupport.UnsupportFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The BLE categories' prompts: Bluetooth off, and location off when a scan finds nothing. */
@RunWith(RobolectricTestRunner.class)
public class HomeBluetoothPromptsTest {

    @After
    public void tearDown() throws Exception {
        HomeTestSupport.reset();
    }

    @Test
    public void bluetoothOffShowsTurnOnPage() {
        // The adapter is off before the home is built. Only location permissions are granted here,
        // while the second test also grants the two Bluetooth ones.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowActivity.IntentForResult request = HomeTestSupport.tapCategory(home, 2);
        // The home is expected to request the connection page with code 800, the same code the
        // second test checks.
        assertEquals(800, request.requestCode);

        // Building from the home's own request intent hands the page whatever extras the home set.
        DeviceConnectionActivity connection = Robolectric.buildActivity(DeviceConnectionActivity.class, request.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = connection.getSupportFragmentManager().findFragmentById(R.id.fl_device_connection_content);
        assertTrue(page instanceof UnsupportFragment);
        TextView title = page.getView().findViewById(R.id.tv_unsupport_title);
        assertEquals(connection.getString(R.string.turn_on_bluetooth), title.getText().toString());
        // On the unsupported page, the setting button is what must start the Bluetooth settings
        // action.
        page.getView().findViewById(R.id.tv_unsupport_setting).performClick();
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(connection).getNextStartedActivity().getAction());
    }

    @Test
    public void emptyScanWithLocationOffPromptsOnHome() throws Exception {
        // Bluetooth is on, neither device is in range, BLE is present and all four permissions are
        // granted. Both location providers are then disabled, so location is the one condition
        // left off.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        SimulatedProjector.inRange = false;
        SimulatedD3000Speaker.get().inRange = false;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager location = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(location).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();

        // Location off: a first prompt offers the settings, and closing it still opens the connection page.
        HomeTestSupport.tapCategory(home, 2);
        // The latest dialog is the prompt raised by the tap. The looper is idled after button1 so
        // whatever the click posted runs before the start is read.
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(800, request.requestCode);

        DeviceConnectionActivity connection = Robolectric.buildActivity(DeviceConnectionActivity.class, request.intent).setup().get();
        // The scan starts with the animation, after the ploy's 1 s delay, and finds nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        // Time moves in three steps, 28.1 s of looper time in all. First 2.1 s of looper time,
        // then a real 1.5 s sleep for the scan's own thread, then 26 more looper seconds so
        // pending timers fire.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(26));
        assertTrue(connection.isFinishing());
        // The finished page is expected to hold result code 1000 for the home.
        assertEquals(1000, shadowOf(connection).getResultCode());

        // Home shows the location prompt, whose button opens the location settings.
        shadowOf(home).receiveResult(request.intent, 1000, shadowOf(connection).getResultIntent());
        // receiveResult delivers the page's result to the home as onActivityResult would, and that
        // is what raises the dialog read here.
        TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.content);
        assertEquals(home.getString(R.string.location_service_no_device), content.getText().toString());
        // This time button2 is pressed, the one expected to start the location-source settings.
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
    }
}
