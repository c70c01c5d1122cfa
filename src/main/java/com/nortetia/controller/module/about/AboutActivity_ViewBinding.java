/*
 * Binds AboutActivity's view fields: the constructor looks up each view by id in the given source
 * view and stores it in the matching field of the target, and unbind sets those fields back to
 * null. The ids, field names and view types here must stay in step with the @BindView annotations
 * in AboutActivity.
 */
package com.nortetia.controller.module.about;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetia.controller.R;
import com.nortetia.controller.widget.toolbar.CustomToolbar;

public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AboutActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view is not of the
    // requested class; the quoted field text appears in that error message.
    target.mIvAboutAppLog = Utils.findRequiredViewAsType(source, R.id.iv_about_app_log, "field 'mIvAboutAppLog'", ImageView.class);
    target.mTvTest1 = Utils.findRequiredViewAsType(source, R.id.tv_test_1, "field 'mTvTest1'", TextView.class);
    target.mTvTest2 = Utils.findRequiredViewAsType(source, R.id.tv_test_2, "field 'mTvTest2'", TextView.class);
    target.mTvAboutTerms = Utils.findRequiredViewAsType(source, R.id.tv_about_terms, "field 'mTvAboutTerms'", TextView.class);
    target.mTvAppCurrentVersion = Utils.findRequiredViewAsType(source, R.id.tv_about_version_name, "field 'mTvAppCurrentVersion'", TextView.class);
    target.mCtToolbar = Utils.findRequiredViewAsType(source, R.id.ct_about_toolbar, "field 'mCtToolbar'", CustomToolbar.class);
    target.mBtnCheckAppUpgradeInfo = Utils.findRequiredViewAsType(source, R.id.btn_about_checkBtn, "field 'mBtnCheckAppUpgradeInfo'", Button.class);
    target.mPbProgress = Utils.findRequiredViewAsType(source, R.id.pb_progress, "field 'mPbProgress'", ProgressBar.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // unbind works only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvAboutAppLog = null;
    target.mTvTest1 = null;
    target.mTvTest2 = null;
    target.mTvAboutTerms = null;
    target.mTvAppCurrentVersion = null;
    target.mCtToolbar = null;
    target.mBtnCheckAppUpgradeInfo = null;
    target.mPbProgress = null;

    // Clearing target drops this binding's reference to the activity and marks the bindings as
    // cleared for the check above.
    this.target = null;
  }
}
