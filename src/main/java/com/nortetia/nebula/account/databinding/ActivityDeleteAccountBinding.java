package com.nortetia.nebula.account.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldelia.security.uispecification.widget.commonview.DefaultSettingStyle1View;
import com.nortetia.nebula.account.R$id;
import com.nortetia.nebula.account.customview.TitleBar;

/**
 * Views of the delete-account screen: a ConstraintLayout root with three required children, all
 * final once bound.
 */
public final class ActivityDeleteAccountBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton btDeleteAccount;

    @NonNull
    public final DefaultSettingStyle1View itemAccountSettingsEmail;

    @NonNull
    public final TitleBar titleBar;

    private ActivityDeleteAccountBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatButton btDeleteAccount,
            @NonNull DefaultSettingStyle1View itemAccountSettingsEmail,
            @NonNull TitleBar titleBar) {
        this.rootView = rootView;
        this.btDeleteAccount = btDeleteAccount;
        this.itemAccountSettingsEmail = itemAccountSettingsEmail;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Checks bt_delete_account, then item_account_settings_email, then title_bar. The first one
     * absent is named in the exception and no binding is returned.
     */
    @NonNull
    public static ActivityDeleteAccountBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R$id.bt_delete_account;
            AppCompatButton btDeleteAccount = ViewBindings.findChildViewById(rootView, id);
            if (btDeleteAccount == null) {
                break missingId;
            }

            id = R$id.item_account_settings_email;
            DefaultSettingStyle1View itemAccountSettingsEmail =
                    ViewBindings.findChildViewById(rootView, id);
            if (itemAccountSettingsEmail == null) {
                break missingId;
            }

            id = R$id.title_bar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout throws ClassCastException here, and only after
            // all three lookups succeeded.
            return new ActivityDeleteAccountBinding((ConstraintLayout) rootView, btDeleteAccount,
                    itemAccountSettingsEmail, titleBar);
        }
        // Only reachable through a break out of the labeled block, so id holds the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
