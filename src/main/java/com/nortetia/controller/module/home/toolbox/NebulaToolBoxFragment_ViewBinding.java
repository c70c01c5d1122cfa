/*
 * Binds NebulaToolBoxFragment's list and toolbar fields from the inflated view by resource id, and
 * clears them again on unbind. The constructor fills both fields, and unbind may then be called
 * only once.
 */
package com.nortetia.controller.module.home.toolbox;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetia.controller.R;
import com.nortetia.controller.widget.toolbar.HomeToolbar;

public class NebulaToolBoxFragment_ViewBinding implements Unbinder {

    private NebulaToolBoxFragment target;

    @UiThread
    public NebulaToolBoxFragment_ViewBinding(NebulaToolBoxFragment target, View source) {
        this.target = target;
        // Each required lookup fails with an exception naming the field if the id is absent or the
        // view has another type.
        target.mRvToolBox = Utils.findRequiredViewAsType(source, R.id.rv_tool_box, "field 'mRvToolBox'", RecyclerView.class);
        target.htNebulaToolbar = Utils.findRequiredViewAsType(source, R.id.ht_nebula_toolbar, "field 'htNebulaToolbar'", HomeToolbar.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        NebulaToolBoxFragment target = this.target;
        // A second unbind throws here instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mRvToolBox = null;
        target.htNebulaToolbar = null;
    }
}
