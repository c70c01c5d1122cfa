/*
 * Connects the light mode screen's fields and click handlers to views found in its layout. The
 * constructor looks up each view by id, casts it to the field's type and assigns it. For the six
 * clickable views it also keeps the view and attaches a listener that calls the matching screen
 * method. unbind reverses this by clearing the screen's fields and detaching every stored
 * listener, and may run only once.
 */
package com.nortetia.controller.module.home.nebula.light;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortetia.controller.R;
import com.nortetia.controller.widget.LightModeButton;

public class LightModeGeneralActivity_ViewBinding implements Unbinder{

    /**
     * Set in the constructor and cleared by unbind; a null target is how a second unbind is
     * detected.
     */
    private LightModeGeneralActivity target;

    /**
     * The six stored views are kept only so unbind can remove their listeners.
     */
    private View ivLightModeBackView;
    private View lmbHomeView;
    private View lmbTheaterView;
    private View lmbSoftView;
    private View lmbOffView;
    private View lmbCustomView;

    @UiThread
    public LightModeGeneralActivity_ViewBinding(LightModeGeneralActivity target) {
        // Uses the window's decor view as the search root, so every id must be somewhere in the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LightModeGeneralActivity_ViewBinding(final LightModeGeneralActivity target, View source) {
        this.target = target;

        View view;

        // The description text appears in the error raised when the id is missing, naming both the
        // field and the click method that depend on it.
        view = Utils.findRequiredView(source, R.id.iv_light_mode_back, "field 'mIvBack' and method 'back'");
        target.mIvBack = Utils.castView(view, R.id.iv_light_mode_back, "field 'mIvBack'", ImageView.class);
        ivLightModeBackView = view;
        // ButterKnife's debouncing listener suppresses clicks that arrive in quick succession, so
        // a fast double tap calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });

        view = Utils.findRequiredView(source, R.id.lmb_home, "field 'mLmbHome' and method 'homeClick'");
        target.mLmbHome = Utils.castView(view, R.id.lmb_home, "field 'mLmbHome'", LightModeButton.class);
        lmbHomeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.homeClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.lmb_theater, "field 'mLmbTheater' and method 'theaterClick'");
        target.mLmbTheater = Utils.castView(view, R.id.lmb_theater, "field 'mLmbTheater'", LightModeButton.class);
        lmbTheaterView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.theaterClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.lmb_soft, "field 'mLmbSoft' and method 'softClick'");
        target.mLmbSoft = Utils.castView(view, R.id.lmb_soft, "field 'mLmbSoft'", LightModeButton.class);
        lmbSoftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.softClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.lmb_off, "field 'mLmbOff' and method 'offClick'");
        target.mLmbOff = Utils.castView(view, R.id.lmb_off, "field 'mLmbOff'", LightModeButton.class);
        lmbOffView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.offClick();
            }
        });

        view = Utils.findRequiredView(source, R.id.lmb_custom, "field 'mLmbCustom' and method 'customClick'");
        target.mLmbCustom = Utils.castView(view, R.id.lmb_custom, "field 'mLmbCustom'", LightModeButton.class);
        lmbCustomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.customClick();
            }
        });

        // These two views have no click handler, so they are assigned directly and not kept for
        // unbind.
        target.mLlPanelMode = Utils.findRequiredViewAsType(source, R.id.ll_panel_mode, "field 'mLlPanelMode'", LinearLayout.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LightModeGeneralActivity target = this.target;
        // A second call fails here rather than touching listeners on views already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the screen's view fields are null, so activity code that reaches them after
        // unbind would hit a null reference.
        target.mIvBack = null;
        target.mLmbHome = null;
        target.mLmbTheater = null;
        target.mLmbSoft = null;
        target.mLmbOff = null;
        target.mLmbCustom = null;

        target.mLlPanelMode = null;
        target.mProgressBar = null;

        // Removing each listener breaks the view's reference to its anonymous listener and,
        // through it, to the activity.
        ivLightModeBackView.setOnClickListener(null);
        ivLightModeBackView = null;
        lmbHomeView.setOnClickListener(null);
        lmbHomeView  = null;
        lmbTheaterView.setOnClickListener(null);
        lmbTheaterView = null;
        lmbSoftView.setOnClickListener(null);
        lmbSoftView = null;
        lmbOffView.setOnClickListener(null);
        lmbOffView = null;
        lmbCustomView.setOnClickListener(null);
        lmbCustomView = null;
    }
}
