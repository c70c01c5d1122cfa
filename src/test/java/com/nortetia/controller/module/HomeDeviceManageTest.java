/*
 * Stores one history device, then opens the home and the manage screen. It checks that the manage
 * screen lists five categories, and that long-pressing the device and confirming removes it from
 * the database and from the application's in-memory history. It also checks that tapping a
 * category then starts DeviceConnectionActivity.
 */
package com.nortetia.controller.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.nortetia.controller.ControllerApplication;
import com.nortetia.controller.R;
import com.nortetia.controller.module.home.HomeActivity;
import com.nortetia.controller.module.manager.DeviceManageActivity;
import com.nortetia.controller.module.manager.DeviceManageModel;
import com.nortetia.controller.module.search.SmartDeviceInfo;
import com.nortetia.controller.module.search.SmartDeviceTypeInfo;
import com.nortetia.controller.module.search.connect.DeviceConnectionActivity;
import com.nortetia.greendao.utils.DaoManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The manage screen lists history devices and categories, deletes a device, opens a category. */
@RunWith(RobolectricTestRunner.class)
public class HomeDeviceManageTest {

    @After
    public void tearDown() throws Exception {
        HomeTestSupport.reset();
    }

    @Test
    public void longPressDeletesHistoryDevice() {
        SmartDeviceTypeInfo wifi = new DeviceManageModel().getDevicesCategory(RuntimeEnvironment.getApplication()).get(0);
        // Category 0 is the row's type. The row exists before any screen is built, so the screens
        // find it when they start.
        DaoManager.getInstance().getDaoSession().getSmartDeviceInfoDao().insert(new SmartDeviceInfo(null,
                "Capsule-A1B2", "Capsule", "A1B2", "127.0.0.1", "ic_device_capsule", 1, 1000L, wifi));
        // The home is set up and then left alone; only the manage screen is driven below.
        Robolectric.buildActivity(HomeActivity.class).setup();
        DeviceManageActivity manage = Robolectric.buildActivity(DeviceManageActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView categories = manage.findViewById(R.id.rv_device_manage_device_category_manage);
        // A fixed count of five, unlike HomePageTest, which reads its expected count from the
        // model.
        assertEquals(5, categories.getAdapter().getItemCount());
        RecyclerView history = manage.findViewById(R.id.rv_history_devices_manage_content);
        history.measure(0, 0);
        // Robolectric lays nothing out by itself, so the list is measured and laid out by hand.
        // Without this no view holder exists and the assertNotNull below fails.
        history.layout(0, 0, 1000, 400);
        RecyclerView.ViewHolder row = history.findViewHolderForAdapterPosition(0);
        assertNotNull(row);
        row.itemView.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The long press is expected to raise a confirm dialog whose button2 performs the delete.
        confirm.findViewById(R.id.button2).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, DaoManager.getInstance().getDaoSession().getSmartDeviceInfoDao().count());
        // The delete must reach both the database table and the application's in-memory history
        // list.
        assertTrue(ControllerApplication.getInstance().getHistoryDeviceInfo().isEmpty());

        // A category opens the connection screen for it.
        categories.measure(0, 0);
        categories.layout(0, 0, 1000, 400);
        // The category grid gets the same hand layout before its first cell is tapped.
        categories.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(manage).getNextStartedActivity();
        assertEquals(DeviceConnectionActivity.class.getName(), next.getComponent().getClassName());
    }
}
