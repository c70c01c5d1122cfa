/*
 * Defines the per-product behaviour that NebulaActionContext forwards UI events to. Each subclass
 * is built with a product number and must implement the button, survey, touch-mode,
 * menu-visibility and newbie-guide hooks. getCurrentMode, getProjectorAppVisible and initToolBox
 * have defaults that do nothing or only log, so products override them only when needed.
 */
package com.nortetia.controller.module.home.nebula.commom;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.nortetia.controller.base.log.MLog;
import com.nortetia.controller.base.news.BaseFragment;
import com.nortetia.controller.event.AppVisibleInfoEvent;
import com.nortetia.controller.module.home.nebula.NebulaDeviceControllerContract;
import com.nortetia.controller.module.search.SmartDeviceInfo;
import com.nortetia.controller.ui.ControllerView;
import com.nortetia.controller.ui.TouchModeView;
import com.nortetia.controller.widget.DPADControler;

public abstract class NebulaCommomAction {

    /**
     * Touch-mode codes, distinct ints from 0 to 2.
     */
    public static final int TOUCH_MODE_MOUSE = 0;
    public static final int TOUCH_MODE_CONTROLER = 1;
    public static final int TOUCH_MODE_DPAD = 2;
    /**
     * NebulaActionContext reads this directly to key the newbie-guide first-use flag, so two
     * products with the same number share that flag.
     */
    protected String mProductNumber;
    public NebulaCommomAction(String productNumber) {
        this.mProductNumber = productNumber;
    }

    /**
     * The returned boolean is passed straight back to the caller through NebulaActionContext in
     * place of the caller's run flag.
     */
    public abstract boolean autoFocusButtonClickAction(View view, NebulaDeviceControllerContract.Presetner presetner, boolean run);

    public abstract boolean btBoxButtonClickAction(View view, NebulaDeviceControllerContract.Presetner presetner, boolean run);

    public abstract void completedSurvey(View view, SmartDeviceInfo smartDeviceInfo, NebulaDeviceControllerContract.Presetner presetner);

    /**
     * Empty by default, and NebulaActionContext.getCurrentMode sends its own product-specific
     * query instead of calling this.
     */
    public void getCurrentMode(){}

    public String getProductNumber() {
        return mProductNumber;
    }

    public void getProjectorAppVisible(AppVisibleInfoEvent appVisibleInfoEvent) {
        //default
        MLog.d("NebulaCommomAction","getProjectorAppVisible ");
    }

    public void initToolBox(NebulaDeviceControllerContract.Presetner presetner, FrameLayout mFlToolBox, RecyclerView mRecyclerView) {
        //default
        MLog.d("NebulaCommomAction","initToolBox");
    }

    /**
     * NebulaActionContext returns this array unchanged, and returns null when no action is
     * installed.
     */
    public abstract int[] initTouchMode();

    public abstract void keyboardClickAction(View view, NebulaDeviceControllerContract.Presetner presetner);

    public abstract void setImageButtonSource(ImageView mIvSwitch, ImageView mIvSurvey, ImageView mIvPower, ImageView mIvBtBox);

    public abstract void setMenuVisibility(ImageView mIvToolbox, ImageView mIvKeyboard, SeekBar mSbSeekBar, LinearLayout mLlSwitch, TouchModeView mTouchModeView, DPADControler mDpadControler,
                                              ControllerView mControllerView, LinearLayout mLlLoadSwitch, FrameLayout mFlToolBox, ImageView mIvSwitch, FrameLayout mFlLeftBottom, RecyclerView mRecyclerView);

    public abstract void showNewbieGuide(BaseFragment baseFragment, View... views);

    public abstract void showSurveyPanel(View view);

    /**
     * The result replaces the caller's open value in NebulaActionContext.showSwitchStatus.
     */
    public abstract boolean showSwitchStatus(ImageView mIvSwitch, Integer status, boolean open);

    public abstract boolean switchButtonClickAction(View view, NebulaDeviceControllerContract.Presetner presetner, boolean run);

    /**
     * Only this long-click hook takes no run flag; NebulaActionContext returns false for it when
     * no action is installed.
     */
    public abstract boolean switchButtonLongClickAction(View view, NebulaDeviceControllerContract.Presetner presetner);

    public abstract void touchModeClickAction(View view, DPADControler mDpadControler, ControllerView mControllerView, LinearLayout mTouchModeLayout, NebulaDeviceControllerContract.Presetner presetner);

}
