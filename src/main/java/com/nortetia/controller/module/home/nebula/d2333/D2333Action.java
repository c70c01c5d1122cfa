/*
 * Adapts the shared Nebula remote screen to one product model. It picks button artwork and decides
 * which controls are visible. It turns button clicks into key events, mouse events, an activity
 * launch or a survey link, sent through the presenter. setMenuVisibility builds the starting
 * layout and resets the touch-mode state, which touchModeClickAction then flips between the D-pad
 * view and the touch controller view on each click. The only state is mCurTouchMode, so what a
 * touch-mode click does depends on how many clicks have happened since the last setMenuVisibility
 * call.
 */
package com.nortetia.controller.module.home.nebula.d2333;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.nortetia.controller.R;
import com.nortetia.controller.base.log.MLog;
import com.nortetia.controller.base.news.BaseFragment;
import com.nortetia.controller.module.home.nebula.NebulaDeviceControllerContract;
import com.nortetia.controller.module.home.nebula.commom.NebulaCommomAction;
import com.nortetia.controller.module.search.SmartDeviceInfo;
import com.nortetia.controller.ui.ControllerView;
import com.nortetia.controller.ui.TouchModeView;
import com.nortetia.controller.widget.DPADControler;
import com.nortetia.statistics.StatisticsManager;

public class D2333Action extends NebulaCommomAction {
    private static final String TAG = D2333Action.class.getSimpleName();

    /**
     * Touch-mode toggle state: 2 means the D-pad is showing and 1 means the touch controller and
     * top bar are showing. It starts at 2 to match the layout that setMenuVisibility builds.
     */
    private int mCurTouchMode = 2;

    public D2333Action(String productNumber) {
        super(productNumber);
    }

    @Override
    public boolean showSwitchStatus(ImageView switchButton, Integer value, boolean switchStatus) {
        // Leaves the switch button untouched and reports false whatever value or status is passed
        // in.
        return false;
    }

    @Override
    public void setImageButtonSource(ImageView settingsButton, ImageView brightnessMode, ImageView autoFocusButton, ImageView keyboard) {
        MLog.d(TAG, "setImageButtonSource() switchStatus : " + mProductNumber);
        if(settingsButton != null) {
            // Clearing the foreground image with resource id 0 leaves only the background drawable
            // visible on the settings button.
            settingsButton.setImageResource(0);
            settingsButton.setBackgroundResource(R.drawable.selector_settings_bg);
        }

        if(brightnessMode != null) {
            brightnessMode.setBackgroundResource(R.drawable.selector_brightness_mode_bg);
        }

        if(autoFocusButton != null) {
            // The button's container is made visible too, since a child cannot show inside a
            // hidden parent; this cast assumes the parent is a View.
            View parent = (View) autoFocusButton.getParent();
            parent.setVisibility(View.VISIBLE);
            autoFocusButton.setBackgroundResource(R.drawable.selector_auto_focus_bg);
        }

        if(keyboard != null) {
            keyboard.setImageResource(R.mipmap.ic_home_keyboard_n);
        }
    }

    @Override
    public void setMenuVisibility(ImageView settingsButton, ImageView brightnessModeButton, SeekBar seekBar, LinearLayout touchModeLayout, TouchModeView touchModeButton, DPADControler dpad, ControllerView controller, LinearLayout topLayout, FrameLayout surveyPanel, ImageView keyboardButton, FrameLayout guideLayout, RecyclerView moreHolder) {
        // None of the view arguments used here is null-checked, so each must be present.
        settingsButton.setVisibility(View.VISIBLE);
        brightnessModeButton.setVisibility(View.GONE);
        touchModeLayout.setVisibility(View.VISIBLE);
        dpad.setVisibility(View.VISIBLE);
        touchModeButton.setCurrModeSrc(0);
        keyboardButton.setVisibility(View.GONE);

        controller.setVisibility(View.GONE);
        topLayout.setVisibility(View.GONE);
        controller.setMouseMode(false);
        surveyPanel.setVisibility(View.GONE);
        guideLayout.setVisibility(View.GONE);

        // The cast expects the seek bar to sit inside a LinearLayout, and any other parent layout
        // throws ClassCastException. The width comes from a dimension resource and is truncated to
        // whole pixels.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) seekBar.getLayoutParams();
        params.width = (int) seekBar.getContext().getResources().getDimension(R.dimen.qb_px_800);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        seekBar.setLayoutParams(params);

        // Resets the toggle so the next touch-mode click moves from the D-pad, which this method
        // just made visible, to the touch controller.
        mCurTouchMode = 2;
    }

    @Override
    public void showSurveyPanel(View callback) {
        MLog.d(TAG, "showSurveyPanel()");
        if(callback != null) {
            callback.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showNewbieGuide(BaseFragment owner, View... views) {

    }

    @Override
    public boolean autoFocusButtonClickAction(View view, NebulaDeviceControllerContract.Presetner presetner, boolean switchStatus) {
        // on this model the auto focus slot opens the brightness mode screen
        MLog.d(TAG, "brightness mode clicked. ");

        // Neither view nor presetner is null-checked, so both must be present; the activity
        // receives the device the presenter reports as connected.
        Context context = view.getContext();
        BrightnessModeGeneralActivity.startActivity(context, presetner.getCurrentConnectDevice());

        return false;
    }

    @Override
    public void touchModeClickAction(View touchModeButton, DPADControler dpad, ControllerView controller, LinearLayout topLayout, NebulaDeviceControllerContract.Presetner presetner) {
        MLog.d(TAG, "touchModeClickAction() mCurTouchMode " + mCurTouchMode);
        // Any value other than 1 or 2 matches no case, so the click then changes nothing.
        switch (mCurTouchMode) {
            case 1:
                dpad.setVisibility(View.VISIBLE);
                controller.setVisibility(View.GONE);
                topLayout.setVisibility(View.GONE);
                ((ImageView) touchModeButton).setImageLevel(1);
                controller.setMouseMode(false);
                // The same mouse event with zero offsets is sent on both transitions; it is
                // skipped when no presenter is given, but the views still switch.
                if(presetner != null) presetner.sendMouseEvent((short) 14, (short) 0, (short) 0);
                mCurTouchMode = 2;
                break;
            case 2:
                dpad.setVisibility(View.GONE);
                controller.setVisibility(View.VISIBLE);
                topLayout.setVisibility(View.VISIBLE);
                ((ImageView) touchModeButton).setImageLevel(0);
                controller.setMouseMode(false);
                if(presetner != null) presetner.sendMouseEvent((short) 14, (short) 0, (short) 0);
                mCurTouchMode = 1;
                break;
        }
    }

    @Override
    public boolean switchButtonClickAction(View view, NebulaDeviceControllerContract.Presetner presetner, boolean switchStatus) {
        StatisticsManager.getInstance().logEvent("remote", "settings_click", 1, StatisticsManager.Priority.LEVEL_1);

        if (presetner != null) {
            MLog.d(TAG, "switchButtonClickAction() switchStatus : " + switchStatus);
            // Sends one key code twice, first with 1 and then with 2 as the second argument.
            presetner.sendKeyEvent((short) 176, (short) 1);
            presetner.sendKeyEvent((short) 176, (short) 2);
            return false;
        } else {
            MLog.d(TAG, "switchButtonClickAction() presetner is null .");
        }

        // Without a presenter, the incoming status is handed back unchanged; once the keys are
        // sent, the result is always false.
        return switchStatus;
    }

    @Override
    public boolean switchButtonLongClickAction(View view, NebulaDeviceControllerContract.Presetner presetner) {
        return false;
    }

    @Override
    public void keyboardClickAction(View keyboardButton, NebulaDeviceControllerContract.Presetner presetner) {
        // do nothing
    }

    @Override
    public boolean btBoxButtonClickAction(View btBoxButton, NebulaDeviceControllerContract.Presetner presetner, boolean switchStatus) {
        // The click is logged before the presenter check, so it is counted even when no key is
        // sent.
        StatisticsManager.getInstance().logEvent("remote", "focus_click", 1, StatisticsManager.Priority.LEVEL_1);

        if (presetner != null) {
            MLog.d(TAG, "autoFocusButtonClickAction() ");
            presetner.sendKeyEvent((short) 194, (short) 1);
            presetner.sendKeyEvent((short) 194, (short) 2);
        }

        return false;
    }

    @Override
    public void completedSurvey(View callback, SmartDeviceInfo deviceInfo, NebulaDeviceControllerContract.Presetner presetner) {
        MLog.d(TAG, "completedSurvey()");
        // The link opens only when both the view, whose context starts the activity, and the
        // presenter exist. If no app can handle the link, startActivity throws and the survey is
        // not marked completed.
        if(callback != null && presetner != null) {
            Uri uri = Uri.parse("https://docs.google.com/forms/d/e/D2333_SURVEY_FORM_ID/viewform");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            callback.getContext().startActivity(intent);
            presetner.setSurveyCompleted(deviceInfo);
        }
    }

    @Override
    public int[] initTouchMode() {
        // A new array is built on each call, so a caller changing it does not affect later calls.
        return new int[]{0, 1, 2};
    }
}
