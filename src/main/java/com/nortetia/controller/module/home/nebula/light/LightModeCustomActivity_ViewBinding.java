/*
 * Binds the activity's views by id and wires the back arrow to back(), then undoes this in unbind.
 * The constructor fails if a required view is missing or has the wrong type; unbind may run only
 * once and clears each bound field and the click listener.
 */
package com.nortetia.controller.module.home.nebula.light;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.nortetia.controller.R;

public class LightModeCustomActivity_ViewBinding implements Unbinder {
  private LightModeCustomActivity target;

  /**
   * Kept so unbind can remove the click listener from the back arrow.
   */
  private View view7f0901f4;

  @UiThread
  public LightModeCustomActivity_ViewBinding(LightModeCustomActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LightModeCustomActivity_ViewBinding(final LightModeCustomActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_light_mode_back, "field 'mIvBack' and method 'back'");
    target.mIvBack = Utils.castView(view, R.id.iv_light_mode_back, "field 'mIvBack'", ImageView.class);
    view7f0901f4 = view;
    // The debouncing listener filters rapid repeated taps, so back() is not run twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.mSbBright = Utils.findRequiredViewAsType(source, R.id.sb_bright, "field 'mSbBright'", SeekBar.class);
    target.mSbColorTemp = Utils.findRequiredViewAsType(source, R.id.sb_colorTemp, "field 'mSbColorTemp'", SeekBar.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
    target.mLlPanel = Utils.findRequiredViewAsType(source, R.id.ll_panel, "field 'mLlPanel'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LightModeCustomActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mSbBright = null;
    target.mSbColorTemp = null;
    target.mProgressBar = null;
    target.mLlPanel = null;

    view7f0901f4.setOnClickListener(null);
    view7f0901f4 = null;
  }
}
