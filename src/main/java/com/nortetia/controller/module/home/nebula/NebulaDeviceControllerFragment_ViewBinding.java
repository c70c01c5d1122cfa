/*
 * Binds the controller fragment's views to its fields and clears them again, in the form Butter
 * Knife uses. The constructor looks up each view by id in the inflated layout and casts it to the
 * field's type, and unbind sets every field back to null. The constructor must run after the
 * layout exists. Each lookup is required, so a missing id or a view of another type raises an
 * error that names the field. unbind works once; a second call throws.
 */
package com.nortetia.controller.module.home.nebula;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.tabs.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetia.controller.R;
import com.nortetia.controller.ui.ControllerView;
import com.nortetia.controller.widget.ConnectingView;
import com.nortetia.controller.widget.MaskFrameLayout;
import com.nortetia.controller.widget.MaskView;
import com.nortetia.controller.widget.toolbar.HomeToolbar;

public class NebulaDeviceControllerFragment_ViewBinding<T extends NebulaDeviceControllerFragment> implements Unbinder {
    /**
     * Kept only between construction and unbind; its null value marks the bindings as cleared.
     */
    protected T target;

    /**
     * Marked for the UI thread, since view lookups happen there.
     */
    @UiThread
    public NebulaDeviceControllerFragment_ViewBinding(T target, View source) {
        this.target = target;

        // The string names the field so a failed lookup can say which binding broke.
        target.mConnectingView = Utils.findRequiredViewAsType(source, R.id.cv_connecting_device, "field 'mConnectingView'", ConnectingView.class);
        target.mBsbVolume = Utils.findRequiredViewAsType(source, R.id.bsb_home_nebula_device_controller_volume, "field 'mBsbVolume'", SeekBar.class);
        target.mIvPower = Utils.findRequiredViewAsType(source, R.id.iv_home_nebula_device_controller_power, "field 'mIvPower'", ImageView.class);
        target.mIvMenu = Utils.findRequiredViewAsType(source, R.id.iv_home_nebula_device_controller_menu, "field 'mIvMenu'", ImageView.class);
        target.mIvMinusVolume = Utils.findRequiredViewAsType(source, R.id.iv_home_nebula_device_volume_reduction, "field 'mIvMinusVolume'", ImageView.class);
        target.mIvAddMinusAdd = Utils.findRequiredViewAsType(source, R.id.iv_home_nebula_device_volume_plus, "field 'mIvAddMinusAdd'", ImageView.class);
        target.mIvKeyboard = Utils.findRequiredViewAsType(source, R.id.iv_home_nebula_device_controller_keyboard, "field 'mIvKeyboard'", ImageView.class);
        target.mIvHome = Utils.findRequiredViewAsType(source, R.id.iv_home_nebula_device_controller_home, "field 'mIvHome'", ImageView.class);
        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_home_nebula_device_controller_back, "field 'mIvBack'", ImageView.class);
        target.mIvTouchModeIcon = Utils.findRequiredViewAsType(source, R.id.iv_nebula_device_mode_icon, "field 'mIvTouchModeIcon'", ImageView.class);
        target.mFlWitchMode = Utils.findRequiredViewAsType(source, R.id.mf_nebula_control_mode_switch, "field 'mFlWitchMode'", MaskFrameLayout.class);
        target.mLlMenuLayout = Utils.findRequiredViewAsType(source, R.id.ll_home_capsule_device_controller_top_menu, "field 'mLlMenuLayout'", LinearLayout.class);
        target.mCvControllerPanel = Utils.findRequiredViewAsType(source, R.id.cv_capsule_device_controller_panel, "field 'mCvControllerPanel'", ControllerView.class);
        target.mLlVolumeContainer = Utils.findRequiredViewAsType(source, R.id.ll_home_nebula_device_volume_btn, "field 'mLlVolumeContainer'", LinearLayout.class);
        target.mRlDeviceConnect = Utils.findRequiredViewAsType(source, R.id.rl_home_capsule_device_controller_connect, "field 'mRlDeviceConnect'", RelativeLayout.class);
        target.htNebulaToolbar = Utils.findRequiredViewAsType(source, R.id.ht_nebula_toolbar, "field 'htNebulaToolbar'", HomeToolbar.class);
        target.mTabControlModeSwitch = Utils.findRequiredViewAsType(source, R.id.tab_nebula_control_mode_switch, "field 'mTabControlModeSwitch'", TabLayout.class);
        // Every field set here has a matching null assignment in unbind, so a new binding needs
        // both lines.
        target.mMaskView = Utils.findRequiredViewAsType(source, R.id.mv_nebula_controller_mode_switch, "field 'mMaskView'", MaskView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind after the target was released.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");

        // From here on the fragment's view fields are null, so fragment code that runs after
        // unbind must check them before use.
        target.mConnectingView = null;
        target.mBsbVolume = null;
        target.mIvPower = null;
        target.mIvMenu = null;
        target.mIvMinusVolume = null;
        target.mIvAddMinusAdd = null;
        target.mIvKeyboard = null;
        target.mIvHome = null;
        target.mIvBack = null;
        target.mIvTouchModeIcon = null;
        target.mFlWitchMode = null;
        target.mLlMenuLayout = null;
        target.mCvControllerPanel = null;
        target.mLlVolumeContainer = null;
        target.mRlDeviceConnect = null;
        target.htNebulaToolbar = null;
        target.mTabControlModeSwitch = null;
        target.mMaskView = null;

        // Dropping the target last is what makes the check above fail on a repeated call.
        this.target = null;
    }
}
