/*
 * Connects the views inside an inflated DefaultSettingStyle1View layout to that view's fields and
 * routes taps on the copy icon to its onCopyClick method. The constructor looks each view up by id
 * in source. Later, unbind nulls the same fields and detaches the click listener, so one binding
 * instance serves one bind-then-unbind cycle.
 */
package com.weldelia.security.uispecification.widget.commonview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.weldelia.security.uispecification.R;


public class DefaultSettingStyle1View_ViewBinding implements Unbinder {
    private DefaultSettingStyle1View target;

    /**
     * Kept so unbind can remove the click listener from the copy icon after the target reference
     * has been cleared.
     */
    private View copyView;

    /**
     * Each lookup uses ButterKnife's required-view helpers. They throw an exception naming the
     * quoted field when the id is absent from source or the view has the wrong type, so the layout
     * must contain every id listed here.
     */
    @UiThread
    public DefaultSettingStyle1View_ViewBinding(DefaultSettingStyle1View target, View source) {
        this.target = target;

        target.mLbl_default_setting_style1_left = Utils.findRequiredViewAsType(source, R.id.lbl_default_setting_style1_left, "field 'mLbl_default_setting_style1_left'", TextView.class);
        target.mLbl_default_setting_style1_right = Utils.findRequiredViewAsType(source, R.id.lbl_default_setting_style1_right, "field 'mLbl_default_setting_style1_right'", TextView.class);
        target.mLblDefaultSettingStyle1RightBottom = Utils.findRequiredViewAsType(source, R.id.lbl_default_setting_style1_right_bottom, "field 'mLblDefaultSettingStyle1RightBottom'", TextView.class);
        target.mLblDefaultSettingStyle1LeftBottom = Utils.findRequiredViewAsType(source, R.id.lbl_default_setting_style1_left_bottom, "field 'mLblDefaultSettingStyle1LeftBottom'", TextView.class);
        target.mLayoutContent = Utils.findRequiredView(source, R.id.layout_content, "field 'mLayoutContent'");
        target.mLayoutItem = Utils.findRequiredView(source, R.id.layout_item, "field 'mLayoutItem'");
        target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
        target.view_frame = Utils.findRequiredView(source, R.id.view_frame, "field 'view_frame'");
        // The copy icon is fetched as a plain View first, so the same reference can be cast into
        // mCopyIv and also kept in copyView for removing the listener later.
        View view = Utils.findRequiredView(source, R.id.iv_copy, "field 'mCopyIv' and method 'onCopyClick'");
        target.mCopyIv = Utils.castView(view, R.id.iv_copy, "field 'mCopyIv'", ImageView.class);
        copyView = view;
        // A debouncing listener ignores a tap that arrives before the previous tap has finished
        // being handled, so a fast double tap calls onCopyClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onCopyClick();
            }
        });
        target.mIvLeftContentRightIcon = Utils.findRequiredViewAsType(source, R.id.iv_left_content_right_icon, "field 'mIvLeftContentRightIcon'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DefaultSettingStyle1View target = this.target;
        // Nulling target before the fields is what makes a second unbind call fail here instead of
        // clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLbl_default_setting_style1_left = null;
        target.mLbl_default_setting_style1_right = null;
        target.mLblDefaultSettingStyle1RightBottom = null;
        target.mLblDefaultSettingStyle1LeftBottom = null;
        target.mLayoutContent = null;
        target.mLayoutItem = null;
        target.mTvTips = null;
        target.view_frame = null;
        target.mCopyIv = null;
        target.mIvLeftContentRightIcon = null;

        // Removing the listener drops the anonymous class's reference to the target view.
        copyView.setOnClickListener(null);
        copyView = null;
    }
}
