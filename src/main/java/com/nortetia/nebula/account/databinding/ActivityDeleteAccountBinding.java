/*
 * Binds the delete-account screen's view tree to typed fields for its delete button, email setting
 * row and title bar. bind looks up the three children under the given root and returns a binding
 * holding them, plus the root cast to ConstraintLayout. If a child is absent, it throws instead,
 * naming the first absent id. getRoot returns that same root.
 */
package com.nortetia.nebula.account.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldelia.security.uispecification.widget.commonview.DefaultSettingStyle1View;
import com.nortetia.nebula.account.R;
import com.nortetia.nebula.account.customview.TitleBar;

public final class ActivityDeleteAccountBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton deleteButton;

    @NonNull
    public final DefaultSettingStyle1View emailSetting;

    @NonNull
    public final TitleBar titleBar;

    /**
     * Private; instances exist only after bind has found all three views.
     */
    private ActivityDeleteAccountBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatButton deleteButton,
            @NonNull DefaultSettingStyle1View emailSetting,
            @NonNull TitleBar titleBar) {
        this.rootView = rootView;
        this.deleteButton = deleteButton;
        this.emailSetting = emailSetting;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityDeleteAccountBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            // With three required views, the checked order is button, email row, then title bar;
            // for example, if only the title bar is missing, id ends as R.id.title_bar and that
            // name appears in the error.
            id = R.id.bt_delete_account;
            AppCompatButton deleteButton = ViewBindings.findChildViewById(rootView, id);
            if (deleteButton == null) {
                break missingId;
            }

            id = R.id.item_account_settings_email;
            DefaultSettingStyle1View emailSetting =
                    ViewBindings.findChildViewById(rootView, id);
            if (emailSetting == null) {
                break missingId;
            }

            id = R.id.title_bar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            return new ActivityDeleteAccountBinding((ConstraintLayout) rootView, deleteButton,
                    emailSetting, titleBar);
        }
        // Resolves the int id to its resource name purely for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
