/*
 * Binds the controller fragment's layout views to its fields and releases them again. The
 * constructor finds each view in the inflated source by resource id and stores it in the matching
 * field of the target. unbind sets those same fields back to null, so the fragment stops holding
 * the views. Binding must happen for each inflated view before the fields are read. unbind may run
 * only once per binding.
 */
package com.nortetia.controller.module.home.d3000;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetia.controller.R;
import com.nortetia.controller.widget.ConnectingView;
import com.nortetia.controller.widget.ControllerView;
import com.nortetia.controller.widget.ImageButtonView;
import com.nortetia.controller.widget.toolbar.HomeToolbar;

public class D3000DeviceControllerFragment_ViewBinding<T extends D3000DeviceControllerFragment> implements Unbinder {
    /**
     * The fragment whose fields are filled. unbind sets it to null, and that is how a second
     * unbind call is detected.
     */
    protected T target;

    @UiThread
    public D3000DeviceControllerFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Every lookup is required. If the id is missing from source, or the view is not of the
        // given class, the library throws with the quoted field description in its message. A
        // layout change that drops one of these ids therefore fails here, not later through a null
        // field.
        target.mConnectingView = Utils.findRequiredViewAsType(source, R.id.cv_connecting_device, "field 'mConnectingView'", ConnectingView.class);
        target.mLlMenu = Utils.findRequiredViewAsType(source, R.id.ll_home_d3000_device_controller_menu, "field 'mLlMenu'", LinearLayout.class);
        target.mBsbVolume = Utils.findRequiredViewAsType(source, R.id.bsb_home_d3000_device_controller_volume, "field 'mBsbVolume'", SeekBar.class);
        target.mRlDeviceConnect = Utils.findRequiredViewAsType(source, R.id.rl_home_d3000_device_controller_connect, "field 'mRlDeviceConnect'", RelativeLayout.class);
        target.mIvPower = Utils.findRequiredViewAsType(source, R.id.iv_home_d3000_device_controller_power, "field 'mIvPower'", ImageView.class);
        target.mIvPauseOrPlay = Utils.findRequiredViewAsType(source, R.id.iv_home_d3000_device_controller_pause_or_play, "field 'mIvPauseOrPlay'", ImageButtonView.class);
        target.mIvEqSetting = Utils.findRequiredViewAsType(source, R.id.iv_home_d3000_device_controller_eq_setting, "field 'mIvEqSetting'", ImageButtonView.class);
        target.mIvMenu = Utils.findRequiredViewAsType(source, R.id.iv_home_d3000_device_controller_menu, "field 'mIvMenu'", ImageButtonView.class);
        target.mIvHome = Utils.findRequiredViewAsType(source, R.id.iv_home_d3000_device_controller_home, "field 'mIvHome'", ImageButtonView.class);
        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_home_d3000_device_controller_back, "field 'mIvBack'", ImageButtonView.class);
        target.mIvRewind = Utils.findRequiredViewAsType(source, R.id.iv_home_d3000_device_controller_rewind, "field 'mIvRewind'", ImageButtonView.class);
        target.mIvFastForward = Utils.findRequiredViewAsType(source, R.id.iv_home_d3000_device_controller_fast_forward, "field 'mIvFastForward'", ImageButtonView.class);
        target.mCvControllerView = Utils.findRequiredViewAsType(source, R.id.cv_d3000_device_controller_panel, "field 'mCvControllerView'", ControllerView.class);
        target.htD3000Toolbar = Utils.findRequiredViewAsType(source, R.id.ht_d3000_toolbar, "field 'htD3000Toolbar'", HomeToolbar.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a double release: after the first unbind the target is null, so a second
        // call throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mConnectingView=null;
        target.mLlMenu=null;
        target.mBsbVolume=null;
        target.mRlDeviceConnect=null;
        target.mIvPower=null;
        target.mIvPauseOrPlay=null;
        target.mIvEqSetting=null;
        target.mIvMenu=null;
        target.mIvHome=null;
        target.mIvBack=null;
        target.mIvRewind=null;
        target.mIvFastForward=null;
        target.mCvControllerView=null;
        target.htD3000Toolbar=null;

        // Clearing the reference last lets the null check above reject any later unbind call.
        this.target = null;
    }
}
