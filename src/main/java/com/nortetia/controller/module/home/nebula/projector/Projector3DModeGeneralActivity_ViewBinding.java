/*
 * Connects the activity's annotated fields and click methods to views in its layout, in the form
 * that ButterKnife.bind looks up by class name. The constructor finds each required view and casts
 * it to the field's type. For the back arrow and the three mode buttons, it also sets a debouncing
 * listener that calls the matching activity method. unbind undoes all of this.
 */
package com.nortetia.controller.module.home.nebula.projector;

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

public class Projector3DModeGeneralActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as already released.
     */
    private Projector3DModeGeneralActivity target;
    /**
     * The four clickable views are held so that unbind can remove their listeners.
     */
    private View viewSource;
    private View viewSource1;
    private View viewSource2;
    private View viewSource3;
    
    @UiThread
    public Projector3DModeGeneralActivity_ViewBinding(Projector3DModeGeneralActivity target) {
        // Binds against the window's decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }
    
    @UiThread
    public Projector3DModeGeneralActivity_ViewBinding(final Projector3DModeGeneralActivity target, View source) {
        this.target = target;
        
        View view;
        // The description string names the field and method in the exception thrown when this id
        // is missing from the layout.
        view = Utils.findRequiredView(source, R.id.iv_light_mode_back, "field 'mIvBack' and method 'back'");
        target.mIvBack = Utils.castView(view, R.id.iv_light_mode_back, "field 'mIvBack'", ImageView.class);
        viewSource = view;
        // DebouncingOnClickListener drops a click that follows another too closely, so a quick
        // double tap does not reach the activity twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.lmb_2d, "field 'mLmb2D' and method 'projector2dClick'");
        target.mLmb2D = Utils.castView(view, R.id.lmb_2d, "field 'mLmb2D'", LightModeButton.class);
        viewSource1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.projector2dClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.lmb_sbs, "field 'mLmbSbs' and method 'projectorSBSClick'");
        target.mLmbSbs = Utils.castView(view, R.id.lmb_sbs, "field 'mLmbSbs'", LightModeButton.class);
        viewSource2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.projectorSBSClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.lmb_over_under, "field 'mLmbOverUnder' and method 'projectorOverUnderClick'");
        target.mLmbOverUnder = Utils.castView(view, R.id.lmb_over_under, "field 'mLmbOverUnder'", LightModeButton.class);
        viewSource3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.projectorOverUnderClick();
            }
        });
        // These two views take no clicks, so no view reference is kept for them.
        target.mLlPanelMode = Utils.findRequiredViewAsType(source, R.id.ll_panel_mode, "field 'mLlPanelMode'", LinearLayout.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
    }
    
    @Override
    @CallSuper
    public void unbind() {
        Projector3DModeGeneralActivity target = this.target;
        // A second call to unbind throws instead of passing silently.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mIvBack = null;
        target.mLmb2D = null;
        target.mLmbSbs = null;
        target.mLmbOverUnder = null;
        target.mLlPanelMode = null;
        target.mProgressBar = null;
        // Listeners are removed so the views no longer call into the activity.
        viewSource.setOnClickListener(null);
        viewSource = null;
        viewSource1.setOnClickListener(null);
        viewSource1 = null;
        viewSource2.setOnClickListener(null);
        viewSource2 = null;
        viewSource3.setOnClickListener(null);
        viewSource3 = null;
    }
}
