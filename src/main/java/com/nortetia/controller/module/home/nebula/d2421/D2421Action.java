/*
 * Reuses the D2426Action behaviour for another model, overriding only a few hooks. The auto-focus
 * button sends its own key pair. The menu layout hides the settings button and touch-mode row and
 * stretches the seek bar. The survey flow opens this model's own link, and every other hook is
 * inherited unchanged.
 */
package com.nortetia.controller.module.home.nebula.d2421;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.nortetia.controller.base.log.MLog;
import com.nortetia.controller.module.home.nebula.NebulaDeviceControllerContract;
import com.nortetia.controller.module.home.nebula.d2426.D2426Action;
import com.nortetia.controller.module.search.SmartDeviceInfo;
import com.nortetia.controller.ui.ControllerView;
import com.nortetia.controller.ui.TouchModeView;
import com.nortetia.controller.widget.DPADControler;

public class D2421Action extends D2426Action {
    private static final String TAG = D2421Action.class.getSimpleName();

    public D2421Action(String productNumber) {
        super(productNumber);
    }

    @Override
    public boolean autoFocusButtonClickAction(View view, NebulaDeviceControllerContract.Presetner presetner, boolean switchStatus) {
        // With no presenter nothing is sent; key code 141 goes out first with 1 and then with 2,
        // and the result is false either way.
        if (presetner != null) {
            MLog.d(TAG, "autoFocusButtonClickAction() ");
            presetner.sendKeyEvent((short) 141, (short) 1);
            presetner.sendKeyEvent((short) 141, (short) 2);
        }

        return false;
    }

    @Override
    public void setMenuVisibility(ImageView settingsButton, ImageView brightnessModeButton, SeekBar seekBar, LinearLayout touchModeLayout, TouchModeView touchModeButton, DPADControler dpad, ControllerView controller, LinearLayout topLayout, FrameLayout surveyPanel, ImageView keyboardButton, FrameLayout guideLayout, RecyclerView moreHolder) {
        // The parent layout runs first, so the changes below override whatever it set for the same
        // views.
        super.setMenuVisibility(
                settingsButton,
                brightnessModeButton,
                seekBar,
                touchModeLayout,
                touchModeButton,
                dpad,
                controller,
                topLayout,
                surveyPanel,
                keyboardButton,
                guideLayout,
                moreHolder
        );

        settingsButton.setVisibility(View.GONE);
        // Like the parent's layout code, this cast needs a LinearLayout parent; here the seek bar
        // takes the full parent width instead of a fixed size.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) seekBar.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        seekBar.setLayoutParams(params);

        touchModeLayout.setVisibility(View.GONE);
    }

    @Override
    public void showSurveyPanel(View callback) {
        MLog.d(TAG, "showSurveyPanel()");
        if(callback != null) {
            callback.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void completedSurvey(View callback, SmartDeviceInfo deviceInfo, NebulaDeviceControllerContract.Presetner presetner) {
        MLog.d(TAG, "completedSurvey()");
        // Only the presenter is checked here, so callback must be non-null whenever a presenter is
        // passed. The survey is marked completed only after the activity start returns.
        if(presetner != null) {
            Uri uri = Uri.parse("https://docs.google.com/forms/d/e/D2421_SURVEY_FORM_ID/viewform");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            callback.getContext().startActivity(intent);
            presetner.setSurveyCompleted(deviceInfo);
        }
    }
}
