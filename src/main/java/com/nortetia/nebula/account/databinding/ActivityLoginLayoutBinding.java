/*
 * Binds the login screen's view tree, giving typed access to its email and password inputs,
 * sign-up and forgot texts, login button, country chooser, list, scroll view, several images and
 * layouts, and an embedded verify-code section as a nested binding. bind walks the children under
 * the given root in a fixed order, stopping at the first absent one and throwing with its resource
 * name. Otherwise it builds the binding from all of them. The root view itself fills both the
 * private root and the public activityLoginLayout field, and the verify-code child is bound
 * through VerifyCodeLayoutBinding.bind after every other lookup.
 */
package com.nortetia.nebula.account.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.weldelia.security.uispecification.account.ClearEditText;
import com.weldelia.security.uispecification.account.PasswordEditText;
import com.nortetia.nebula.account.R;
import com.nortetia.nebula.account.login.country.ChooseCountryView;

public final class ActivityLoginLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ClearEditText activityLoginEmailEt;

    @NonNull
    public final RelativeLayout activityLoginEmailLayout;

    @NonNull
    public final FrameLayout activityLoginFl;

    /**
     * Same object as the root; bind assigns it from the cast root rather than from an id lookup.
     */
    @NonNull
    public final LinearLayout activityLoginLayout;

    @NonNull
    public final PasswordEditText passwordEdit;

    @NonNull
    public final TextView signUpText;

    @NonNull
    public final TextView forgotText;

    @NonNull
    public final AppCompatButton loginButton;

    @NonNull
    public final ChooseCountryView chooseCountryView;

    @NonNull
    public final ImageView backImage;

    @NonNull
    public final LinearLayout llLogin;

    /**
     * Looked up by R.id.login_layout, whereas activityLoginLayout is the root itself, not a lookup
     * result.
     */
    @NonNull
    public final LinearLayout formLayout;

    /**
     * Typed as ListView, so it takes a ListAdapter rather than a RecyclerView adapter.
     */
    @NonNull
    public final ListView recyclerview;

    @NonNull
    public final ScrollView scrollView;

    /**
     * Typed as ImageView even though it is looked up by R.id.textView5; call ImageView methods on
     * it, not TextView ones.
     */
    @NonNull
    public final ImageView textView5;

    @NonNull
    public final ImageView userMore;

    @NonNull
    public final VerifyCodeLayoutBinding viewVerifyCodeLayout;

    /**
     * Private; bind calls it only after all sixteen id lookups have returned views.
     */
    private ActivityLoginLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull ClearEditText activityLoginEmailEt,
            @NonNull RelativeLayout activityLoginEmailLayout, @NonNull FrameLayout activityLoginFl,
            @NonNull LinearLayout activityLoginLayout,
            @NonNull PasswordEditText passwordEdit,
            @NonNull TextView signUpText, @NonNull TextView forgotText,
            @NonNull AppCompatButton loginButton, @NonNull ChooseCountryView chooseCountryView,
            @NonNull ImageView backImage, @NonNull LinearLayout llLogin,
            @NonNull LinearLayout formLayout, @NonNull ListView recyclerview,
            @NonNull ScrollView scrollView, @NonNull ImageView textView5,
            @NonNull ImageView userMore, @NonNull VerifyCodeLayoutBinding viewVerifyCodeLayout) {
        this.rootView = rootView;
        this.activityLoginEmailEt = activityLoginEmailEt;
        this.activityLoginEmailLayout = activityLoginEmailLayout;
        this.activityLoginFl = activityLoginFl;
        this.activityLoginLayout = activityLoginLayout;
        this.passwordEdit = passwordEdit;
        this.signUpText = signUpText;
        this.forgotText = forgotText;
        this.loginButton = loginButton;
        this.chooseCountryView = chooseCountryView;
        this.backImage = backImage;
        this.llLogin = llLogin;
        this.formLayout = formLayout;
        this.recyclerview = recyclerview;
        this.scrollView = scrollView;
        this.textView5 = textView5;
        this.userMore = userMore;
        this.viewVerifyCodeLayout = viewVerifyCodeLayout;
    }

    /**
     * Returns the view given to bind as a LinearLayout, the same object as activityLoginLayout.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoginLayoutBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            // Order decides which id is reported: with both the email field and the login button
            // missing, the message names activity_login_email_et, the first one checked.
            id = R.id.activity_login_email_et;
            ClearEditText activityLoginEmailEt = ViewBindings.findChildViewById(rootView, id);
            if (activityLoginEmailEt == null) {
                break missingId;
            }

            id = R.id.activity_login_email_layout;
            RelativeLayout activityLoginEmailLayout = ViewBindings.findChildViewById(rootView, id);
            if (activityLoginEmailLayout == null) {
                break missingId;
            }

            id = R.id.activity_login_fl;
            FrameLayout activityLoginFl = ViewBindings.findChildViewById(rootView, id);
            if (activityLoginFl == null) {
                break missingId;
            }

            // The root cast sits between lookups, so a root that is not a LinearLayout throws
            // ClassCastException here once the first three children are found, and any earlier
            // missing child is reported instead.
            LinearLayout activityLoginLayout = (LinearLayout) rootView;

            id = R.id.activity_login_password_et;
            PasswordEditText passwordEdit = ViewBindings.findChildViewById(rootView, id);
            if (passwordEdit == null) {
                break missingId;
            }

            id = R.id.activity_login_sign_up;
            TextView signUpText = ViewBindings.findChildViewById(rootView, id);
            if (signUpText == null) {
                break missingId;
            }

            id = R.id.activity_login_txt_forgot;
            TextView forgotText = ViewBindings.findChildViewById(rootView, id);
            if (forgotText == null) {
                break missingId;
            }

            id = R.id.bt_login_btn;
            AppCompatButton loginButton = ViewBindings.findChildViewById(rootView, id);
            if (loginButton == null) {
                break missingId;
            }

            // The cast to ChooseCountryView comes from findChildViewById's generic return type, so
            // a view of another type at that id fails with ClassCastException on assignment rather
            // than taking the missing-view path.
            id = R.id.choose_country_view;
            ChooseCountryView chooseCountryView = ViewBindings.findChildViewById(rootView, id);
            if (chooseCountryView == null) {
                break missingId;
            }

            id = R.id.iv_back;
            ImageView backImage = ViewBindings.findChildViewById(rootView, id);
            if (backImage == null) {
                break missingId;
            }

            id = R.id.ll_login;
            LinearLayout llLogin = ViewBindings.findChildViewById(rootView, id);
            if (llLogin == null) {
                break missingId;
            }

            id = R.id.login_layout;
            LinearLayout formLayout = ViewBindings.findChildViewById(rootView, id);
            if (formLayout == null) {
                break missingId;
            }

            id = R.id.recyclerview;
            ListView recyclerview = ViewBindings.findChildViewById(rootView, id);
            if (recyclerview == null) {
                break missingId;
            }

            id = R.id.scrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.textView5;
            ImageView textView5 = ViewBindings.findChildViewById(rootView, id);
            if (textView5 == null) {
                break missingId;
            }

            id = R.id.user_more;
            ImageView userMore = ViewBindings.findChildViewById(rootView, id);
            if (userMore == null) {
                break missingId;
            }

            // Last lookup; the view it finds only serves as the container for the nested binding
            // built next.
            id = R.id.view_verify_code_layout;
            View viewVerifyCodeLayout = ViewBindings.findChildViewById(rootView, id);
            if (viewVerifyCodeLayout == null) {
                break missingId;
            }
            // Delegates that subtree to VerifyCodeLayoutBinding.bind, so its fields come from the
            // nested layout, and that call runs only when every lookup above has succeeded.
            VerifyCodeLayoutBinding binding_viewVerifyCodeLayout = VerifyCodeLayoutBinding.bind(viewVerifyCodeLayout);

            // The root is cast a second time here; it is the same object already held as
            // activityLoginLayout.
            return new ActivityLoginLayoutBinding((LinearLayout) rootView, activityLoginEmailEt,
                    activityLoginEmailLayout, activityLoginFl, activityLoginLayout,
                    passwordEdit, signUpText, forgotText,
                    loginButton, chooseCountryView, backImage, llLogin, formLayout, recyclerview,
                    scrollView, textView5, userMore, binding_viewVerifyCodeLayout);
        }
        // Reached only through a break, with id equal to the failed lookup's id, for example
        // R.id.user_more if only that image is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
