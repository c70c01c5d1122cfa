/*
 * Connects the four view fields of an UnsupportFragment to their widgets in a given view, and
 * clears them again. The constructor looks up each widget by id and checks its type. unbind sets
 * the fields to null and drops the target, so calling unbind a second time throws instead of doing
 * nothing.
 */
package com.nortetia.controller.module.search.connect.unsupport;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.nortetia.controller.R;

public class UnsupportFragment_ViewBinding<T extends UnsupportFragment> implements Unbinder {
    protected T target;

    @UiThread
    public UnsupportFragment_ViewBinding(T target, View source) {
        this.target = target;
        // findRequiredViewAsType throws when the id is absent or the view has another class, and
        // the field text goes into that error message.
        target.ivUnsupportIcon = Utils.findRequiredViewAsType(source, R.id.iv_unsupport_icon, "field 'ivUnsupportIcon'", ImageView.class);
        target.tvUnsupportTitle = Utils.findRequiredViewAsType(source, R.id.tv_unsupport_title, "field 'tvUnsupportTitle'", TextView.class);
        target.tvUnsupportDescription = Utils.findRequiredViewAsType(source, R.id.tv_unsupport_description, "field 'tvUnsupportDescription'", TextView.class);
        target.tvUnsupportSetting = Utils.findRequiredViewAsType(source, R.id.tv_unsupport_setting, "field 'tvUnsupportSetting'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is null only after an earlier unbind, so this check makes a repeated call fail.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.ivUnsupportIcon = null;
        target.tvUnsupportTitle = null;
        target.tvUnsupportDescription = null;
        target.tvUnsupportSetting = null;

        this.target = null;
    }
}
