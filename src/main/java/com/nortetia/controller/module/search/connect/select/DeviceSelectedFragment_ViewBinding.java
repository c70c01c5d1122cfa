/*
 * Connects the selection fragment to its device list RecyclerView through Butter Knife; the
 * constructor needs the inflated layout, and unbind, called once, clears the fragment's field and
 * the binding's own reference.
 */
package com.nortetia.controller.module.search.connect.select;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetia.controller.R;

public class DeviceSelectedFragment_ViewBinding implements Unbinder {
    private DeviceSelectedFragment target;

    @UiThread
    public DeviceSelectedFragment_ViewBinding(DeviceSelectedFragment target, View source) {
        this.target = target;

        target.rvDeviceSelectedDeviceList = Utils.findRequiredViewAsType(source, R.id.rv_device_selected_device_list, "field 'rvDeviceSelectedDeviceList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeviceSelectedFragment target = this.target;
        // A second unbind finds the reference already cleared and throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvDeviceSelectedDeviceList = null;
    }
}
