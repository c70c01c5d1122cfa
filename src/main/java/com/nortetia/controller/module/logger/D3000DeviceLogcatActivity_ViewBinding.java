/*
 * Looks up the activity's three view fields by id and assigns them, then clears them again on
 * unbind; findRequiredViewAsType fails when a view is missing or has the wrong type.
 */
package com.nortetia.controller.module.logger;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetia.controller.R;
import com.nortetia.controller.widget.toolbar.CustomToolbar;

public class D3000DeviceLogcatActivity_ViewBinding<T extends D3000DeviceLogcatActivity>
        implements Unbinder {
    protected T target;

    @UiThread
    public D3000DeviceLogcatActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mRvLogcat = Utils.findRequiredViewAsType(source, R.id.rv_d3000_device_logcat_logcat, "field 'mRvLogcat'", RecyclerView.class);
        target.mTvFileAddress = Utils.findRequiredViewAsType(source, R.id.tv_d3000_device_logcat_file_address, "field 'mTvFileAddress'", TextView.class);
        target.mCtToolbar = Utils.findRequiredViewAsType(source, R.id.ct_text_input_toolbar, "field 'mCtToolbar'", CustomToolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind is rejected, because the first one sets target to null at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRvLogcat = null;
        target.mTvFileAddress = null;
        target.mCtToolbar = null;

        this.target = null;
    }
}
