package com.nortetia.controller.module;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.nortetia.controller.R;
import com.nortetia.controller.module.home.HomeActivity;
import com.nortetia.controller.module.search.connect.DeviceConnectionActivity;
import com.nortetia.controller.module.search.connect.select.DeviceSelectedFragment;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import com.nortetia.controller.module.controller.DeviceControllerManager;

import java.util.function.BooleanSupplier;

/** Shared steps of the home-area tests. */
public class HomeTestSupport {

    /** Undoes what one app start leaves in statics, so the next test's app can start. */
    static void reset() throws Exception {
        // Lets pending device timeouts (30 s scans) run out, which frees the discovery port.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper != Looper.getMainLooper() && looper.getThread().isAlive()) {
                shadowOf(looper).idleFor(Duration.ofSeconds(40));
            }
        }
        DeviceControllerManager.getInstance().releaseAll();
    }

    /** Runs the main looper until the condition holds or 20 s have passed. */
    static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** Taps a category of the home's grid, as the user does; returns the connection page's request. */
    public static ShadowActivity.IntentForResult tapCategory(HomeActivity home, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = home.getSupportFragmentManager().findFragmentById(R.id.fl_home_controller);
        RecyclerView categories = page.getView().findViewById(R.id.rv_devices_category);
        categories.measure(0, 0);
        categories.layout(0, 0, 1080, 4000);
        categories.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(home).getNextStartedActivityForResult();
    }

    /** Waits for the connection page to list what it found (after its 2 s animation) and taps the first. */
    public static RecyclerView tapFirstFound(DeviceConnectionActivity connection) throws InterruptedException {
        assertTrue(await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Fragment page = connection.getSupportFragmentManager().findFragmentById(R.id.fl_device_connection_content);
            return page instanceof DeviceSelectedFragment && page.isVisible();
        }));
        RecyclerView list = connection.findViewById(R.id.rv_device_selected_device_list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        // Item clicks are wired on the main looper (subscribeOn), so it runs before the tap.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        return list;
    }
}
