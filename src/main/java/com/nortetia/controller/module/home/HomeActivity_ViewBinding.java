/*
 * ButterKnife binding for HomeActivity: construction finds the controller FrameLayout and assigns
 * it to the activity's field, and unbind clears that field and drops the activity, only once.
 */
package com.nortetia.controller.module.home;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetia.controller.R;

public class HomeActivity_ViewBinding implements Unbinder {
    private HomeActivity target;

    @UiThread
    public HomeActivity_ViewBinding(HomeActivity target) {
        // Binding from the decor view means the activity's content must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HomeActivity_ViewBinding(HomeActivity target, View source) {
        this.target = target;

        // Throws, naming the field, if the view is missing or is not a FrameLayout.
        target.mFlHomeController = Utils.findRequiredViewAsType(source, R.id.fl_home_controller, "field 'mFlHomeController'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFlHomeController = null;
    }
}
