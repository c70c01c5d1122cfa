/*
 * Connects the discovery fragment to its loading image through Butter Knife: the constructor
 * stores the view on the fragment, and unbind drops both references so the fragment no longer
 * holds the view.
 */
package com.nortetia.controller.module.search.connect.discovery;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetia.controller.R;

public class DeviceDiscoveryFragment_ViewBinding implements Unbinder {
    private DeviceDiscoveryFragment target;

    @UiThread
    public DeviceDiscoveryFragment_ViewBinding(DeviceDiscoveryFragment target, View source) {
        this.target = target;

        // Throws when the layout has no view with this id or that view is not an ImageView.
        target.ivDiscoveryLoading = Utils.findRequiredViewAsType(source, R.id.iv_discovery_loading, "field 'ivDiscoveryLoading'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeviceDiscoveryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivDiscoveryLoading = null;
    }
}
