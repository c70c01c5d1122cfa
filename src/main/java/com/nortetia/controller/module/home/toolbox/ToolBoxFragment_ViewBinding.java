/*
 * Binds ToolBoxFragment's list and toolbar fields from its inflated view by resource id, and
 * clears them on unbind, matching the two @BindView fields declared there.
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

public class ToolBoxFragment_ViewBinding implements Unbinder {

    private ToolBoxFragment target;

    @UiThread
    public ToolBoxFragment_ViewBinding(ToolBoxFragment target, View source) {
        this.target = target;
        // Each required lookup fails with an exception naming the field if the id is absent or the
        // view has another type.
        target.mRvToolBox = Utils.findRequiredViewAsType(source, R.id.rv_tool_box, "field 'mRvToolBox'", RecyclerView.class);
        target.htNebulaToolbar = Utils.findRequiredViewAsType(source, R.id.ht_nebula_toolbar, "field 'htNebulaToolbar'", HomeToolbar.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ToolBoxFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind throw at the check above.
        this.target = null;
        target.mRvToolBox = null;
        target.htNebulaToolbar = null;
    }
}
