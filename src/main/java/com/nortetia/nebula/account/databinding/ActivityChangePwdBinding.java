/*
 * Binds the change-password screen's inflated view tree to typed fields, so callers reach its
 * three password inputs, its button, its title bar and its four text views without repeated
 * lookups. Because the constructor is private, instances come from the static bind method. bind
 * looks each child up by id under the given root and either returns a binding with every field set
 * or throws when a child is absent. getRoot hands back the same root view that was passed to bind,
 * so the binding only holds references into that one hierarchy and keeps no other state.
 */
package com.nortetia.nebula.account.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldelia.security.uispecification.account.PasswordEditText;
import com.nortetia.nebula.account.R;
import com.nortetia.nebula.account.customview.TitleBar;

public final class ActivityChangePwdBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final AppCompatButton changePwdButton;

    @NonNull
    public final PasswordEditText confirmPasswordEdit;

    @NonNull
    public final PasswordEditText newPasswordEdit;

    @NonNull
    public final PasswordEditText oldPasswordEdit;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final AppCompatTextView tvChangePasswordTips1;

    @NonNull
    public final AppCompatTextView tvChangePasswordTips2;

    @NonNull
    public final AppCompatTextView tipsText3;

    @NonNull
    public final AppCompatTextView forgotPasswordText;

    /**
     * Private, so every instance comes from bind after each lookup has returned a non-null view;
     * the NonNull marks on the public fields depend on that.
     */
    private ActivityChangePwdBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull AppCompatButton changePwdButton, @NonNull PasswordEditText confirmPasswordEdit,
            @NonNull PasswordEditText newPasswordEdit,
            @NonNull PasswordEditText oldPasswordEdit, @NonNull TitleBar titleBar,
            @NonNull AppCompatTextView tvChangePasswordTips1,
            @NonNull AppCompatTextView tvChangePasswordTips2,
            @NonNull AppCompatTextView tipsText3,
            @NonNull AppCompatTextView forgotPasswordText) {
        this.rootView = rootView;
        this.changePwdButton = changePwdButton;
        this.confirmPasswordEdit = confirmPasswordEdit;
        this.newPasswordEdit = newPasswordEdit;
        this.oldPasswordEdit = oldPasswordEdit;
        this.titleBar = titleBar;
        this.tvChangePasswordTips1 = tvChangePasswordTips1;
        this.tvChangePasswordTips2 = tvChangePasswordTips2;
        this.tipsText3 = tipsText3;
        this.forgotPasswordText = forgotPasswordText;
    }

    /**
     * Returns the view that was passed to bind, already cast to LinearLayoutCompat, so callers get
     * it with its layout type.
     */
    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityChangePwdBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            // Lookups run in this fixed order, so when several views are missing only the first in
            // this order is reported; for example, with both the title bar and the forgot-password
            // text absent, the error names title_bar.
            id = R.id.bt_change_pwd;
            AppCompatButton changePwdButton = ViewBindings.findChildViewById(rootView, id);
            if (changePwdButton == null) {
                break missingId;
            }

            id = R.id.et_change_password_confirm;
            PasswordEditText confirmPasswordEdit = ViewBindings.findChildViewById(rootView, id);
            if (confirmPasswordEdit == null) {
                break missingId;
            }

            id = R.id.et_change_password_new;
            PasswordEditText newPasswordEdit = ViewBindings.findChildViewById(rootView, id);
            if (newPasswordEdit == null) {
                break missingId;
            }

            id = R.id.et_change_password_old;
            PasswordEditText oldPasswordEdit = ViewBindings.findChildViewById(rootView, id);
            if (oldPasswordEdit == null) {
                break missingId;
            }

            id = R.id.title_bar;
            TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv_change_password_tips_1;
            AppCompatTextView tvChangePasswordTips1 = ViewBindings.findChildViewById(rootView, id);
            if (tvChangePasswordTips1 == null) {
                break missingId;
            }

            id = R.id.tv_change_password_tips_2;
            AppCompatTextView tvChangePasswordTips2 = ViewBindings.findChildViewById(rootView, id);
            if (tvChangePasswordTips2 == null) {
                break missingId;
            }

            id = R.id.tv_change_password_tips_3;
            AppCompatTextView tipsText3 = ViewBindings.findChildViewById(rootView, id);
            if (tipsText3 == null) {
                break missingId;
            }

            id = R.id.tv_forgot_password;
            AppCompatTextView forgotPasswordText = ViewBindings.findChildViewById(rootView, id);
            if (forgotPasswordText == null) {
                break missingId;
            }

            // The root is cast only here, after every lookup succeeded, so a root that is not a
            // LinearLayoutCompat fails with ClassCastException rather than with the missing-view
            // error.
            return new ActivityChangePwdBinding((LinearLayoutCompat) rootView, changePwdButton,
                    confirmPasswordEdit, newPasswordEdit, oldPasswordEdit, titleBar,
                    tvChangePasswordTips1, tvChangePasswordTips2, tipsText3,
                    forgotPasswordText);
        }
        // Reached only through a break, with id holding the first missing view's id;
        // getResourceName turns that int into the resource's readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
