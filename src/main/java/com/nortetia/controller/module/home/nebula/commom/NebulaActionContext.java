/*
 * Forwards device-screen UI events to the per-product NebulaCommomAction currently installed,
 * together with the presenter it holds. With no action installed, each call falls back to a
 * neutral result: the boolean calls return their run or open argument, the long-click call returns
 * false, initTouchMode returns null, and the other calls do nothing. The action and presenter are
 * changed through setNebulaCommomAction, setNebulaAction or clearAction, so results depend on
 * which was called last. getCurrentMode and showNewbieGuide apply their own product rules before
 * or instead of delegating.
 */
package com.nortetia.controller.module.home.nebula.commom;

import android.content.Context;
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
import com.nortetia.controller.utils.SpUtils;
import com.nortetia.controller.widget.DPADControler;

public class NebulaActionContext {
    private static final String TAG = "NebulaActionContext";
    private Context mContext;
    /**
     * Null until an action is set, and null again after clearAction.
     */
    private NebulaCommomAction mAction;
    /**
     * Replaced only by setNebulaCommomAction; setNebulaAction and clearAction leave it as is.
     */
    private NebulaDeviceControllerContract.Presetner mPresetner;

    public NebulaActionContext(Context context, NebulaDeviceControllerContract.Presetner presetner) {
        mContext = context;
        mPresetner = presetner;
    }

    /**
     * Without an action the caller's run flag comes back unchanged, so a click on this button is
     * treated as handled or not exactly as the caller passed in.
     */
    public boolean autoFocusButtonClickAction(View view, boolean run) {
        if (mAction != null) {
            return mAction.autoFocusButtonClickAction(view, mPresetner, run);
        }
        return run;
    }

    public boolean btBoxButtonClickAction(View view, boolean run) {
        if (mAction != null) {
            return mAction.btBoxButtonClickAction(view, mPresetner, run);
        }
        return run;
    }

    /**
     * Uses the presenter passed as an argument rather than the stored one, and the same holds for
     * keyboardClickAction and touchModeClickAction.
     */
    public void completedSurvey(View view, SmartDeviceInfo smartDeviceInfo, NebulaDeviceControllerContract.Presetner presetner) {
        if (mAction != null) {
            mAction.completedSurvey(view, smartDeviceInfo, presetner);
        }
    }

    /**
     * Picks the query from the product number here instead of calling the action's own
     * getCurrentMode. The product number must not be null, since a switch on a null String throws
     * NullPointerException.
     */
    public void getCurrentMode() {
        MLog.d(TAG, "getCurrentMode()");
        if (mAction != null) {
            String pn = mAction.getProductNumber();
            MLog.d(TAG, "getCurrentMode() pn = " +pn);
            switch (pn) {
                // D2160 asks through an MCU event, while D2341 and D2350 send a key event; any
                // other product number sends nothing.
                case "D2160":
                    if(mPresetner != null) {
                        mPresetner.sendMCUEvent((short)200,(short)0,(short)0);
                    }
                    break;
                case "D2341":
                case "D2350":
                    if(mPresetner != null) {
                        mPresetner.sendKeyEvent((short)0, (short) 171);
                    }
                    break;
            }
        }
    }

    public void getProjectorAppVisible(AppVisibleInfoEvent appVisibleInfoEvent) {
        MLog.d(TAG,"getProjectorAppVisible "+(mAction == null));
        if (mAction != null) {
            MLog.d(TAG,"getProjectorAppVisible "+(mAction.getClass().getSimpleName()));
            mAction.getProjectorAppVisible(appVisibleInfoEvent);
        }
    }

    public void initToolBox(NebulaDeviceControllerContract.Presetner presetner, FrameLayout mFlToolBox, RecyclerView mRecyclerView) {
        MLog.d(TAG,"initToolBox "+(mAction == null));
        if (mAction != null) {
            MLog.d(TAG,"initToolBox "+(mAction.getClass().getSimpleName()));
            mAction.initToolBox(presetner, mFlToolBox, mRecyclerView);
        }
    }

    /**
     * Returns null when no action is installed, so callers must check before reading the array.
     */
    public int[] initTouchMode() {
        if (mAction != null) {
            return mAction.initTouchMode();
        }
        return null;
    }

    public void keyboardClickAction(View view, NebulaDeviceControllerContract.Presetner presetner) {
        if (mAction != null) {
            mAction.keyboardClickAction(view, presetner);
        }
    }

    public void setImageButtonSource(ImageView mIvSwitch, ImageView mIvSurvey, ImageView mIvPower, ImageView mIvBtBox) {
        if (mAction != null) {
            mAction.setImageButtonSource(mIvSwitch, mIvSurvey, mIvPower, mIvBtBox);
        }
    }

    public void setMenuVisibility(ImageView mIvToolbox, ImageView mIvKeyboard, SeekBar mSbSeekBar, LinearLayout mLlSwitch, TouchModeView mTouchModeView, DPADControler mDpadControler,
                                  ControllerView mControllerView, LinearLayout mLlLoadSwitch, FrameLayout mFlToolBox, ImageView mIvSwitch, FrameLayout mFlLeftBottom, RecyclerView mRecyclerView) {
        if (mAction != null) {
            mAction.setMenuVisibility(mIvToolbox, mIvKeyboard, mSbSeekBar, mLlSwitch, mTouchModeView
                    , mDpadControler, mControllerView, mLlLoadSwitch, mFlToolBox, mIvSwitch, mFlLeftBottom, mRecyclerView);
        }
    }

    /**
     * Installs the action and the presenter together; the presenter stored here is the one later
     * used by the click-action calls.
     */
    public void setNebulaCommomAction(NebulaCommomAction action, NebulaDeviceControllerContract.Presetner presetner) {
        mAction = action;
        mPresetner = presetner;
    }

    public void showNewbieGuide(BaseFragment baseFragment, View... views) {
        if (mAction != null) {
            // The first-use flag is keyed by the action's product number, and this method only
            // reads it, so the guide appears again on each call until the flag is changed
            // elsewhere.
            final boolean isFirstUse = SpUtils.getInstance().isNewbieGuideFirstUse(mAction.mProductNumber);
            MLog.d(TAG,"showNewbieGuide() "+mAction.mProductNumber+" , "+isFirstUse);
            if (isFirstUse) {
                mAction.showNewbieGuide(baseFragment, views);
            }
        }
    }

    public void showSurveyPanel(View view) {
        if (mAction != null) {
            mAction.showSurveyPanel(view);
        }
    }

    /**
     * Without an action the caller's open value is returned, so the switch state stays as it was.
     */
    public boolean showSwitchStatus(ImageView mIvSwitch, Integer status, boolean open) {
        boolean o = open;
        if (mAction != null) {
            MLog.d(TAG,"showSwitchStatus()");
            o = mAction.showSwitchStatus(mIvSwitch, status, open);
        }
        return o;
    }

    public boolean switchButtonClickAction(View view, boolean run) {
        if (mAction != null) {
            return mAction.switchButtonClickAction(view, mPresetner, run);
        }
        return run;
    }

    public boolean switchButtonLongClickAction(View view) {
        if (mAction != null) {
            return mAction.switchButtonLongClickAction(view, mPresetner);
        }
        return false;
    }

    public void touchModeClickAction(View view, DPADControler mDpadControler, ControllerView mControllerView, LinearLayout mTouchModeLayout,
                                     NebulaDeviceControllerContract.Presetner presetner) {
        if (mAction != null) {
            mAction.touchModeClickAction(view, mDpadControler, mControllerView, mTouchModeLayout, presetner);
        }
    }

    /**
     * Drops only the action; the stored presenter stays for the next action installed.
     */
    public void clearAction() {
        mAction = null;
    }

    public NebulaCommomAction getAction() {
        return mAction;
    }

    /**
     * Unlike setNebulaCommomAction, this keeps the current presenter.
     */
    public void setNebulaAction(NebulaCommomAction action) {
        mAction = action;
    }
}
