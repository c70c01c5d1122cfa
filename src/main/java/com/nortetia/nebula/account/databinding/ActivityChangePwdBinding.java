package com.nortetia.nebula.account.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldelia.security.uispecification.account.PasswordEditText;
import com.nortetia.nebula.account.R$id;
import com.nortetia.nebula.account.customview.TitleBar;

/**
 * Holds the views of the change-password layout, resolved once by bind. Every field is final, so a
 * binding stays tied to the one view tree it was built from.
 */
public final class ActivityChangePwdBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final AppCompatButton btChangePwd;

    @NonNull
    public final PasswordEditText etChangePasswordConfirm;

    @NonNull
    public final PasswordEditText etChangePasswordNew;

    @NonNull
    public final PasswordEditText etChangePasswordOld;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final AppCompatTextView tvChangePasswordTips1;

    @NonNull
    public final AppCompatTextView tvChangePasswordTips2;

    @NonNull
    public final AppCompatTextView tvChangePasswordTips3;

    @NonNull
    public final AppCompatTextView tvForgotPassword;

    private ActivityChangePwdBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull AppCompatButton btChangePwd, @NonNull PasswordEditText etChangePasswordConfirm,
            @NonNull PasswordEditText etChangePasswordNew,
            @NonNull PasswordEditText etChangePasswordOld, @NonNull TitleBar titleBar,
            @NonNull AppCompatTextView tvChangePasswordTips1,
            @NonNull AppCompatTextView tvChangePasswordTips2,
            @NonNull AppCompatTextView tvChangePasswordTips3,
            @NonNull AppCompatTextView tvForgotPassword) {
        this.rootView = rootView;
        this.btChangePwd = btChangePwd;
        this.etChangePasswordConfirm = etChangePasswordConfirm;
        this.etChangePasswordNew = etChangePasswordNew;
        this.etChangePasswordOld = etChangePasswordOld;
        this.titleBar = titleBar;
        this.tvChangePasswordTips1 = tvChangePasswordTips1;
        this.tvChangePasswordTips2 = tvChangePasswordTips2;
        this.tvChangePasswordTips3 = tvChangePasswordTips3;
        this.tvForgotPassword = tvForgotPassword;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    /**
     * Builds a binding over an already inflated tree. Each id is looked up in the order below, so
     * when several views are missing, the one reported is the first in this list.
     */
    @NonNull
    public static ActivityChangePwdBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            // id is set before each lookup so that, after a break, it still names the view that
            // was not found.
            id = R$id.bt_change_pwd;
            AppCompatButton btChangePwd = ViewBindings.findChildViewById(rootView, id);
            if (btChangePwd == null) {
                break missingId;
            }

            id = R$id.et_change_password_confirm;
            PasswordEditText etChangePasswordConfirm = ViewBindings.findChildViewById(rootView, id);
            if (etChangePasswordConfirm == null) {
                break missingId;
            }

            id = R$id.et_change_password_new;
            PasswordEditText etChangePasswordNew = ViewBindings.findChildViewById(rootView, id);
            if (etChangePasswordNew == null) {
                break missingId;
            }

            id = R$id.et_change_password_old;
            PasswordEditText etChangePasswordOld = ViewBindings.findChildViewById(rootView, id);
            if (etChangePasswordOld == null) {
                break missingId;
            }

            id = R$id.title_bar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R$id.tv_change_password_tips_1;
            AppCompatTextView tvChangePasswordTips1 = ViewBindings.findChildViewById(rootView, id);
            if (tvChangePasswordTips1 == null) {
                break missingId;
            }

            id = R$id.tv_change_password_tips_2;
            AppCompatTextView tvChangePasswordTips2 = ViewBindings.findChildViewById(rootView, id);
            if (tvChangePasswordTips2 == null) {
                break missingId;
            }

            id = R$id.tv_change_password_tips_3;
            AppCompatTextView tvChangePasswordTips3 = ViewBindings.findChildViewById(rootView, id);
            if (tvChangePasswordTips3 == null) {
                break missingId;
            }

            id = R$id.tv_forgot_password;
            AppCompatTextView tvForgotPassword = ViewBindings.findChildViewById(rootView, id);
            if (tvForgotPassword == null) {
                break missingId;
            }

            // The root cast runs only after all nine children are found. A root that is not a
            // LinearLayoutCompat throws ClassCastException here rather than the missing-view
            // error.
            return new ActivityChangePwdBinding((LinearLayoutCompat) rootView, btChangePwd,
                    etChangePasswordConfirm, etChangePasswordNew, etChangePasswordOld, titleBar,
                    tvChangePasswordTips1, tvChangePasswordTips2, tvChangePasswordTips3,
                    tvForgotPassword);
        }
        // Reached only through a break, since the block otherwise returns. getResourceName turns
        // the numeric id into its resource name for the message, and throws
        // Resources.NotFoundException if rootView's resources do not know the id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
