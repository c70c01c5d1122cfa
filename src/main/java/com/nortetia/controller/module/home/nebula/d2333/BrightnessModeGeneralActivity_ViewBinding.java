/*
 * Connects BrightnessModeGeneralActivity's view fields and click methods to its layout. The
 * constructor finds each view by id under a root view and stores it in the matching activity
 * field. Clickable views also get a DebouncingOnClickListener that calls the corresponding
 * activity method, and the binding keeps its own reference to each of them. unbind reverses all of
 * this: it nulls the activity's fields, detaches every listener and drops its references. It may
 * run only once per binding.
 */
package com.nortetia.controller.module.home.nebula.d2333;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortetia.controller.R;

public class BrightnessModeGeneralActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null value marks the binding as already released.
   */
  private BrightnessModeGeneralActivity target;

  /**
   * Views carrying listeners are kept here, apart from the activity fields, so unbind can still
   * detach their listeners after those fields are nulled.
   */
  private View viewRlModeAI;

  private View viewCbModeAI;

  private View viewCbModeStandard;

  private View viewRlModeStandard;

  private View viewRlModeECO;

  private View viewCbModeECO;

  private View viewRlModeAuto;

  /**
   * The back icon has no activity field, so this is the only reference to it.
   */
  private View viewBack;

  @UiThread
  public BrightnessModeGeneralActivity_ViewBinding(BrightnessModeGeneralActivity target) {
    // Searches the whole window's decor view. The layout must already be set, because
    // findRequiredView fails on an absent id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BrightnessModeGeneralActivity_ViewBinding(final BrightnessModeGeneralActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string appears only in the error raised when the id is missing or the view
    // has the wrong type.
    view = Utils.findRequiredView(source, R.id.rl_mode_ai_panel, "field 'mRlModeAI' and method 'aiModePanelClicked'");
    target.mRlModeAI = Utils.castView(view, R.id.rl_mode_ai_panel, "field 'mRlModeAI'", RelativeLayout.class);
    viewRlModeAI = view;
    // Debouncing suppresses a rapid repeat click, so a double tap does not send the same mode
    // command twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.aiModePanelClicked();
      }
    });
    // The check box and its row get separate listeners, each calling its own activity method.
    view = Utils.findRequiredView(source, R.id.cb_mode_ai, "field 'mCbModeAI' and method 'aiModeClicked'");
    target.mCbModeAI = Utils.castView(view, R.id.cb_mode_ai, "field 'mCbModeAI'", CheckBox.class);
    viewCbModeAI = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.aiModeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mode_standard_panel, "field 'mRlModeStandard' and method 'standardModePanelClicked'");
    target.mRlModeStandard = Utils.castView(view, R.id.rl_mode_standard_panel, "field 'mRlModeStandard'", RelativeLayout.class);
    viewRlModeStandard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.standardModePanelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_mode_standard, "field 'mCbModeStandard' and method 'standardModeClicked'");
    target.mCbModeStandard = Utils.castView(view, R.id.cb_mode_standard, "field 'mCbModeStandard'", CheckBox.class);
    viewCbModeStandard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.standardModeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mode_eco_panel, "field 'mRlModeECO' and method 'ecoModePanelClicked'");
    target.mRlModeECO = Utils.castView(view, R.id.rl_mode_eco_panel, "field 'mRlModeECO'", RelativeLayout.class);
    viewRlModeECO = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ecoModePanelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_mode_eco, "field 'mCbModeECO' and method 'ecoModeClicked'");
    target.mCbModeECO = Utils.castView(view, R.id.cb_mode_eco, "field 'mCbModeECO'", CheckBox.class);
    viewCbModeECO = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ecoModeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mode_auto_panel, "field 'mRlModeAuto' and method 'autoModeClicked'");
    target.mRlModeAuto = Utils.castView(view, R.id.rl_mode_auto_panel, "field 'mRlModeAuto'", RelativeLayout.class);
    viewRlModeAuto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.autoModeClicked();
      }
    });
    // The switch gets no click listener here; its change listener is set in the activity's
    // initView, and taps on its row are handled through autoModeClicked.
    target.mSwitchAutoMode = Utils.findRequiredViewAsType(source, R.id.switch_auto, "field 'mSwitchAutoMode'", Switch.class);
    // Only the click is bound for the back icon; no activity field receives the view.
    view = Utils.findRequiredView(source, R.id.iv_light_mode_back, "method 'back'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BrightnessModeGeneralActivity target = this.target;
    // A second call fails at once instead of dereferencing already-nulled references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields stops the activity from holding its views after unbinding.
    target.mRlModeAI = null;
    target.mCbModeAI = null;
    target.mRlModeStandard = null;
    target.mCbModeStandard = null;
    target.mRlModeECO = null;
    target.mCbModeECO = null;
    target.mRlModeAuto = null;
    target.mSwitchAutoMode = null;

    // Each listener captures the activity, so it is detached before the reference is dropped;
    // otherwise the view would keep the activity reachable.
    viewRlModeAI.setOnClickListener(null);
    viewRlModeAI = null;
    viewCbModeAI.setOnClickListener(null);
    viewCbModeAI = null;
    viewRlModeStandard.setOnClickListener(null);
    viewRlModeStandard = null;
    viewCbModeStandard.setOnClickListener(null);
    viewCbModeStandard = null;
    viewRlModeECO.setOnClickListener(null);
    viewRlModeECO = null;
    viewCbModeECO.setOnClickListener(null);
    viewCbModeECO = null;
    viewRlModeAuto.setOnClickListener(null);
    viewRlModeAuto = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
